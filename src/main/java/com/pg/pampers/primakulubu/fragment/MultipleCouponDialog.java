/*
 * An activity shown as a dialog that lets the user pick one of several coupon providers for a duty
 * and claim a coupon from it. onPostCreate shows a wait dialog and asks the API for the providers.
 * That response fills the title and a RecyclerView through MultipleCouponDutyAdapter, or on
 * failure shows a toast and finishes. When the adapter reports a choice through
 * getCouponFromProvider, a second request goes out. Success is sent as a local broadcast to
 * MultipleCouponSelectionDutyActivity listeners before the activity closes; failure only shows a
 * toast, so the user can choose again.
 */
package com.pg.pampers.primakulubu.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.ApplicationStatusControllerActivity;
import com.pg.pampers.primakulubu.activity.duty.MultipleCouponSelectionDutyActivity;
import com.pg.pampers.primakulubu.adapter.MultipleCouponDutyAdapter;
import com.pg.pampers.primakulubu.api.API;
import com.pg.pampers.primakulubu.model.api.response.MultipleCouponProvidersResponse;
import com.pg.pampers.primakulubu.model.api.response.MultipleCouponResponse;
import com.pg.pampers.primakulubu.model.data.CouponProvider;
import com.pg.pampers.primakulubu.model.livedata.BackendAPILiveData;

import java.util.ArrayList;

/**
 * A dialog that allows the user to obtain one of multiple coupon choices.
 *
 */
public class MultipleCouponDialog extends ApplicationStatusControllerActivity implements MultipleCouponDutyAdapter.Callback {

    /**
     * Intent extra key under which callers pass the duty id that onCreate reads into dutyId.
     */
    public static String KEY_DUTY_ID = "dutyId";
    public String dutyId;
    public String title;
    /**
     * Providers from the last successful providers response, in the order the server sent them.
     */
    public CouponProvider couponProviders[];

    public TextView titleText;
    public RecyclerView recyclerView;

    public BackendAPILiveData<MultipleCouponProvidersResponse> providersLiveData;
    public BackendAPILiveData<MultipleCouponResponse> couponLiveData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set view content
        setContentView(R.layout.dialog_multiple_coupon);
        dutyId = getIntent().getStringExtra(KEY_DUTY_ID);
        titleText = (TextView) findViewById(R.id.multiple_coupon_dialog_title_txt);
        recyclerView = (RecyclerView) findViewById(R.id.multiple_coupon_dialog_recyclerview);

        // initialize callbacks
        providersLiveData = BackendAPILiveData.create(this, new Observer<MultipleCouponProvidersResponse>() {
            @Override
            public void onChanged(MultipleCouponProvidersResponse response) {

                // Each request puts a new wait dialog into progressDialog before it is sent, and
                // its response dismisses that dialog here.
                progressDialog.dismiss();
                if (response.success) {
                    title = response.title;
                    titleText.setText(title);
                    couponProviders = response.couponProviders;
                    recyclerView.setLayoutManager(new LinearLayoutManager(MultipleCouponDialog.this));
                    // This local list shadows the field of the same name. The loop copies the
                    // array into a list in the same order, so providers A, B and C become rows A,
                    // B and C.
                    ArrayList<CouponProvider> couponProviders = new ArrayList<CouponProvider>();
                    for (int index = 0; index < MultipleCouponDialog.this.couponProviders.length; index++) {
                        couponProviders.add(MultipleCouponDialog.this.couponProviders[index]);
                    }
                    MultipleCouponDutyAdapter adapter = new MultipleCouponDutyAdapter(couponProviders, MultipleCouponDialog.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    String text = response.errorMessageForUser == null ? getString(R.string.general_error_message) : response.errorMessageForUser;
                    Toast.makeText(MultipleCouponDialog.this, text, Toast.LENGTH_SHORT).show();
                    // Without a provider list there is nothing to choose, so the dialog closes
                    // after the toast.
                    finish();
                }
            }
        });
        couponLiveData = BackendAPILiveData.create(this, new Observer<MultipleCouponResponse>() {
            @Override
            public void onChanged(@Nullable MultipleCouponResponse response) {

                progressDialog.dismiss();

                if (response.success) {
                    // Receivers registered for this action read the result under the extras
                    // "couponCode" and "providerName".
                    final Intent intent = new Intent(MultipleCouponSelectionDutyActivity.KEY_MULTIPLECOUPON_BROADCAST);
                    intent.putExtra("couponCode", response.couponCode);
                    intent.putExtra("providerName", response.providerName);
                    LocalBroadcastManager.getInstance(MultipleCouponDialog.this).sendBroadcast(intent);
                    finish();
                } else {
                    // Unlike a providers failure, this keeps the dialog open so the user can pick
                    // another provider.
                    String text = response.errorMessageForUser == null ? getString(R.string.general_error_message) : response.errorMessageForUser;
                    Toast.makeText(MultipleCouponDialog.this, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs after onCreate and onStart have finished, so dutyId and providersLiveData are already
     * set when the request goes out.
     */
    @Override
    public void onPostCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // get providers
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        API.get().getMultipleCouponProviders(dutyId, providersLiveData);
    }

    /**
     * Adapter callback for a chosen provider; each call shows a fresh wait dialog and sends the
     * duty id together with the provider name.
     */
    @Override
    public void getCouponFromProvider(String providerName) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
        API.get().getCouponFromProvider(dutyId,providerName, couponLiveData);
    }
}
