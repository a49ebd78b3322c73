// Stand-in for com.naver.android.helloyako.imagecrop.view.ImageCropView (ImageCropView, not served
// here). An ImageView whose crop frame is the largest centred rectangle of the set aspect ratio;
// getCroppedImage cuts that rectangle out of the shown bitmap. Without an aspect ratio the whole
// bitmap is returned.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private int aspectX;
    private int aspectY;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keep the full width if the bitmap is taller than the ratio, else the full height.
        if ((long) width * aspectY <= (long) height * aspectX) {
            height = (int) ((long) width * aspectY / aspectX);
        } else {
            width = (int) ((long) height * aspectX / aspectY);
        }
        width = Math.max(1, width);
        height = Math.max(1, height);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
