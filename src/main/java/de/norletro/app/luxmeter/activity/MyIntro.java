/*
 * Runs the onboarding slideshow, then hands over to MainActivity when LuxMeter reports a sensor,
 * or to NoSensorActivity otherwise. Sensor availability and whether ads apply are settled in
 * onCreate, where the interstitial also starts loading. When done or skip is pressed, finishIntro
 * either shows the loaded ad or opens the next screen at once. If the ad is shown, the move to the
 * next screen waits for the ad's dismissal callback. Every path to the next screen goes through
 * openActivity, which also finishes the intro.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import de.norletro.app.luxmeter.ads.AdUnits;

import de.norletro.app.luxmeter.helper.PreferenceHelper;

import app.measure.LuxMeter;

public class MyIntro extends AppIntro2 {

	private final String tag = this.getClass().getSimpleName();
	/**
	 * Created and initialized in onCreate before any ad decision is made.
	 */
	private PreferenceHelper adHelper;
	/**
	 * Null until a load succeeds, and null again after a failed show or a dismissal.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Read once in onCreate and consulted whenever the intro is left.
	 */
	private boolean sensorAvailable;


	/**
	 * The initialization status is not used. loadInterstitialAd runs right after initialize
	 * without waiting for this callback.
	 */
	private static void onAdsInitialized(InitializationStatus initializationStatus) {
	}

	/**
	 * Asynchronous: if done is pressed before the load completes, finishIntro finds the field null
	 * and moves on without an ad.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		String id = AdUnits.getId(this, 2131886110);
		InterstitialAd.load(this, id, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				Log.i(tag, "onAdLoaded");

				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdClicked() {
						Log.d(tag, "Ad was clicked.");
					}

					// When an ad was shown, the intro is left here: as without an ad, a user
					// without a sensor goes to NoSensorActivity instead of MainActivity.
					@Override
					public void onAdDismissedFullScreenContent() {
						Log.d(tag, "Ad dismissed fullscreen content.");

						// Open the next activity
						if (sensorAvailable) {
							openActivity(MainActivity.class);
						} else {
							openActivity(NoSensorActivity.class);
						}
						// Cleared after navigation starts. The intro is finishing, so no new ad is
						// loaded.
						interstitialAd = null;
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						Log.e(tag, "Ad failed to show fullscreen content.");
						// Only clears the ad and does not navigate. A later done or skip press
						// then finds it null and opens the next screen directly.
						interstitialAd = null;
					}

					@Override
					public void onAdImpression() {
						Log.d(tag, "Ad recorded an impression.");
						adHelper.recordImpression();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						Log.d(tag, "Ad showed fullscreen content.");
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.d(tag, loadAdError.toString());
				// Left null, so finishIntro takes the no-ad path.
				interstitialAd = null;
			}
		});
	}

	/**
	 * Finishing keeps back from the next screen from returning to the intro. The flag suppresses
	 * the transition animation.
	 */
	private void openActivity(Class targetActivity) {
		// Launch the target activity
		Intent intent = new Intent(MyIntro.this, targetActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);

		// Finish the intro
		finish();
	}

	/**
	 * Slides appear in the order they are added. Slides 2 to 4 share one title string with a 1/3,
	 * 2/3 or 3/3 suffix.
	 */
	private void addIntroSlides() {
		showSkipButton(false);
		setProgressButtonEnabled(true);
		setVibrate(true);
		setVibrateIntensity(30);

		int backgroundColor1 = getResources().getColor(2131099889);
		int backgroundColor2 = getResources().getColor(2131101013);
		int backgroundColor3 = getResources().getColor(2131101039);
		int backgroundColor4 = getResources().getColor(2131099893);
		int backgroundColor5 = getResources().getColor(2131099887);
		int backgroundColor6 = getResources().getColor(2131099774);


		// Title, description, image, background-color
		SliderPage slide1 = new SliderPage();
		slide1.setTitle(getString(2131886121));
		slide1.setDescription(getString(2131886124));
		slide1.setImageDrawable(2131231042);
		slide1.setBgColor(backgroundColor1);

		// Title, description, image, background-color
		SliderPage slide2 = new SliderPage();
		slide2.setTitle(getString(2131886125) + " 1/3");
		slide2.setDescription(getString(2131886116));
		slide2.setImageDrawable(2131231041);
		slide2.setBgColor(backgroundColor2);

		// Title, description, image, background-color
		SliderPage slide3 = new SliderPage();
		slide3.setTitle(getString(2131886125) + " 2/3");
		slide3.setDescription(getString(2131886117));
		slide3.setImageDrawable(2131231039);
		slide3.setBgColor(backgroundColor3);

		// Title, description, image, background-color
		SliderPage slide4 = new SliderPage();
		slide4.setTitle(getString(2131886125) + " 3/3");
		slide4.setDescription(getString(2131886118));
		slide4.setImageDrawable(2131231038);
		slide4.setBgColor(backgroundColor4);

		// Title, description, image, background-color
		SliderPage slide5 = new SliderPage();
		slide5.setTitle(getString(2131886122));
		slide5.setDescription(getString(2131886119));
		slide5.setImageDrawable(2131231040);
		slide5.setBgColor(backgroundColor5);


		// Title, description, image, background-color
		SliderPage slide6 = new SliderPage();
		slide6.setTitle(getString(2131886123));
		slide6.setDescription(getString(2131886120));
		slide6.setImageDrawable(2131230938);
		slide6.setBgColor(backgroundColor6);


		// Add slides
		addSlide(AppIntroFragment.newInstance(slide1));
		addSlide(AppIntroFragment.newInstance(slide2));
		addSlide(AppIntroFragment.newInstance(slide3));
		addSlide(AppIntroFragment.newInstance(slide4));
		addSlide(AppIntroFragment.newInstance(slide5));
		addSlide(AppIntroFragment.newInstance(slide6));

	}

	private void finishIntro() {

		// Only an ad that has already loaded is shown, and navigation then waits for
		// onAdDismissedFullScreenContent.
		if (adHelper.shouldShowAds()) {
			if (interstitialAd != null) {
				interstitialAd.show(this);
			} else {
				// No ad available, continue without it
				openActivity(sensorAvailable ? MainActivity.class : NoSensorActivity.class);
			}
		} else {
			// Open the main activity, or without a sensor the no-sensor screen
			openActivity(sensorAvailable ? MainActivity.class : NoSensorActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper = new PreferenceHelper(this);
		// initialize runs before shouldShowAds is asked, both here and later in finishIntro.
		adHelper.initialize();
		// Read once with the application context; both exits of the intro use this value.
		sensorAvailable = LuxMeter.isSensorAvailable(getApplicationContext());

		if (adHelper.shouldShowAds()) {
			MobileAds.initialize(this, initializationStatus -> onAdsInitialized(initializationStatus));
			loadInterstitialAd();
		}

		// Create slides
		addIntroSlides();
	}

	@Override
	public void onDonePressed(Fragment currentFragment) {
		super.onDonePressed(currentFragment);
		finishIntro();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSkipPressed(Fragment currentFragment) {
		super.onSkipPressed(currentFragment);
		finishIntro();
	}

	@Override
	public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
		super.onSlideChanged(oldFragment, newFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
