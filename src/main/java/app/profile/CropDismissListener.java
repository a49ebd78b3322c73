/*
 * Dismisses the crop fragment without calling its callback, discarding the crop when the dismiss
 * control is tapped.
 */
package app.profile;

import android.view.View;

import com.pg.pampers.primakulubu.fragment.CropImageFragment;

public class CropDismissListener implements View.OnClickListener {
	public final CropImageFragment fragment;

	public CropDismissListener(final CropImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
