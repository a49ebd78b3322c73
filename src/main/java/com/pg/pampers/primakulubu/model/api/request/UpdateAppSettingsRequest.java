/*
 * Carries the push and email notification switches as primitive booleans, so each is an explicit
 * true or false and never null.
 */
package com.pg.pampers.primakulubu.model.api.request;

public class UpdateAppSettingsRequest {
	public boolean isPushNotificationsEnabled;
	public boolean isEmailNotificationsEnabled;

	public UpdateAppSettingsRequest(boolean isPushNotificationsEnabled, boolean isEmailNotificationsEnabled) {
		this.isPushNotificationsEnabled = isPushNotificationsEnabled;
		this.isEmailNotificationsEnabled = isEmailNotificationsEnabled;
	}
}
