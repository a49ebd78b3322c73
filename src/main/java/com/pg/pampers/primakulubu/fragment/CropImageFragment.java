package com.pg.pampers.primakulubu.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.pg.pampers.primakulubu.R;

import app.profile.CropConfirmListener;
import app.profile.CropDismissListener;

/**
 * A {@link DialogFragment} that crops an image to a given aspect ratio.
 *
 */
public class CropImageFragment extends DialogFragment {

    /**
     * Creates a new instance of this {@link DialogFragment}.
     *
     * @param photo
     *        the image to crop
     * @param aspectX
     *        a desired aspect X ratio that the image should have
     * @param aspectY
     *        a desired aspect Y ratio that the image should have
     * @param resultCallback
     *        a callback that should be notified when the cropping has been completed
     * @return a new {@link DialogFragment} with the specified arguments
     */
    public static CropImageFragment create(@NonNull Bitmap photo, int aspectX, int aspectY,
                                           @NonNull Callback resultCallback) {

        // The bitmap and ratios go into the arguments so onCreate can read them back. The callback
        // is kept only in a field, so a fragment recreated from its arguments has callback null.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("photo", photo);
        bundle.putInt("ar_x", aspectX);
        bundle.putInt("ar_y", aspectY);

        final CropImageFragment fragment = new CropImageFragment();
        fragment.setArguments(bundle);
        fragment.callback = resultCallback;
        return fragment;
    }

    public ImageCropView cropView;

    public ImageButton denyButton;

    public ImageButton verifyButton;

    /**
     * The photo that will be cropped
     */
    public Bitmap photo;

    /**
     * A callback for this {@link CropImageFragment}'s result
     */
    public Callback callback;

    /**
     * An aspect ratio X to apply to the image
     */
    public int aspectX;

    /**
     * An aspect ratio Y to apply to the image
     */
    public int aspectY;

    /**
     * The framework needs this empty public constructor to re-instantiate the fragment. All state
     * comes from the arguments.
     */
    public CropImageFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These keys must match the ones written in create. A missing int key reads as 0.
        photo = getArguments().getParcelable("photo");
        aspectX = getArguments().getInt("ar_x");
        aspectY = getArguments().getInt("ar_y");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        this.cropView = (ImageCropView) view.findViewById(R.id.taken_photo_crop_iv);
        this.verifyButton = (ImageButton) view.findViewById(R.id.profile_photo_verify_btn);
        this.denyButton = (ImageButton) view.findViewById(R.id.profile_photo_deny_btn);

        // For example, aspectX 4 and aspectY 3 give a 4:3 crop frame over the bitmap.
        this.cropView.setAspectRatio(aspectX, aspectY);
        this.cropView.setImageBitmap(photo);
        // The listeners receive this fragment and reach cropView, photo and callback through its
        // public fields.
        this.denyButton.setOnClickListener(new CropDismissListener(this));
        this.verifyButton.setOnClickListener(new CropConfirmListener(this));

        return view;
    }

    /**
     * A callback that should be notified of the {@link CropImageFragment}'s cropping result.
     *
     */
    public interface Callback {

        /**
         * Callback triggered when image has been cropped in this {@link CropImageFragment}.
         *
         * @param image
         *        image that has been cropped
         */
        void onImageCropped(@NonNull Bitmap image);
    }
}
