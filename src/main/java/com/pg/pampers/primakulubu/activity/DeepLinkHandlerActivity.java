/*
 * Forwards every launch to SplashActivity in a fresh task, keeping the link only when hasAppScheme
 * accepts it.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.R;

/**
 * Stores an incoming deep link carrying the app's scheme and hands over to the splash screen.
 */
public class DeepLinkHandlerActivity extends BaseActivity
{
    public Prima prima;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prima = (Prima) getApplicationContext();

        // hasAppScheme returns false for a null URI, so getData() is non-null inside this branch.
        if (hasAppScheme(getIntent().getData())) {
            prima.setDeeplink(getIntent().getData().toString());
        }

        Intent intent = new Intent(this, SplashActivity.class);
        // Clearing the task without animation lets the splash replace this activity without a
        // visible transition; finish then removes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Suppresses the transition as this activity closes.
        overridePendingTransition(0, 0);
    }
}
