/*
 * Landing screen with register and sign-in buttons; onCreate binds both from the layout and gives
 * each one its own click listener, which receives this activity.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;

import app.ui.listeners.IntroRegisterClickListener;
import app.ui.listeners.IntroSignInClickListener;

public class IntroActivity extends ApplicationStatusControllerActivity {

    public Button registerButton;
    public Button loginButton;

    public IntroActivity()
    {
    }

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro);
        registerButton = (Button)findViewById(R.id.button_register);
        loginButton = (Button)findViewById(R.id.button_login);
        registerButton.setOnClickListener(new IntroRegisterClickListener(this));
        loginButton.setOnClickListener(new IntroSignInClickListener(this));
    }
}
