/*
 * Opens the registration screen from the intro with request code 657 and finishes the intro, so
 * back from registration does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.IntroActivity;
import com.pg.pampers.primakulubu.activity.RegisterActivity;

public class IntroRegisterClickListener implements View.OnClickListener { public final IntroActivity activity;
    public IntroRegisterClickListener(IntroActivity introActivity) { this.activity = introActivity;
    }
    @Override
    public void onClick(View view) { Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivityForResult(intent, 657);
        this.activity.finish();
    }
}
