/*
 * Opens the screen for a duty. The duty's type string picks one activity class, and the whole item
 * goes into the launch intent under DutyListItem.INTENT_KEY so that activity can read it back. A
 * type that matches no case starts nothing.
 */
package com.pg.pampers.primakulubu.helper;

import android.content.Context;
import android.content.Intent;

import com.pg.pampers.primakulubu.activity.duty.CheckInDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.DiscountCouponActivity;
import com.pg.pampers.primakulubu.activity.duty.DiscountRedirectActivity;
import com.pg.pampers.primakulubu.activity.duty.IBBCouponDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;
import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.OptInDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.PhotoCheckInDuty;
import com.pg.pampers.primakulubu.activity.duty.PhotoContestActivity;
import com.pg.pampers.primakulubu.activity.duty.PhotoShareDuty;
import com.pg.pampers.primakulubu.activity.duty.QuestionDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.SharePostActivity;
import com.pg.pampers.primakulubu.activity.duty.UrlNavigationDutyActivity;
import com.pg.pampers.primakulubu.activity.duty.WatchShareDutyActivity;
import com.pg.pampers.primakulubu.model.data.DutyListItem;

public class NavigationHelper {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be one that can start activities
     * directly, such as an Activity.
     */
    public static void startDutyActivity(Context context, DutyListItem item) {
        // Matching is exact and case-sensitive on item.type. A null type makes the String switch
        // throw NullPointerException.
        switch (item.type) {
            case "question":
                // intent is declared in this first case and reused by the later ones, since all
                // cases share the switch's scope. Any reordering must keep the declaration in the
                // first case.
                Intent intent = new Intent(context, QuestionDutyActivity.class);
                // Every case puts the item under the same key, so each target activity reads it
                // the same way.
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                // The activity starts with the intent as built. Nothing else is returned to the
                // caller.
                context.startActivity(intent);
                break;
            case "check_in":
                intent = new Intent(context, CheckInDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "share_post":
                intent = new Intent(context, SharePostActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "ibb_coupon":
                intent = new Intent(context, IBBCouponDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "discount_coupon":
                intent = new Intent(context, DiscountCouponActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "opt_in":
                intent = new Intent(context, OptInDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            // "receipt" is also the value ReceiptDutiesReader filters on, so duties from
            // getReceiptDuties all open ReceiptDutyActivity.
            case "receipt":
                intent = new Intent(context, ReceiptDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "photo_check_in":
                intent = new Intent(context, PhotoCheckInDuty.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "photo_share":
                intent = new Intent(context, PhotoShareDuty.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "url_navigation":
                intent = new Intent(context, UrlNavigationDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "discount_redirect":
                intent = new Intent(context, DiscountRedirectActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            // Each break is needed: without it, control would run into the next case and launch a
            // second activity.
            case "multiple_coupon":
                intent = new Intent(context, MultipleCouponSelectionDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "watch_share":
                intent = new Intent(context, WatchShareDutyActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            case "photo_contest":
                intent = new Intent(context, PhotoContestActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
            // The last case. A type not listed above leaves the switch without starting anything.
            case "invite_friend":
                intent = new Intent(context, InviteFriendActivity.class);
                intent.putExtra(DutyListItem.INTENT_KEY, item);
                context.startActivity(intent);
                break;
        }
    }

}
