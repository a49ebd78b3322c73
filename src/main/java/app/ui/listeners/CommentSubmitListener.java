/*
 * Returns the typed comment to the screen that started this one for a result. It reads the comment
 * field and puts its text under the "comment" extra. It then sets RESULT_OK and finishes the
 * activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.PhotoCommentActivity;

public class CommentSubmitListener implements View.OnClickListener {

    public final PhotoCommentActivity activity;

    public CommentSubmitListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String comment = activity.commentField.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("comment", comment);
        // setResult comes before finish, so the result is in place when the activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
