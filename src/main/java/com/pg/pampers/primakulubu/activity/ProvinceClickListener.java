/*
 * Opens a single-choice list of the activity's cityNames with no entry preselected (index -1). The
 * tapped entry is handled by GiftCitySelectListener, which receives the activity that owns the
 * contact dialog.
 */
package com.pg.pampers.primakulubu.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.listeners.GiftCitySelectListener;

public class ProvinceClickListener implements View.OnClickListener
{
    public final ContactDialogListener contactListener;

    public ProvinceClickListener(ContactDialogListener contactListener)
    {
        this.contactListener = contactListener;
    }

    public void onClick(View view)
    {
        (new AlertDialog.Builder(contactListener.activity)).setSingleChoiceItems(contactListener.activity.cityNames, -1, new GiftCitySelectListener(contactListener.activity)).create().show();
    }
}
