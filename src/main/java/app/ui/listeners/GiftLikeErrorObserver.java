/*
 * Handles the reply to a gift like or unlike request. A failure flips likeState back and restores
 * the matching icon. It then shows a short toast with the server's message for the user, or the
 * general error text when the server sends none.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.GiftActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class GiftLikeErrorObserver implements Observer {

    public final GiftActivity activity;

    public GiftLikeErrorObserver(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        final BackendAPIResponse backendAPIResponse = (BackendAPIResponse) data;

        // Only failures act here; a successful response leaves likeState and the icon as they
        // are.
        if (!backendAPIResponse.success) {
            // Revert the optimistic like toggle
            activity.likeState = !activity.likeState;
            // The icon follows the reverted state: for example, likeState false after the revert
            // shows the like icon again.
            activity.likeButton.setBackgroundResource(activity.likeState ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);

            // A null errorMessageForUser falls back to the localized general error string.
            final String errorMessage = backendAPIResponse.errorMessageForUser == null ?
                    activity.getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser;

            Toast.makeText(activity,
                    errorMessage,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
