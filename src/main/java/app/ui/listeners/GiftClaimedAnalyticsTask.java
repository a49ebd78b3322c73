/*
 * A Runnable that reports a claimed gift to analytics, passing the gift id as a string. Before
 * sending, it lowers whatever thread runs it to MIN_PRIORITY.
 */
package app.ui.listeners;

import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;

public class GiftClaimedAnalyticsTask implements Runnable {

    private final GiftActivity activity;

    public GiftClaimedAnalyticsTask(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        AnalyticsHelper.getInstance().sendGiftClaimed(activity.giftItem.giftId.toString());
    }

}
