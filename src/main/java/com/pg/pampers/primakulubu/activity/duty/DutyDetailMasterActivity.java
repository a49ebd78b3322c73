/*
 * Base for duty detail screens; it handles the server read mark and analytics for one duty.
 * onCreate reads the DutyListItem from the intent and reports the duty as read by its id. onStart
 * sends a "viewed" event, and sendDutyCompleted and sendDutyFailed send their events. Each event
 * is sent on a new low-priority thread, so the UI thread never waits on analytics.
 * sendActionTrackingRequestIfNeeded is an empty hook that subclasses may override.
 */
package com.pg.pampers.primakulubu.activity.duty;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

public class DutyDetailMasterActivity extends ApplicationStatusControllerActivity {

    /**
     * Set in onCreate and read by every subclass; the intent has to carry a DutyListItem under
     * INTENT_KEY.
     */
    public DutyListItem dutyListItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves this null, and the readDuty call below then throws on dutyId.
        dutyListItem = (DutyListItem) getIntent().getSerializableExtra(DutyListItem.INTENT_KEY);

        ((Prima) getApplicationContext()).getMainUser();

        API.get().readDuty(dutyListItem.dutyId.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so a "viewed" event is sent each time,
        // not just once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendDutyDetailViewed(
                        dutyListItem.dutyId.toString(),
                        dutyListItem.title);
            }
        }).start();
    }

    public void sendDutyCompleted() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendDutyCompleted(
                        dutyListItem.dutyId.toString());
                // A "receipt" duty also gets a receipt-specific completion event; type must not be
                // null, because equals is called on it.
                if(dutyListItem.type.equals("receipt")) {
                    AnalyticsHelper.getInstance().sendReceiptDutyCompleted(
                            dutyListItem.dutyId.toString());
                }
            }
        }).start();
    }

    public void sendDutyFailed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendDutyFailed(
                        dutyListItem.dutyId.toString());
            }
        }).start();
    }

    /**
     * Empty here; DiscountCouponActivity calls it after each redeem, so an override adds tracking
     * there.
     */
    public void sendActionTrackingRequestIfNeeded() {
    }
}
