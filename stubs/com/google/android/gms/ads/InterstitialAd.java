package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the older Google Mobile Ads InterstitialAd (SDK not served), built on the newer
 * {@link com.google.android.gms.ads.interstitial.InterstitialAd}: the ad loads at once as a blank
 * placeholder (reported on the main thread), shows as a plain full-screen dialog on the activity
 * it was created with, and reports {@link AdListener#onAdClosed()} when that is dismissed. An ad
 * shows once; after that it is no longer loaded.
 */
public final class InterstitialAd {
    private static final String TAG = "Ads";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private com.google.android.gms.ads.interstitial.InterstitialAd loadedAd;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitId, adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }
                        });
                        loadedAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.w(TAG, "Interstitial failed to load: " + loadAdError);
                        loadedAd = null;
                    }
                });
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    public void show() {
        if (loadedAd == null) {
            Log.w(TAG, "The interstitial has not loaded.");
            return;
        }
        if (!(context instanceof Activity)) {
            Log.w(TAG, "The interstitial needs an activity to show on.");
            return;
        }
        com.google.android.gms.ads.interstitial.InterstitialAd ad = loadedAd;
        loadedAd = null;
        ad.show((Activity) context);
    }
}
