/*
 * Settings screen that shows the main user's push and email notification switches and offers
 * deactivate and delete-account actions. onCreate reads the user from the application object,
 * fills both switches from it, and hands toggle and click handling to listener objects that
 * receive this activity. BackendAPILiveData observers turn backend replies into navigation: a
 * successful deactivation, or any reply to account deletion, logs out and restarts at
 * SignInActivity in a cleared task. The public settingsChanged flag is the state they share: if it
 * is still true when onDestroy runs, the user's current notification values go to the backend and
 * to analytics.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.helper.AnalyticsHelper;
import com.pg.pampers.primakulubu.model.api.response.BackendAPIResponse;
import com.pg.pampers.primakulubu.model.data.User;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import app.ui.listeners.AppSettingsDeactivateClickListener;
import app.ui.listeners.AppSettingsDeleteAccountClickListener;
import app.ui.listeners.AppSettingsEmailToggleListener;
import app.ui.listeners.AppSettingsFinishListener;
import app.ui.listeners.AppSettingsNotificationToggleListener;

public class AppSettingsActivity extends ApplicationStatusControllerActivity {
    public static final int initialValue = 0;

    public Switch notificationSwitch, emailNotificationSwitch;
    public Button deactivateButton, deleteAccountButton;
    /**
     * Read only in onDestroy here. Both sign-out paths reset it to false, so no settings update is
     * sent for a user who has logged out.
     */
    public boolean settingsChanged;
    public BackendAPILiveData<BackendAPIResponse> deleteAccountLiveData;
    public BackendAPILiveData<BackendAPIResponse> deactivateLiveData;
    public ImageButton backButton;

    /**
     * The switches start from this object's fields, and onDestroy sends whatever those fields hold
     * at that moment.
     */
    public User user;

    /**
     * Shared sign-out path. It clears settingsChanged before logging out, so onDestroy sends no
     * settings for a user who has already been logged out.
     */
    public final void signOutToSignIn() {
        progressDialog.dismiss();
        settingsChanged = false;

        app.logOut();

        Intent intent = new Intent(AppSettingsActivity.this, SignInActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so Back cannot
        // return to a screen that belonged to the logged-out user.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The switches below read fields of this user directly, so the application must already
        // hold a main user before this screen opens.
        user = ((Prima)getApplicationContext()).getMainUser();
        setContentView(R.layout.activity_app_settings);
        // Only a successful reply logs the user out. A failure keeps the user on this screen and
        // shows a toast.
        deactivateLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                BackendAPIResponse response = (BackendAPIResponse) o;
                if (response.success) {
                    settingsChanged = false;
                    app.logOut();

                    Intent intent = new Intent(AppSettingsActivity.this, SignInActivity.class);
                    // Unlike signOutToSignIn, this path adds clearData=true and does not dismiss
                    // the progress dialog.
                    intent.putExtra("clearData", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    finish();
                } else {
                    String message = response.errorMessageForUser;
                    // Prefers the backend's user-facing message and falls back to the local
                    // failure string only when the backend gives none.
                    if (message == null) {
                        message = getString(R.string.deactivate_account_failure_message);
                    }
                    Toast.makeText(AppSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
                }

            }
        });
        BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                signOutToSignIn();
            }
        });
        this.deleteAccountLiveData = BackendAPILiveData.create(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                // Runs on every delete reply without checking success, so even a failed delete
                // signs the user out.
                signOutToSignIn();
            }
        });
        notificationSwitch = findViewById(R.id.switch_notification_enabled);
        emailNotificationSwitch = findViewById(R.id.switch_email_notification_enabled);
        deactivateButton = findViewById(R.id.deactivate_btn);
        deleteAccountButton = findViewById(R.id.delete_account_btn);
        backButton = findViewById(R.id.back_btn);

        // The checked state is set before the listener is attached, so loading the initial value
        // does not trigger the toggle listener.
        emailNotificationSwitch.setChecked(user.emailNotificationsEnabled);
        emailNotificationSwitch.setOnCheckedChangeListener(new AppSettingsEmailToggleListener(this));

        notificationSwitch.setChecked(user.notificationsEnabled);
        notificationSwitch.setOnCheckedChangeListener(new AppSettingsNotificationToggleListener(this));

        deactivateButton.setOnClickListener(new AppSettingsDeactivateClickListener(this));
        deleteAccountButton.setOnClickListener(new AppSettingsDeleteAccountClickListener(this));
        backButton.setOnClickListener(new AppSettingsFinishListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings go to the backend and analytics only while settingsChanged is true. Both
        // sign-out paths clear it first.
        if (settingsChanged) {
            // No LiveData is passed, so the reply to this update is not observed here.
            API.get().updateAppSettings(user.notificationsEnabled, user.emailNotificationsEnabled);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Background priority, so the analytics call does not compete with the UI
                    // thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    AnalyticsHelper.getInstance().sendUserSettingsChanged(user.notificationsEnabled, user.emailNotificationsEnabled);
                }
            }).start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home (up) item closes the screen the same way the back button listener does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
