/*
 * Handles the reply to an article like or unlike request. A successful reply changes nothing. A
 * failed one flips isLiked and the button icon back to their state before the click. It then shows
 * a short toast with the server's message for the user.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ArticleActivity;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;

public class ArticleLikeErrorObserver implements Observer {

    public final ArticleActivity activity;

    public ArticleLikeErrorObserver(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        final BackendAPIResponse backendAPIResponse = (BackendAPIResponse) data;

        if (!backendAPIResponse.success) {
            // Revert the optimistic like toggle
            activity.isLiked = !activity.isLiked;
            activity.likeButton.setBackgroundResource(activity.isLiked ? R.drawable.ic_unlike_btn : R.drawable.ic_like_btn);

            // The server's errorMessageForUser is used when present, and a null value falls back
            // to the localized general error string.
            final String errorMessage = backendAPIResponse.errorMessageForUser == null ?
                    activity.getString(R.string.general_error_message) : backendAPIResponse.errorMessageForUser;

            Toast.makeText(activity,
                    errorMessage,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
