/*
 * Shows an app info screen with a toolbar up button, a greeting built from the main user's first
 * name, and the installed version name. If the package lookup fails, the version line is hidden
 * instead of the screen failing.
 */
package com.pg.pampers.primakulubu.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.pg.pampers.primakulubu.R;

public class InfoActivity extends ApplicationStatusControllerActivity {

    public Toolbar toolbar;
    public TextView infoText;
    public TextView versionText;

    public InfoActivity()
    {
    }

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        toolbar = (Toolbar)findViewById(R.id.toolbar_info);
        versionText = (TextView)findViewById(R.id.bnbk_version_txt);
        infoText = (TextView)findViewById(R.id.bnbk_info_txt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_info_title));
        // The main user's first name fills the format placeholder in the prima_info string.
        infoText.setText(String.format(getString(R.string.prima_info), new Object[] {
            app.getMainUser().firstName
        }));
        try
        {
            PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The text is the version label, a space, then versionName; for example, a "Version"
            // label with versionName "2.1" gives "Version 2.1".
            versionText.setText((new StringBuilder()).append(getString(R.string.bnbk_version)).append(" ").append(packageinfo.versionName).toString());
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            versionText.setVisibility(View.GONE);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The toolbar's up arrow finishes the activity; returning false leaves every other menu
        // item to default handling.
        if(menuitem.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        } else
        {
            return false;
        }
    }
}
