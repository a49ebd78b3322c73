/*
 * Passes the cropped image to the fragment's callback and then dismisses the crop fragment, so the
 * callback runs before dismissal.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.CropImageFragment;

public class CropConfirmListener implements View.OnClickListener {
	public final CropImageFragment fragment;

	public CropConfirmListener(final CropImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.callback.onImageCropped(fragment.cropView.getCroppedImage());
		fragment.dismiss();
	}
}
