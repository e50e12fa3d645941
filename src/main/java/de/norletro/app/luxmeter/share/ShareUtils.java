package de.norletro.app.luxmeter.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends a text to any app that takes it, through the system chooser.
 */
public class ShareUtils {

    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
