/*
 * Shows the signed-in user's point total and order history, and handles taps from the history list
 * adapter through UserHistoryAdapter.Callback. Without a main user on the Prima application object
 * it restarts the app at SplashActivity in a fresh task. Backend replies arrive through two
 * BackendAPILiveData instances whose observers, UserPointsObserver and
 * UserHistoryResponseObserver, are given this activity to update. History page 1 is requested in
 * onCreate and again on the first resume, and points on every start. Item taps open an image
 * viewer, a gift-code dialog with copy to clipboard, or a URL, with a notice dialog first when a
 * shipment has a tracking number.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.notificationbadge.NotificationBadge;
import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.LoadingStateAdapter;
import com.pg.pampers.primakulubu.adapter.UserHistoryAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.helper.EndlessScrollListener;
import com.pg.pampers.primakulubu.helper.Utils;
import com.pg.pampers.primakulubu.model.api.response.UserHistoryResponse;
import com.pg.pampers.primakulubu.model.api.response.UserPointResponse;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.data.UserHistory;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.UserHistoryResponseObserver;
import app.ui.listeners.UserPointsObserver;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryActivity extends ApplicationStatusControllerActivity implements UserHistoryAdapter.Callback {

    public static final int UNSET_INT = 0;
    // Both page-1 loads (onCreate's and the first resume's) use this size, so whichever answer
    // lands last shows the same rows.
    private static final String PAGE_LIMIT = "80";

    public BackendAPILiveData<UserPointResponse> userPointLiveData;
    public BackendAPILiveData<UserHistoryResponse> userHistoryLiveData;

    public LoadingStateAdapter loadingStateAdapter;

    public Toolbar toolbar;
    public TextView pointText;
    public ImageButton intercomButton;
    public RecyclerView historyRecyclerView;
    public EndlessScrollListener endlessScrollListener;

    public NotificationBadge intercomBadge;

    public User user;

    /**
     * addNewHistoryItemsToRecyclerView appends to historyList and needs it non-null whenever it
     * gets items; nothing in this class assigns it.
     */
    public List<UserHistory> historyList;
    public List<UserHistory> historyItems = new ArrayList<>();
    /**
     * Number of the last history page onResume requested; 0 means none yet.
     */
    public int historyPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = ((Prima) getApplicationContext()).getMainUser();
        if (user == null) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            // CLEAR_TASK with NEW_TASK empties the current task so back cannot return here.
            // Calling finish inside onCreate makes the system skip onStart and onResume, so their
            // use of the unset views and live data is never reached.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(splashIntent);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_history);
        // Each observer receives this activity so it can write the reply into the fields and views
        // set up here.
        userPointLiveData = BackendAPILiveData.create(this, new UserPointsObserver(this));
        toolbar = (Toolbar) findViewById(R.id.user_history_toolbar);

        pointText = (TextView) findViewById(R.id.user_history_point_txt);
        historyRecyclerView = (RecyclerView) findViewById(R.id.user_history_rv);
        intercomButton = findViewById(R.id.intercom_btn);
        intercomBadge = findViewById(R.id.user_history_intercom_badge);
        userHistoryLiveData = BackendAPILiveData.create(this, new UserHistoryResponseObserver(this));
        // This request uses a limit of PAGE_LIMIT and page 1 and does not change historyPage.
        API.get().getUserHistory(PAGE_LIMIT, "1", userHistoryLiveData);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The analytics event is sent off the main thread at background priority, once per
        // onStart, so each return to the screen counts as a view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                AnalyticsHelper.getInstance().sendUserHistoryViewed();
            }
        }).start();

        // Points are requested again every time the screen becomes visible, not just on creation.
        API.get().getUserPoint(userPointLiveData);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is created once and attached on the first resume.
        if (loadingStateAdapter == null) {
            loadingStateAdapter = new LoadingStateAdapter();
        }

        // historyPage starts at 0, so only the first resume shows the loading adapter and requests
        // page 1. A later resume keeps the list, as the response observer replaces it whole.
        if (historyPage == 0) {
            historyRecyclerView.setAdapter(loadingStateAdapter);
            historyPage += 1;
            API.get().getUserHistory(PAGE_LIMIT, String.valueOf(historyPage), userHistoryLiveData);
        }

        // The unread Intercom count is read on each resume, so the badge is refreshed whenever the
        // screen returns to the front.
        intercomBadge.setNumber(Intercom.client().getUnreadConversationCount());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the home item as handled without passing it on to super.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void addNewHistoryItemsToRecyclerView(List<UserHistory> newItems) {
        RecyclerView.Adapter adapter = historyRecyclerView.getAdapter();
        // An empty page changes nothing: neither the list nor the adapter is touched.
        if (newItems.isEmpty()) {
            return;
        }

        // Example: with 80 rows held and 30 new ones, the new rows land at positions 80 to 109 and
        // notifyItemRangeInserted(80, 30) reports just that range.
        int oldHistoryListSize = historyList.size();
        historyList.addAll(newItems);

        // With no adapter attached, the list still grows but nothing is notified.
        if (adapter != null) {
            adapter.notifyItemRangeInserted(oldHistoryListSize, newItems.size());
        }
    }

    @Override
    public void onImageClicked(String orderItemImageUrl) {
        Intent imageViewer = new Intent(this, ImageViewerActivity.class);
        // The image URL travels under the extra key imageUrl.
        imageViewer.putExtra("imageUrl", orderItemImageUrl);
        startActivity(imageViewer);
    }

    @Override
    public void showGiftCode(final String giftCode) {
        AlertDialog.Builder giftCodeBuilder = new AlertDialog.Builder(this);
        giftCodeBuilder.setMessage(giftCode)
                .setTitle(R.string.your_gift_code)
                .setPositiveButton(R.string.copy_to_clipboard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Copies first, then confirms with a short toast; the dialog closes on the
                        // button press.
                        Utils.copyToClipboard(UserHistoryActivity.this, giftCode);

                        Toast.makeText(UserHistoryActivity.this, R.string.gift_code_copied_message, Toast.LENGTH_SHORT).show();
                    }
                }).create().show();
    }

    @Override
    public void navigateToShipmentTracking(String url, String trackingNumber) {
        // trackingNumber must be non-null. A non-empty number first shows a notice whose Done
        // button opens url 250 ms later; an empty one opens url at once.
        if (trackingNumber.length() > 0) {
            AlertDialog.Builder shipmentDialog = new AlertDialog.Builder(this);
            shipmentDialog.setTitle(R.string.shipment_tracking)
                    .setMessage(R.string.shipment_tracking_message)
                    .setPositiveButton(R.string.done, new ShipmentTrackingClickListener(this, url)).create().show();
        } else {
            Utils.redirectToUrl(url, this);
        }
    }

    @Override
    public void navigateToUrl(String url) {
        Utils.redirectToUrl(url, this);
    }
}
