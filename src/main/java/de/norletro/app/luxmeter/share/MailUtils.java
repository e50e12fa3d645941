package de.norletro.app.luxmeter.share;

import android.app.Activity;

import de.norletro.app.sharedlibrary.helper.Utils;

/**
 * Opens a new e-mail with a subject and a text in the user's mail app.
 */
public class MailUtils {

    public static void send(Activity activity, String subject, String text) {
        activity.startActivity(new Utils(activity).emailIntent("", subject, text));
    }
}
