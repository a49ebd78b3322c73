/*
 * Common base for the app's activities. It records lifecycle state in thread-safe flags, holds the
 * shared Prima application object and an optional progress dialog, and offers deep-link routing
 * and two blocking error dialogs. Re-login prompts can be deferred: showReLoginMessage shows its
 * dialog only while the activity is resumed. Otherwise it sets needsReLogin, and onPostResume
 * replays the prompt half a second after the next resume.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.helper.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Created and shown by subclasses; showReLoginMessage dismisses it if it is still showing.
     */
    public ProgressDialog progressDialog;

    /**
     * The three flags start true and are cleared in onStart, onCreate and onResume, then set again
     * in onStop, onDestroy and onPause; AtomicBoolean lets other threads read them.
     */
    public AtomicBoolean isStopped = new AtomicBoolean(true);

    public AtomicBoolean isFinished = new AtomicBoolean(true);

    public AtomicBoolean isPaused = new AtomicBoolean(true);

    public boolean needsReLogin;

    /**
     * Assigned in onCreate after super.onCreate; hasAppScheme and openUrl read it, so they must
     * not run before onCreate.
     */
    public Prima app;

    public boolean hasAppScheme(Uri uri)
    {
        // A null URI, or one without a scheme, gives false; String.equals is case-sensitive, so a
        // scheme that differs only in letter case does not match.
        return uri != null
                && uri.getScheme() != null
                && uri.getScheme().equals(app.getAppCustomScheme());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isFinished.set(false);
        super.onCreate(savedInstanceState);
        app = (Prima) getApplicationContext();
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
    public void onPostResume() {
        super.onPostResume();
        // The flag is cleared before posting, so a second resume does not queue another dialog.
        // The prompt is posted 500 ms later on this thread's looper instead of being shown inside
        // the resume callback.
        if (needsReLogin) {
            needsReLogin = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showReLoginMessage();
                }
            }, 500L);
        }
    }

    @Override
    public void onResume() {
        isPaused.set(false);
        super.onResume();
    }

    @Override
    public void onStart() {
        isStopped.set(false);
        super.onStart();
    }

    @Override
    public void onStop() {
        isStopped.set(true);
        super.onStop();
    }

    public void openUrl(String urlString)
    {
        Uri uri = Uri.parse(urlString);

        // Only a logged-in user with an app-scheme link is routed inside the app: the link is
        // stored on the app object and MainActivity is started. Everything else, including
        // app-scheme links while logged out, goes to Utils.redirectToUrl.
        if (app.isUserLoggedIn() && hasAppScheme(uri))
        {
            app.setDeeplink(urlString);

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else
        {
            Utils.redirectToUrl(urlString, this);
        }
    }

    public void showForceCloseMessage() {
        // The dialog cannot be cancelled, so OK is the only way out; OK opens TerminationActivity
        // as the root of a fresh task, clearing the back stack.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.force_close_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(BaseActivity.this, TerminationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .create().show();
    }

    public void showReLoginMessage() {
        // If the activity is not resumed, the request is saved in needsReLogin and replayed by
        // onPostResume.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            needsReLogin = true;
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.refresh_token_failure_message)
                .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Restarting at SplashActivity in a cleared task drops every activity
                        // above it.
                        Intent intent = new Intent(BaseActivity.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
