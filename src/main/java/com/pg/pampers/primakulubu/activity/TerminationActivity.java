/*
 * On resume, finishes itself, then after two seconds calls app.terminate() through a Handler on
 * the current thread.
 */
package com.pg.pampers.primakulubu.activity;

import android.os.Handler;

public class TerminationActivity extends BaseActivity {

    @Override
    public void onPostResume() {
        super.onPostResume();
        finish();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                app.terminate();
            }
        }, 2000);
    }
}
