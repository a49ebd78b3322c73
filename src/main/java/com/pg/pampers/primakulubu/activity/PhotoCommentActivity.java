/*
 * Shows a photo passed in by the caller, either as a file path or as a Bitmap extra, and lets the
 * user type a comment under it. Send clicks and text edits are handled by listener objects that
 * receive this activity and reach its public fields. The photo is loaded before the layout is set.
 * If neither extra is present, or no bitmap results, an error toast is shown and finish() is
 * called.
 */
package com.pg.pampers.primakulubu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pg.pampers.primakulubu.R;
import com.txusballesteros.AutoscaleEditText;

import app.ui.listeners.PhotoCommentClickListener;
import app.ui.listeners.CommentTextWatcher;
import app.ui.listeners.CommentSubmitListener;

public class PhotoCommentActivity extends BaseActivity {
    /**
     * The path key is checked first, so when both extras are sent the file is decoded and the
     * Bitmap extra is ignored.
     */
    public final static String KEY_PHOTO_PATH = "photoPath";
    public final static String KEY_PHOTO_BITMAP = "photoBitmap";
    public final static String DATA_COMMENT = "comment";

    public ImageView photoImageView;
    public AutoscaleEditText commentField;
    public ImageButton sendButton;

    public Bitmap photo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(KEY_PHOTO_PATH)) {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and the null check below covers that.
            photo = BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PHOTO_PATH));
        } else if (getIntent().hasExtra(KEY_PHOTO_BITMAP)) {
            photo = getIntent().getParcelableExtra(KEY_PHOTO_BITMAP);
        } else {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            finish();
        }

        // finish() only schedules the close, so the rest of onCreate still runs after either error
        // branch and still sets up the layout.
        if (photo == null){
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            finish();
        }

        setContentView(R.layout.activity_photo_comment);

        sendButton = findViewById(R.id.photo_comment_send_btn);
        commentField = findViewById(R.id.photo_comment_field);
        photoImageView = findViewById(R.id.comment_photo_iv);
        photoImageView.setImageBitmap(photo);

        // SRC_IN keeps the icon's shape (its alpha) and replaces every visible pixel with the
        // commentSendBtn colour.
        sendButton.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.commentSendBtn), PorterDuff.Mode.SRC_IN);
        sendButton.setOnClickListener(new PhotoCommentClickListener(this));
        sendButton.setOnClickListener(new CommentSubmitListener(this));

        // Send starts disabled and dimmed to 75% opacity (after the listeners, as setting one makes
        // the button clickable). The text watcher added below gets every change made to the comment field.
        sendButton.setClickable(false);
        sendButton.setAlpha(0.75f);
        commentField.addTextChangedListener(new CommentTextWatcher(this));
    }
}
