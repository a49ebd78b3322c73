/*
 * Fills the opt-in duty screen when the duty response arrives and makes sure a short link is
 * available. It stores the duty item, sets text, cover image and the back and receipt listeners.
 * It then reuses a short link saved in Hawk for this duty, or requests one into shortLinkLiveData.
 * The optedIn flag on the activity keeps a repeat of this observer from requesting again.
 */
package app.duty.callbacks;

import android.app.ProgressDialog;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.OptInDutyActivity;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

public final class OptInDutyObserver implements Observer {
    public final OptInDutyActivity activity;

    public final void onChanged(Object obj) {
        OptInDutyActivity activity = this.activity;
        GetDutyResponse getDutyResponse = (GetDutyResponse) obj;

        activity.dutyItem = getDutyResponse.dutyItem;
        activity.descriptionText.setRichText(activity.dutyItem.description);
        activity.titleText.setText(activity.dutyItem.title);
        activity.backButton.setOnClickListener(new OptInBackClickListener(activity));
        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(activity.coverImage);

        // An empty action_text keeps the receipt button's default label.
        if (activity.dutyItem.action_text.length() > 0) {
            activity.receiptButton.setText(activity.dutyItem.action_text);
        }
        activity.receiptButton.setOnClickListener(new OptInReceiptClickListener(activity));

        // Reuse a cached short link if present, otherwise request one once
        if (Hawk.contains("dutyShortUrl_" + activity.dutyItem.dutyId)) {
            // Keys are per duty: duty id 42 is stored under dutyShortUrl_42.
            activity.shortLink = (String) Hawk.get("dutyShortUrl_" + activity.dutyItem.dutyId);
        } else if (!activity.optedIn) {
            // Runs only while optedIn is false. The flag is set before the call, so a second
            // response cannot start a second request or a second progress dialog.
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait));
            activity.optedIn = true;
            activity.redirectPending = false;
            API.get().getDutyShortLink(activity.dutyItem.dutyId, activity.shortLinkLiveData);
        }
    }

    public OptInDutyObserver(OptInDutyActivity activity) {
        this.activity = activity;
    }
}
