/*
 * Lazily created singleton that hands out Firebase Realtime Database and Storage references rooted
 * at the prod node, and builds a venue search URL. Per-user paths read the user id from Hawk
 * storage on each call, so they follow whichever user is stored at that moment.
 */
package com.pg.pampers.primakulubu.api;

import android.location.Location;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.orhanobut.hawk.Hawk;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.model.data.Duty;

import app.util.KeyPrefixBuilder;

import okhttp3.HttpUrl;

public class Router {
  public static Router instance;

  public DatabaseReference databaseRoot;
  public StorageReference storageRoot;

  public Router() {
    databaseRoot = FirebaseDatabase.getInstance().getReference()
        .child("prod");

    storageRoot = FirebaseStorage.getInstance().getReference()
        .child("prod");
  }

  public static Router get() {
    if (instance == null) {
      instance = new Router();
    }
    return instance;
  }

  /**
   * Builds prod/<Duty.FIREBASE_PATH_USER>/<dutyId>/<userId>/<userImage>.jpg; for example, a
   * userImage of "a1" gives the file name a1.jpg.
   */
  public StorageReference getUserImageRef(String dutyId, String userImage) {
    final String userId = Hawk.get("userId");

    return storageRoot.child(Duty.FIREBASE_PATH_USER).child(dutyId).child(userId).child(
        userImage + ".jpg");
  }

  /**
   * Orders the current user's history entries by their date child and keeps only those at or after
   * the start timestamp from KeyPrefixBuilder.
   */
  public Query getHistoryQuery() {
    return getUserHistoryRef().orderByChild("date")
        .startAt(KeyPrefixBuilder.getStartTimestamp());
  }

  public DatabaseReference getUserHistoryRef() {
    final String userId = Hawk.get("userId");
    return databaseRoot.child("userHistories")
        .child(userId);
  }

  /**
   * Starts from the base URL in resources and adds the client id and secret, intent checkin,
   * radius 250, the category list and the search term. ll is latitude and longitude joined by a
   * comma, for example 41.0,29.0.
   */
  public String buildVenueSearchUrl(final Location location, final String searchTerm) {
    // parse cannot return null here because the venue_search_url resource is a valid URL.
    return HttpUrl.parse(API.get().app.getString(R.string.venue_search_url))
        .newBuilder()
        .addQueryParameter("client_id", "YOUR_FOURSQUARE_CLIENT_ID")
        .addQueryParameter("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET")
        .addQueryParameter("ll", String.valueOf(location.getLatitude()) +"," +String.valueOf(location.getLongitude()))
        .addQueryParameter("intent", "checkin")
        .addQueryParameter("radius", "250")
        .addQueryParameter("m", "foursquare")
        .addQueryParameter("query", searchTerm)
        .addQueryParameter("v", "20170819")
        .addQueryParameter("categoryId", "4d4b7105d754a06378d81259,4d4b7104d754a06370d81259,4d4b7105d754a06372d81259,4d4b7105d754a06374d81259,4d4b7105d754a06376d81259,4d4b7105d754a06379d81259")
        .build().toString();
  }
}
