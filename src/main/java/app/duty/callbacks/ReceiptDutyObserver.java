/*
 * Fills the receipt duty screen when the duty response arrives. It stores the duty item and shows
 * the description and title. It then hooks the back button, labels the submit button and loads the
 * cover image with Glide. Hooking the submit button comes last.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.ReceiptDutyActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;

public final class ReceiptDutyObserver implements Observer {
    public final ReceiptDutyActivity activity;

    public final void onChanged(Object obj) {
        ReceiptDutyActivity activity = this.activity;
        GetDutyResponse getDutyResponse = (GetDutyResponse) obj;

        activity.dutyItem = getDutyResponse.dutyItem;
        activity.descriptionText.setRichText(activity.dutyItem.description);
        activity.titleText.setText(activity.dutyItem.title);
        activity.backButton.setOnClickListener(new ReceiptBackClickListener(activity));

        // An empty action_text leaves the submit button's default label in place.
        if (activity.dutyItem.action_text.length() > 0) {
            activity.submitButton.setText(activity.dutyItem.action_text);
        }

        GlideApp.with(activity).load(activity.dutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_placeholder).into(activity.coverImage);
        // Attached after dutyItem is stored, so by the time this listener can run, the duty item
        // is present.
        activity.submitButton.setOnClickListener(new ReceiptSubmitClickListener(activity));
    }

    public ReceiptDutyObserver(ReceiptDutyActivity activity) {
        this.activity = activity;
    }
}
