package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' interstitial InterstitialAd (SDK not served). {@link #load}
 * hands over a blank placeholder ad at once, through the main thread as the SDK does; only a
 * missing ad unit id fails the load. {@link #show} opens a plain full-screen dialog reading
 * "Advertisement" with a close button: showing reports onAdShowedFullScreenContent and
 * onAdImpression, a tap on the text onAdClicked, dismissing the dialog
 * onAdDismissedFullScreenContent. An ad shows once; a second show, or a show on a finishing
 * activity, reports onAdFailedToShowFullScreenContent.
 */
public abstract class InterstitialAd {
    private static final String TAG = "Ads";
    private static final String DOMAIN = "com.google.android.gms.ads";

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            LoadAdError error = new LoadAdError(1, "Invalid ad unit ID.", DOMAIN);
            mainHandler.post(() -> loadCallback.onAdFailedToLoad(error));
            return;
        }
        Log.i(TAG, "Interstitial " + adUnitId + " loaded as a placeholder (stand-in)");
        InterstitialAd ad = new PlaceholderAd();
        mainHandler.post(() -> loadCallback.onAdLoaded(ad));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(Activity activity);

    /**
     * The blank ad every successful load delivers.
     */
    private static final class PlaceholderAd extends InterstitialAd {
        private FullScreenContentCallback callback;
        private boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
            callback = fullScreenContentCallback;
        }

        @Override
        public void show(Activity activity) {
            if (shown) {
                failToShow(new AdError(1, "The ad has already been shown.", DOMAIN));
                return;
            }
            if (activity == null || activity.isFinishing()) {
                failToShow(new AdError(3, "The ad can not be shown when app is not in foreground.", DOMAIN));
                return;
            }
            shown = true;

            TextView text = new TextView(activity);
            text.setText("Advertisement");
            text.setTextSize(24f);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onAdClicked();
                }
            });

            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(view -> dialog.dismiss());

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(text);
            content.addView(close);

            dialog.setContentView(content);
            dialog.setOnDismissListener(d -> {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
            dialog.show();

            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        }

        private void failToShow(AdError error) {
            Log.w(TAG, "Interstitial not shown: " + error);
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(error);
            }
        }
    }
}
