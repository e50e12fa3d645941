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
import de.norletro.app.luxmeter.helper.AdPreferences;
import de.norletro.app.luxmeter.helper.LaunchStats;

/**
 * Intro slides shown before MainActivity. Each start records a launch, and for non-premium users
 * an interstitial is preloaded so d() can show it once it has loaded.
 */
public class IntroActivity extends MaterialIntroActivity {


    private LaunchStats startupHelper;
    private AdPreferences remoteConfig;
    private InterstitialAd interstitial;

    /**
     * Starts MainActivity without a transition animation and finishes this activity, so back from
     * MainActivity does not return to the intro.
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
        // Closing the ad is what moves on to MainActivity, so when the interstitial is shown, d()
        // does not launch it itself.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                launchMainActivity();
            }
        };
        interstitial.setAdListener(adListener);
        // Loading is asynchronous. d() checks isLoaded() and goes straight to MainActivity if the
        // ad has not arrived.
        interstitial.loadAd(AdRequestFactory.create());
    }


    /**
     * Six slides in this order. The three measurement slides append 1/3, 2/3 and 3/3 to the shared
     * MSLTitlePerform title.
     */
    private void initSlides() {
        a(true);
        c().b((slide, value) -> {
            slide.setAlpha(value);
        });


        SlideFragmentBuilder firstScreen = new SlideFragmentBuilder();
        firstScreen.a(R.color.colorAccent);
        firstScreen.b(R.color.white);
        firstScreen.b(getString(R.string.MSLWElcomeTitle));
        firstScreen.c(R.drawable.luxmeter);
        firstScreen.a(getString(R.string.MSLDescriptionWelcome));
        a(firstScreen.a());

        SlideFragmentBuilder secondScreen = new SlideFragmentBuilder();
        secondScreen.a(R.color.md_teal_400);
        secondScreen.b(R.color.md_white_1000);
        secondScreen.c(R.drawable.lux_measurement);
        secondScreen.b(getString(R.string.MSLTitlePerform) + " 1/3");
        secondScreen.a(getString(R.string.MSLDescriptionMeasure));
        a(secondScreen.a());

        SlideFragmentBuilder thirdScreen = new SlideFragmentBuilder();
        thirdScreen.a(R.color.slide_three_background);
        thirdScreen.b(R.color.slide_three_buttons);
        thirdScreen.c(R.drawable.lux_measurement2);
        thirdScreen.b(getString(R.string.MSLTitlePerform) + " 2/3");
        thirdScreen.a(getString(R.string.MSLDescriptionAverage));
        a(thirdScreen.a());


        SlideFragmentBuilder fourthScreen = new SlideFragmentBuilder();
        fourthScreen.a(R.color.md_black_1000);
        fourthScreen.b(R.color.slide_four_buttons);
        fourthScreen.c(R.drawable.lux_measurement3);
        fourthScreen.b(getString(R.string.MSLTitlePerform) + " 3/3");
        fourthScreen.a(getString(R.string.MSLDescriptionSave));
        a(fourthScreen.a());

        SlideFragmentBuilder fifthScreen = new SlideFragmentBuilder();
        fifthScreen.a(R.color.indigo);
        fifthScreen.b(R.color.slide_five_buttons);
        fifthScreen.c(R.drawable.lux_dailyscience);
        fifthScreen.b(getString(R.string.shareExperienceFirst));
        fifthScreen.a(getString(R.string.shareExperienceFirstDescription));
        a(fifthScreen.a());


        SlideFragmentBuilder sixthScreen = new SlideFragmentBuilder();
        sixthScreen.a(R.color.red);
        sixthScreen.b(R.color.slide_six_buttons);
        sixthScreen.c(R.drawable.ic_get_premium_intro);
        sixthScreen.b(getString(R.string.introStartTitle));
        sixthScreen.a(getString(R.string.introStartDescription));
        a(sixthScreen.a());
    }

    /**
     * Exactly one path below reaches MainActivity: either through the ad's onAdClosed or through
     * the direct launch.
     */
    @Override
    public void d() {
        super.d();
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
        startupHelper = new LaunchStats(this);
        // This runs on every onCreate, including recreation with a saved state, because
        // savedInstanceState is not checked.
        startupHelper.recordLaunch();
        remoteConfig = new AdPreferences(getApplicationContext());

        // Ads are initialized and requested only for non-premium users. Otherwise interstitial
        // stays null.
        if (!remoteConfig.isPremium()) {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
            loadAdmobInterstitial();
        }

        initSlides();

        logEvent("startDefaultIntro");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends only the event name, with no attributes.
     */
    protected void logEvent(String eventName) {
        Answers.getInstance().logCustom(new CustomEvent(eventName));
    }

}
