package de.norletro.app.luxmeter.ads;

import android.content.Context;

/**
 * Ad unit ids, kept as string resources.
 */
public class AdUnits {

    public static String getId(Context context, int resId) {
        return context.getString(resId);
    }
}
