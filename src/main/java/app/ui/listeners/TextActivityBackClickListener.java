/*
 * Routes a back button click through onBackPressed, so it behaves the same as the system back key
 * on the text screen.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.TextActivity;

public class TextActivityBackClickListener implements View.OnClickListener { public final TextActivity activity;
    public TextActivityBackClickListener(TextActivity textActivity) { this.activity = textActivity;
    }
    @Override
    public void onClick(View view) { this.activity.onBackPressed();
    }
}
