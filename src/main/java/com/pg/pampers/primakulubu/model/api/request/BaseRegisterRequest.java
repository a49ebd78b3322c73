/*
 * Shared base for registration request bodies. The constructor fills platform and device details
 * from the Android Build constants, the application object and Utils. Name, email, consent flags
 * and referral fields stay unset for the caller or a subclass to fill.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;
import android.os.Build;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.Utils;

public class BaseRegisterRequest {

    public String name;
    public String surname;
    public String gender;
    public String email;

    public String platform;

    public String deviceId;
    public String adId;
    public String deviceManifacturer;
    public String deviceModel;
    public String osVersion;
    public String appVersion;

    public String adjustUrl;
    public String referrerId;

    /**
     * Consent flags default to false until set.
     */
    public boolean isAdvertisingAgreement;
    public boolean isAdvertisingCelebrationPromotionEmailAgreement;
    public boolean isCustomizationOfUsageHabitsAgreement;

    /**
     * Casts the application context to Prima, so it must receive a context belonging to this app.
     */
    public BaseRegisterRequest(Context context) {
        this.platform            = "android";
        this.deviceId            = ((Prima) context.getApplicationContext()).getDeviceIdOrFallback();
        this.adId                = ((Prima) context.getApplicationContext()).getDeviceIdOrFallback();
        this.deviceManifacturer  = Build.MANUFACTURER;
        this.deviceModel         = Build.MODEL;
        this.osVersion           = Build.VERSION.RELEASE;
        this.appVersion          = Utils.getAppVersion(context);
    }
}
