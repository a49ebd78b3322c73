/*
 * Handles the dialog button by setting the hosting activity's result to OK, then finishing that
 * activity after a 500 ms delay.
 */
package app.feeding.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.pg.pampers.primakulubu.fragment.feeding.AddBreastFeedingFragment;

public class BreastFeedingDoneListener implements DialogInterface.OnClickListener {

    public final AddBreastFeedingFragment fragment;

    public BreastFeedingDoneListener(AddBreastFeedingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        fragment.getActivity().setResult(Activity.RESULT_OK);

        // The delayed runnable fetches the fragment's activity again when it fires and does
        // nothing if that activity is null, since the fragment may have detached during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, 500);
    }
}
