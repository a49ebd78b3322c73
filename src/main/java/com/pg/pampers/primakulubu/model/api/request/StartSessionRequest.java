/*
 * Builds the session-start payload from the running device. The platform is fixed, and every other
 * field is read once at construction from the application object, Android's Build constants and
 * Utils.getAppVersion.
 */
package com.pg.pampers.primakulubu.model.api.request;

import android.content.Context;
import android.os.Build;

import com.pg.pampers.primakulubu.Prima;
import com.pg.pampers.primakulubu.helper.Utils;

public class StartSessionRequest {

	/**
	 * This is the only field not read from the device or the app.
	 */
	public String platform = "android";
	public String adId;
	public String deviceId;
	public String deviceManifacturer;
	public String deviceModel;
	public String osVersion;
	public String appVersion;

	/**
	 * The application context must be a Prima instance, otherwise both casts throw
	 * ClassCastException.
	 */
	public StartSessionRequest(Context context) {
		this.deviceId = ((Prima) context.getApplicationContext()).getDeviceIdOrFallback();
		this.adId = ((Prima) context.getApplicationContext()).getDeviceIdOrFallback();
		this.deviceManifacturer = Build.MANUFACTURER;
		this.deviceModel = Build.MODEL;
		this.osVersion = Build.VERSION.RELEASE;
		this.appVersion = Utils.getAppVersion(context);
	}
}
