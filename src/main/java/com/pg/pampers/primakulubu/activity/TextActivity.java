/*
 * Shows a title and a body text, both passed as string resource IDs in the KEY_TITLE_ID and
 * KEY_TEXT_ID intent extras, beneath a custom toolbar. The toolbar is set as the action bar with
 * its up arrow turned off, so back navigation goes through toolbar_back_btn instead.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.pg.pampers.primakulubu.R;

import app.ui.listeners.TextActivityBackClickListener;

public class TextActivity extends BaseActivity {

    public static final String KEY_TITLE_ID = "titleId";
    public static final String KEY_TEXT_ID = "textId";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        ActionBar supportActionBar = getSupportActionBar();
        // Both calls are needed to keep the up arrow hidden; TextActivityBackClickListener on
        // toolbar_back_btn supplies the back control instead.
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setDefaultDisplayHomeAsUpEnabled(false);

        ((Button) findViewById(R.id.toolbar_back_btn)).setOnClickListener(new TextActivityBackClickListener(this));

        // A missing extra yields 0, and setText(int) then looks up resource 0, which is not a
        // valid ID, so callers must pass both extras.
        int titleResourceId = getIntent().getIntExtra(KEY_TITLE_ID, 0);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(titleResourceId);

        int textId = getIntent().getIntExtra(KEY_TEXT_ID, 0);
        TextView textTxt = (TextView) findViewById(R.id.text_txt);
        textTxt.setText(textId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Even after finish, control falls through to super and its result is returned.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
