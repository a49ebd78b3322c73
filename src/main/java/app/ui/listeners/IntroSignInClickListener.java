/*
 * Opens the sign-in screen and finishes the intro activity right after, removing it from the back
 * stack so pressing back will not show it again.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.pg.pampers.primakulubu.activity.IntroActivity;
import com.pg.pampers.primakulubu.activity.SignInActivity;

public class IntroSignInClickListener implements View.OnClickListener { public final IntroActivity activity;
    public IntroSignInClickListener(IntroActivity introActivity) { this.activity = introActivity;
    }
    @Override
    public void onClick(View view) { this.activity.startActivity(new Intent(this.activity, SignInActivity.class));
        this.activity.finish();
    }
}
