/*
 * Fills the invite friend screen when the duty fetch result arrives. It stores the item as
 * inviteDutyItem, sets the description, and loads the duty image with Glide. It then attaches the
 * close, invite code, share and action listeners, each built with the same activity.
 */
package app.duty.callbacks;

import androidx.lifecycle.Observer;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.duty.InviteFriendActivity;
import com.pg.pampers.primakulubu.helper.GlideApp;
import com.pg.pampers.primakulubu.model.api.response.GetDutyResponse;
import com.pg.pampers.primakulubu.model.data.DutyItem;

public final class InviteFriendDutyObserver implements Observer {
    public final InviteFriendActivity activity;

    public InviteFriendDutyObserver(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        GetDutyResponse response = (GetDutyResponse) obj;
        // Stored on the activity so the image load below, and any code that holds the activity,
        // can read the item from this field.
        DutyItem item = activity.inviteDutyItem = response.dutyItem;
        activity.descriptionText.setRichText(item.description);
        activity.closeButton.setOnClickListener(new InviteFriendCloseListener(activity));
        activity.inviteCodeButton.setOnClickListener(new InviteFriendCodeListener(activity));
        activity.shareButton.setOnClickListener(new InviteFriendShareListener(activity));
        GlideApp.with(activity).load(activity.inviteDutyItem.image_url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.img_placeholder).into(activity.dutyImage);
        activity.actionButton.setOnClickListener(new InviteFriendActionListener(activity));
    }
}
