/*
 * Holds app-wide settings read from the Firebase database under FIREBASE_PATH;
 * IgnoreExtraProperties makes the mapper skip stored keys that have no matching field.
 */
package com.pg.pampers.primakulubu.model.data;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class AppInfo {
   public static final String FIREBASE_PATH = "appInfo";

   public String android_app_version;
   public String invite_url_prefix;
   public boolean should_use_start_session_v2;
   public String android_app_min_version;
   public String app_status;
   public String error_message;
   public int max_receipt_size;
}
