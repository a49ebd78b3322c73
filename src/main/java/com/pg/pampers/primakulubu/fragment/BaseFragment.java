package com.pg.pampers.primakulubu.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SplashActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A base {@link Fragment} containing common lifecycle logic.
 *
 */
public class BaseFragment extends Fragment {

    /**
     * Reference to the current application itself.
     */
    public Prima app;
    /**
     * Progress dialog. The base fragment does not have this initialized, but it is used in {@link #showReLoginMessage()}.
     */
    public ProgressDialog progressDialog;
    /**
     * Atomic boolean indicating if the fragment is stopped.
     */
    public AtomicBoolean isStopped;

    /**
     * Atomic boolean indicating if the fragment is finished.
     */
    public AtomicBoolean isFinished;

    /**
     * Atomic boolean indicating if the fragment is paused.
     */
    public AtomicBoolean isPaused;

    /**
     * A flag indicating if re login message should be displayed when the fragment returns to the foreground.
     */
    public boolean reloginPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // All three flags start true and only isFinished is cleared here. isStopped and isPaused
        // stay true until onStart and onResume clear them.
        isStopped = new AtomicBoolean(true);
        isFinished = new AtomicBoolean(true);
        isPaused = new AtomicBoolean(true);

        isFinished.set(false);
        super.onCreate(savedInstanceState);
        // The application context is cast to Prima, so the fragment must be attached when onCreate
        // runs. onStart and onStop rely on app being set here.
        app = (Prima) getContext().getApplicationContext();
    }

    @Override
    public void onDestroy() {

        isFinished.set(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {

        isPaused.set(true);
        super.onPause();
    }

    @Override
    public void onResume() {

        isPaused.set(false);
        super.onResume();
        // A re-login request that came in while the fragment was not resumed is replayed here. The
        // flag is cleared first so the request fires only once per resume.
        if (this.reloginPending) {
            this.reloginPending = false;
            // The dialog is shown 500 ms after onResume, not inside it. If the fragment has left
            // RESUMED by then, showReLoginMessage sets reloginPending again instead of showing.
            final Handler guardHandler = new Handler();
            guardHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    showReLoginMessage();
                }
            }, 500);
        }
    }

    @Override
    public void onStart() {

        // Cleared before the fragment registers itself with app as the current fragment.
        isStopped.set(false);
        super.onStart();

        // notify application that this fragment is in the foreground
        app.setCurrentFragment(this);
    }

    @Override
    public void onStop() {

        // Set before app is told there is no current fragment.
        isStopped.set(true);
        super.onStop();

        // notify application that fragment is no longer in the foreground
        app.setCurrentFragment(null);
    }

    /**
     * Shows a non-cancelable error dialog whose only button restarts the app at SplashActivity.
     * Outside RESUMED it only records reloginPending, and onResume picks that up.
     */
    public void showReLoginMessage() {

        if (!(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
            this.reloginPending = true;
            return;
        }
        // progressDialog can be null because this class never creates it.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_error_title)
                                             .setMessage(R.string.refresh_token_failure_message)
                                             .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                                                 @Override
                                                 public void onClick(DialogInterface dialog, int which) {

                                                     final Intent intent = new Intent(getContext(), SplashActivity.class);
                                                     // NEW_TASK together with CLEAR_TASK removes every
                                                     // activity in the task, so back cannot return to
                                                     // this screen.
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                     startActivity(intent);
                                                 }
                                             })
                                             .setCancelable(false)
                                             .create()
                                             .show();
    }
}
