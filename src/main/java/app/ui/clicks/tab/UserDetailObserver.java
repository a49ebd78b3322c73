/*
 * Fills the home fragment's user header from a user detail response: a greeting with the user's
 * name, formatted points, the first-receipt reward text, and one of two reward layouts chosen by
 * whether the user has a confirmed receipt.
 */
package app.ui.clicks.tab;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.fragment.tab.HomeFragment;
import com.pg.pampers.primakulubu.model.api.response.HomepageUserDetailResponse;

import java.text.NumberFormat;
import java.util.Locale;

public final class UserDetailObserver implements Observer {
    public final HomeFragment fragment;

    public UserDetailObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        HomepageUserDetailResponse response = (HomepageUserDetailResponse) arg;
        fragment.userDetail = response.userDetail;
        // The name is appended after a fixed greeting prefix; a null userName would appear as the
        // text "null".
        fragment.userNameText.setText(new StringBuilder("Merhaba ").append(fragment.userDetail.userName).toString());
        // The point value is turned into a string and then parsed as a long; text that is not a
        // whole number throws NumberFormatException.
        long parseLong = Long.parseLong(String.valueOf(fragment.userDetail.point));
        // Points are shown with German grouping separators and no fraction digits
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.GERMANY);
        numberInstance.setMaximumFractionDigits(0);
        // For example, 12345 points become "12.345", because German grouping uses a period.
        String formattedPoints = numberInstance.format(parseLong);
        fragment.pointsText.setText(formattedPoints);
        fragment.firstReceiptRewardText.setText(fragment.userDetail.firstReceiptReward);
        // With no confirmed receipt, only the first-receipt view shows and the three step views
        // are hidden; otherwise it is the reverse. INVISIBLE keeps their layout space, so swapping
        // them does not move other views.
        if (!fragment.userDetail.hasConfirmedReceipt) {
            fragment.firstReceiptView.setVisibility(View.VISIBLE);
            fragment.stepOneView.setVisibility(View.INVISIBLE);
            fragment.stepTwoView.setVisibility(View.INVISIBLE);
            fragment.stepThreeView.setVisibility(View.INVISIBLE);
            fragment.rewardTitleText.setText("\u0130lk fi\u015fini tarat");
            fragment.rewardSubtitleText.setText("kazan!");
        } else {
            fragment.firstReceiptView.setVisibility(View.INVISIBLE);
            fragment.stepOneView.setVisibility(View.VISIBLE);
            fragment.stepTwoView.setVisibility(View.VISIBLE);
            fragment.stepThreeView.setVisibility(View.VISIBLE);
            fragment.rewardTitleText.setText("Her 3\u2019\u00fcnc\u00fc Prima al\u0131\u015fveri\u015fin");
            fragment.rewardSubtitleText.setText("kazand\u0131r\u0131yor");
        }
    }
}
