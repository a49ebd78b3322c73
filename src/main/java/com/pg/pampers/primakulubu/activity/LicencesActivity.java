package com.pg.pampers.primakulubu.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pg.pampers.primakulubu.R;

/**
 * Shows the licences of the libraries the app ships. It is a {@link TextActivity} whose title and
 * text ids are fixed here instead of being passed by the caller.
 */
public class LicencesActivity extends TextActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras must be in place before TextActivity reads them in onCreate.
        getIntent().putExtra(KEY_TITLE_ID, R.string.licences);
        getIntent().putExtra(KEY_TEXT_ID, R.string.licences_text);
        super.onCreate(savedInstanceState);
    }
}
