/*
 * Click handler that hands straight off to the main activity's navigateToProfileActivity; it holds
 * no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import com.pg.pampers.primakulubu.activity.MainActivity;

public class MainProfileClickListener implements View.OnClickListener { public final MainActivity activity;
    public MainProfileClickListener(MainActivity mainActivity) { this.activity = mainActivity;
    }
    @Override
    public void onClick(View view) { this.activity.navigateToProfileActivity();
    }
}
