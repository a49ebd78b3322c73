/*
 * Receives the result of an activity launched from the main screen. Only a RESULT_OK result is
 * used: its data string is wrapped in a one-element array and passed to onFilesChosen, while
 * cancelled or other results are ignored.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.pg.pampers.primakulubu.activity.MainActivity;

public final class MainActivityResultCallback implements ActivityResultCallback {
    private final MainActivity activity;

    public MainActivityResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.onFilesChosen(new String[]{result.getData().getDataString()});
        }
    }
}
