package com.pg.pampers.primakulubu.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.listeners.DistrictSelectListener;

public class DistrictClickListener
        implements android.view.View.OnClickListener
{
    public final ContactDialogListener contactListener;

    public DistrictClickListener(ContactDialogListener contactListener)
    {
        this.contactListener = contactListener;
    }
    /**
     * Lists city.districts with nothing preselected. Before a province is chosen
     * city is null and the tap does nothing.
     */
    public void onClick(View view)
    {
        if (contactListener.activity.city == null) return;
        (new AlertDialog.Builder(contactListener.activity)).setSingleChoiceItems(contactListener.activity.city.districts, -1, new DistrictSelectListener(contactListener.activity)).create().show();
    }

}
