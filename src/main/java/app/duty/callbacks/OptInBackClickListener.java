/*
 * Back button on the opt-in duty screen: it finishes the activity, returning to the screen beneath
 * it.
 */
package app.duty.callbacks;

import android.view.View;

import com.pg.pampers.primakulubu.activity.duty.OptInDutyActivity;

public class OptInBackClickListener implements View.OnClickListener {
	public final OptInDutyActivity activity;
	public OptInBackClickListener(OptInDutyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
