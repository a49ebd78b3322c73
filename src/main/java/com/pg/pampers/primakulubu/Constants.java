/*
 * Shared API credentials, a remote-config cache time, and one Vimeo networking configuration built
 * once when the class loads, with its client id, secret, access token and requested scopes.
 */
package com.pg.pampers.primakulubu;

import com.vimeo.networking.Configuration;

public class Constants {
    public static final String  FSQ_CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    public static final String  FSQ_CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
    public static final String  YT_API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final long FIR_REMOTE_CONFIG_CACHE_TIME = 300;
    public static final Configuration vimeoConfiguration = new Configuration.Builder("YOUR_VIMEO_CLIENT_ID", "YOUR_VIMEO_CLIENT_SECRET", "public private video_files")
        .setAccessToken("YOUR_VIMEO_ACCESS_TOKEN")
        .build();

}
