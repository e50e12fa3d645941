/*
 * Shows a six-slide onboarding sequence and then hands off to MainActivity. onCreate prepares
 * preferences and, for non-premium users, starts loading an interstitial before the slides are
 * built, then logs a start event. When the user finishes the slides, onFinish either shows the
 * loaded ad or goes straight on. Either way control ends in launchMainActivity, which finishes the
 * intro, and with the ad that call comes from the ad's close callback. The premium flag is read
 * from remoteConfig both at creation and at finish.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.os.Bundle;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.ads.AdRequestFactory;
import de.norletro.app.luxmeter.helper.PreferenceHelper;

/**
 * Intro slides shown before MainActivity. Each start records a launch, and for non-premium users
 * an interstitial is preloaded so onFinish() can show it once it has loaded.
 */
public class IntroActivity extends MaterialIntroActivity {


    /**
     * Used only to call initialize() once in onCreate.
     */
    private PreferenceHelper startupHelper;
    /**
     * A second PreferenceHelper on the same activity, consulted for isPremium() in onCreate and
     * again in onFinish.
     */
    private PreferenceHelper remoteConfig;
    /**
     * Stays null unless loadAdmobInterstitial ran in onCreate, so every use must check for null
     * first.
     */
    private InterstitialAd interstitial;

    /**
     * Starts MainActivity with no transition animation and finishes the intro, so back from
     * MainActivity does not return here.
     */
    private void launchMainActivity() {
        Intent i = new Intent(IntroActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        finish();
    }

    private void loadAdmobInterstitial() {
        interstitial = new InterstitialAd(IntroActivity.this);
        interstitial.setAdUnitId(getString(R.string.interstitial_id));
        // Closing the ad is what moves on to MainActivity, so when the interstitial is shown, onFinish()
        // does not launch it itself.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                launchMainActivity();
            }
        };
        interstitial.setAdListener(adListener);
        // Loading is asynchronous. onFinish() checks isLoaded() and goes straight to MainActivity if the
        // ad has not arrived.
        interstitial.loadAd(AdRequestFactory.create());
    }


    /**
     * Sets up the library transitions first, then adds the slides in the order they are shown. The
     * three measurement slides reuse one title string with " 1/3", " 2/3" and " 3/3" appended.
     */
    private void initSlides() {
        enableLastSlideAlphaExitTransition(true);
        // The translation value the library passes in is used directly as alpha, so the back
        // button fades in as it moves.
        getBackButtonTranslationWrapper().setEnterTranslation((slide, value) -> {
            slide.setAlpha(value);
        });


        SlideFragmentBuilder firstScreen = new SlideFragmentBuilder();
        firstScreen.backgroundColor(R.color.colorAccent);
        firstScreen.buttonsColor(R.color.white);
        firstScreen.title(getString(R.string.MSLWElcomeTitle));
        firstScreen.image(R.drawable.luxmeter);
        firstScreen.description(getString(R.string.MSLDescriptionWelcome));
        addSlide(firstScreen.build());

        SlideFragmentBuilder secondScreen = new SlideFragmentBuilder();
        secondScreen.backgroundColor(R.color.md_teal_400);
        secondScreen.buttonsColor(R.color.md_white_1000);
        secondScreen.image(R.drawable.lux_measurement);
        secondScreen.title(getString(R.string.MSLTitlePerform) + " 1/3");
        secondScreen.description(getString(R.string.MSLDescriptionMeasure));
        addSlide(secondScreen.build());

        SlideFragmentBuilder thirdScreen = new SlideFragmentBuilder();
        thirdScreen.backgroundColor(R.color.slide_three_background);
        thirdScreen.buttonsColor(R.color.slide_three_buttons);
        thirdScreen.image(R.drawable.lux_measurement2);
        thirdScreen.title(getString(R.string.MSLTitlePerform) + " 2/3");
        thirdScreen.description(getString(R.string.MSLDescriptionAverage));
        addSlide(thirdScreen.build());


        SlideFragmentBuilder fourthScreen = new SlideFragmentBuilder();
        fourthScreen.backgroundColor(R.color.md_black_1000);
        fourthScreen.buttonsColor(R.color.slide_four_buttons);
        fourthScreen.image(R.drawable.lux_measurement3);
        fourthScreen.title(getString(R.string.MSLTitlePerform) + " 3/3");
        fourthScreen.description(getString(R.string.MSLDescriptionSave));
        addSlide(fourthScreen.build());

        SlideFragmentBuilder fifthScreen = new SlideFragmentBuilder();
        fifthScreen.backgroundColor(R.color.indigo);
        fifthScreen.buttonsColor(R.color.slide_five_buttons);
        fifthScreen.image(R.drawable.lux_dailyscience);
        fifthScreen.title(getString(R.string.shareExperienceFirst));
        fifthScreen.description(getString(R.string.shareExperienceFirstDescription));
        addSlide(fifthScreen.build());


        SlideFragmentBuilder sixthScreen = new SlideFragmentBuilder();
        sixthScreen.backgroundColor(R.color.red);
        sixthScreen.buttonsColor(R.color.slide_six_buttons);
        sixthScreen.image(R.drawable.ic_get_premium_intro);
        sixthScreen.title(getString(R.string.introStartTitle));
        sixthScreen.description(getString(R.string.introStartDescription));
        addSlide(sixthScreen.build());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // the interstitial is never created when ads are disabled
        if (interstitial != null && interstitial.isLoaded() && !remoteConfig.isPremium()) {
            interstitial.show();
        } else {
            launchMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        startupHelper = new PreferenceHelper(this);
        startupHelper.initialize();
        remoteConfig = new PreferenceHelper(this);

        // Both the SDK initialization and the preload are skipped for premium users. They run
        // before initSlides, so the ad can load while the user reads the slides.
        if (!remoteConfig.isPremium()) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            loadAdmobInterstitial();
        }

        initSlides();

        // Runs on every onCreate, so an activity recreated by the system logs the event again.
        logEvent("startDefaultIntro");
    }


    /**
     * Passes the result to the library unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Logs a custom event that carries only its name, with no attributes.
     */
    protected void logEvent(String eventName) {
        Answers.getInstance().logCustom(new CustomEvent(eventName));
    }

}
