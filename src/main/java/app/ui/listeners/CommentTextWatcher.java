/*
 * Enables the send button only while the watched text is non-empty. On each change, any text makes
 * the button fully opaque and clickable. An empty field dims it to 0.75 alpha and makes it
 * unclickable, for example after the user deletes the last character. The before and after
 * callbacks do nothing.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.pg.pampers.primakulubu.activity.PhotoCommentActivity;

public class CommentTextWatcher implements TextWatcher {

    public final PhotoCommentActivity activity;

    public CommentTextWatcher(PhotoCommentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            activity.sendButton.setAlpha(1);
            activity.sendButton.setClickable(true);
        } else {
            activity.sendButton.setAlpha(0.75F);
            activity.sendButton.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
