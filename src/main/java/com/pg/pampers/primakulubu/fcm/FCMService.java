/*
 * Firebase messaging service that routes each incoming push. Braze and Intercom messages go to
 * their SDKs, and any other message becomes a local notification that opens SplashActivity. A
 * deeplink or externalURL from the data payload is copied into the launch intent. The title comes
 * from the notification payload when one is present.
 */
package com.pg.pampers.primakulubu.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appboy.AppboyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.activity.SplashActivity;

import io.intercom.android.sdk.push.IntercomPushClient;

public class FCMService extends FirebaseMessagingService {
    public final IntercomPushClient intercomPushClient;

    public FCMService() {
        this.intercomPushClient = new IntercomPushClient();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Braze is checked first and Intercom second, and each returns early, so a message they
        // handle never also produces the app's own notification.
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            return;
        }

        if (this.intercomPushClient.isIntercomPush(message.getData())) {
            this.intercomPushClient.handlePush(getApplication(), message.getData());
            return;
        }

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP clears
        // activities above an existing SplashActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // deeplink wins when both keys are present; externalURL is copied only if deeplink is
        // missing.
        if (message.getData().size() > 0 && message.getData().get("deeplink") != null) {
            String deeplink = (String) message.getData().get("deeplink");
            intent.putExtra("deeplink", (String) message.getData().get("deeplink"));
        } else if (message.getData().size() > 0 && message.getData().get("externalURL") != null) {
            String externalURL = (String) message.getData().get("externalURL");
            intent.putExtra("externalURL", (String) message.getData().get("externalURL"));
        }

        // Ids range from 0 to 999; a repeated id replaces the earlier notification. The id is also the
        // request code, so each notification keeps its own PendingIntent and extras. FLAG_IMMUTABLE
        // is required on newer Android versions.
        int notificationId = (int)(Math.random()*1000);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.intercom_push_icon)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

      if (message.getNotification() != null) {
        notificationBuilder.setContentTitle(message.getNotification().getTitle());
      } else {
        // Data-only messages carry no notification part, so the title is set to a single space.
        notificationBuilder.setContentTitle(" ");
      }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one with an existing id does not duplicate
        // it, so doing this on every message ensures the default channel exists before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
