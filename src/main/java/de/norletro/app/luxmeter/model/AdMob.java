package de.norletro.app.luxmeter.model;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import de.norletro.app.luxmeter.ads.AdRequestFactory;

/**
 * One interstitial ad of an ad unit: requested first, shown later if it has loaded by then.
 */
public class AdMob {

    private final InterstitialAd interstitial;

    public AdMob(Context context, String adUnitId) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
    }

    public void requestNewInterstitial() {
        interstitial.loadAd(AdRequestFactory.create());
    }

    /**
     * Shows the ad if it has loaded; otherwise nothing is shown.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
