package de.norletro.app.luxmeter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.norletro.app.luxmeter.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Delivers one push message the way the messaging service receives it. */
    private Notification receive(String action, String url) {
        Intent message = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("title", "Update").putExtra("body", "New version");
        if (action != null) message.putExtra("action", action).putExtra("url", url);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheApp() {
        Notification notification = receive(null, null);
        assertEquals("Lux Meter Update", shadowOf(notification).getContentTitle());
        assertEquals("New version", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), opened(notification).getComponent().getClassName());
    }

    @Test
    public void actionsOpenTheLinkOrTheStoreListing() {
        assertEquals(Uri.parse("https://example.com/news"), opened(receive("www", "https://example.com/news")).getData());
        assertEquals(Uri.parse("market://details?id=com.example.luxmeter"), opened(receive("market", null)).getData());
    }

    @Test
    public void noNotificationForAMessageWithDataOnlyOrWhenSwitchedOff() {
        Intent dataOnly = new Intent(context, MyFirebaseMessagingService.class).putExtra("action", "www");
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_notifications_new_message", false).apply();
        receive(null, null);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
