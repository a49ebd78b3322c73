/*
 * Full-screen viewer for a single image whose URL comes from the KEY_IMAGE_URL intent extra.
 * Without that extra it shows a general error toast and returns before loading anything or wiring
 * up the back button. Otherwise Glide loads the URL with ImageLoadListener attached, and the back
 * button gets ImageViewerCloseListener.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.GlideApp;

import app.ui.listeners.ImageLoadListener;
import app.ui.listeners.ImageViewerCloseListener;

public class ImageViewerActivity extends BaseActivity {

    public static final String KEY_IMAGE_URL = "imageUrl";
    public String imageUrl;
    public ImageView imageView;
    public ImageButton backButton;

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_viewer);
        imageView = (ImageView)findViewById(R.id.iv_image_viewer);
        backButton = (ImageButton)findViewById(R.id.image_viewer_back_btn);
        if((imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL)) == null)
        {
            Toast.makeText(this, R.string.general_error_message, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            // Both listeners receive this activity; ImageLoadListener also receives Glide's load
            // callbacks for this request.
            GlideApp.with(this).load(imageUrl).listener(new ImageLoadListener(this)).into(imageView);
            backButton.setOnClickListener(new ImageViewerCloseListener(this));
            return;
        }
    }

}
