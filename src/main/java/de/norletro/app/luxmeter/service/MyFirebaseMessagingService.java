/*
 * Receives push messages and, when the user's setting allows it, turns those with a notification
 * part into one system notification. The setting is read only in onCreate, so a change takes
 * effect only once the service is created again. A data field "action" chooses what tapping the
 * notification opens: the address in the "url" field, a store page, or the main screen. Every
 * received message is also logged in detail, whether shown or not.
 */
package de.norletro.app.luxmeter.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    private SharedPreferences preferences;

    /**
     * Stays true if the preference was never set, matching the default used in onCreate.
     */
    private boolean notificationsEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        notificationsEnabled = preferences.getBoolean("pref_notifications_new_message", true);
        Log.d("Debugger", "Notification activated: " + preferences.getBoolean("pref_notifications_new_message", true));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // Title and body come from the notification payload, action and url from the data payload.
        // A message with a data payload only has no notification part and shows nothing.
        if(notificationsEnabled && remoteMessage.getNotification() != null)
           showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData().get("action"), remoteMessage.getData().get("url"));

        // Logging runs for every message, including those that are not shown or have no
        // notification part.
        Log.d("MyFMService", "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d("MyFMService", "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d("MyFMService", "FCM From: " + remoteMessage.getFrom());
        Log.d("MyFMService", "FCM Ttl: " + remoteMessage.getTtl());
        Log.d("MyFMService", "FCM MessageType: " + remoteMessage.getMessageType());
        Log.d("MyFMService", "FCM MessageId: " + remoteMessage.getMessageId());
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFMService", "FCM Notification Tag: " + remoteMessage.getNotification().getTag());
            Log.d("MyFMService", "FCM Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d("MyFMService", "FCM Notification Body: " + remoteMessage.getNotification().getBody());
        }
        Log.d("MyFMService", "FCM Data Message: " + remoteMessage.getData().toString());
        Log.d("MyFMService", "FCM Data Message action: " + remoteMessage.getData().get("action"));
        Log.d("MyFMService", "FCM Data Message url: " + remoteMessage.getData().get("url"));
        Log.d("MyFMService", "FCM Data Message s3: " + remoteMessage.getData().get("s3"));
    }

    /**
     * Builds the notification from the payload fields and posts it; action and url may be null
     * when the data payload lacks them.
     */
    private void showNotification(String title, String body, String action, String url)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent;

        // Messages without an action open the app
        switch(action != null ? action : "") {
            // "www" opens the url field with ACTION_VIEW, "market" opens a fixed store address,
            // and any other action falls to the main screen.
            case "www":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                break;
            case "market":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.luxmeter"));
                break;
             default:
                 intent = new Intent(this, MainActivity.class);
        }

        // Every notification uses request code 0 with no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // The incoming title is prefixed with a fixed app label.
        builder.setContentTitle("Lux Meter " + title);
        builder.setContentText(body);
        // Tapping dismisses the notification; it is posted with the fixed id 1, so a newer message
        // replaces any earlier one still showing.
        builder.setAutoCancel(true);

        //get system's notification service
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //issue notification;

        notificationManager.notify(1, builder.build());
    }
}
