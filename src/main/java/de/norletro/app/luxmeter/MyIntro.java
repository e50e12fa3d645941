/*
 * Shows a five-slide introduction: a header slide, three numbered step slides and a finish slide.
 * Creating it immediately records first_launch as false in the default shared preferences, before
 * the user reaches the end. In onStart, non-premium users get an interstitial ad requested;
 * pressing skip or done both lead to openMainActivity, which starts the main screen without
 * animation, finishes the intro and then shows that ad if the user is not premium.
 */
package de.norletro.app.luxmeter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.luxmeter.model.AdMob;

public class MyIntro extends AppIntro {
    // Tracker
    private PreferenceHelper tracker;
    private AdMob adManager;
    private Context appContext;
    // Remote Konfiguration
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * openMainActivity startet die MainActivity
     */

    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        // Finishing removes the intro from the back stack, so pressing back on the main screen
        // does not return here.
        this.finish();

        // adManager is only created in onStart's non-premium branch, so this check mirrors that
        // one before using it.
        if (!tracker.isPremium()) {
            // Inter-Pause einlegen
            adManager.displayInterstitial();
        }
    }

    @Override
    public void onSlideChanged(Fragment currentFragment, Fragment nextFragment) {
        super.onSlideChanged(currentFragment, nextFragment);
        // Beim wegwischen neue Seite
    }

    @Override
    public void onSkipPressed(Fragment fragment) {
        super.onSkipPressed(fragment);
        openMainActivity();
    }

    /**
     * Beendet das Intro und öffnet die MainActivity
     *
     * @param currentFragment das aktuelle Fragment
     */

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        openMainActivity();
    }

    /**
     * Implementierter Slider (Intro), markiert den ersten Start als erledigt
     *
     * @param savedInstanceState Statusinformation
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context, not the activity, is handed to the preferences and the ad
        // object.
        appContext = getApplicationContext();

        // Erster Start
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();

        // Tracker
        tracker = new PreferenceHelper(this);
        // Erster Start
        editor.putBoolean("first_launch", false);
        // apply writes asynchronously; the flag is set as soon as the intro is created, whether or
        // not the user finishes it.
        editor.apply();

        this.setProgressButtonEnabled(true);
        this.setVibrate(true);
        this.setVibrateIntensity(30);

        // Elemente
        this.addSlide(AppIntroFragment.newInstance(getString(R.string.app_help_header), getString(R.string.app_help_calibrate), R.drawable.speedometer, R.color.bg_main));

        // Step slide titles are built by appending a fixed counter to the shared step header
        // string.
        this.addSlide(AppIntroFragment.newInstance(getString(R.string.app_help_header_step) + " 1/3", getString(R.string.app_help_calibrate_step_1), R.drawable.smartphone_ok, R.color.bg_main));
        this.addSlide(AppIntroFragment.newInstance(getString(R.string.app_help_header_step) + " 2/3", getString(R.string.app_help_calibrate_step_2), R.drawable.smartphone_compare, R.color.bg_main));
        this.addSlide(AppIntroFragment.newInstance(getString(R.string.app_help_header_step) + " 3/3", getString(R.string.app_help_calibrate_step_3), R.drawable.slider, R.color.bg_main));
        this.addSlide(AppIntroFragment.newInstance(getString(R.string.app_help_header_finish), getString(R.string.app_help_calibrate_step_4), R.drawable.ic_check_white_48pt_3x, R.color.bg_main));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so each return to the intro requests a new interstitial for
        // non-premium users.
        if (!tracker.isPremium()) {
            // Werbeanzeigen
            adManager = new AdMob(appContext, remoteConfig.getString("CONF_AD_UNIT_ID_INTRO"));
            adManager.requestNewInterstitial();
        }
    }
}
