package de.norletro.app.luxmeter.ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests of the older screens: a plain request with no targeting.
 */
public class AdRequestFactory {

    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}
