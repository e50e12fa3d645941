package de.norletro.app.luxmeter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.b;
import com.github.paolorotolo.appintro.k;
import com.google.firebase.b.a;

/**
 * Intro slides; both end callbacks below lead to openMainActivity.
 */
public class MyIntro extends b {
    // Tracker
    private Tracker tracker;
    private AdManager adManager;
    private Context appContext;
    // Remote Konfiguration
    private a remoteConfig = a.a();

    /**
     * openMainActivity startet die MainActivity
     */

    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        // The main screen opens without a transition animation.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        // Finishing keeps the intro off the back stack.
        this.finish();

        // adManager exists only for non-premium users, created in onStart under the same check.
        if (!tracker.isPremium()) {
            // Inter-Pause einlegen
            adManager.show();
        }
    }

    @Override
    public void a(Fragment currentFragment, Fragment nextFragment) {
        super.a(currentFragment, nextFragment);
        // Beim wegwischen neue Seite
    }

    @Override
    public void b(Fragment fragment) {
        super.b(fragment);
        openMainActivity();
    }

    /**
     * Beendet das Intro und öffnet die MainActivity
     *
     * @param currentFragment das aktuelle Fragment
     */

    @Override
    public void d(Fragment currentFragment) {
        super.d(currentFragment);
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

        appContext = getApplicationContext();

        // Erster Start
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();

        // Tracker
        tracker = new Tracker(this);
        // Erster Start
        editor.putBoolean("first_launch", false);
        editor.apply();

        this.b(true);
        this.c(true);
        this.d(30);

        // Elemente
        this.c(k.a(getString(R.string.app_help_header), getString(R.string.app_help_calibrate), R.drawable.speedometer, R.color.bg_main));

        // The step numbers are written into the headers, so adding or removing a step means
        // renumbering every header.
        this.c(k.a(getString(R.string.app_help_header_step) + " 1/3", getString(R.string.app_help_calibrate_step_1), R.drawable.smartphone_ok, R.color.bg_main));
        this.c(k.a(getString(R.string.app_help_header_step) + " 2/3", getString(R.string.app_help_calibrate_step_2), R.drawable.smartphone_compare, R.color.bg_main));
        this.c(k.a(getString(R.string.app_help_header_step) + " 3/3", getString(R.string.app_help_calibrate_step_3), R.drawable.slider, R.color.bg_main));
        this.c(k.a(getString(R.string.app_help_header_finish), getString(R.string.app_help_calibrate_step_4), R.drawable.ic_check_white_48pt_3x, R.color.bg_main));
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!tracker.isPremium()) {
            // Werbeanzeigen
            adManager = new AdManager(appContext, remoteConfig.b("CONF_AD_UNIT_ID_INTRO"));
        }
    }
}
