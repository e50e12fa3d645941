package de.norletro.app.luxmeter.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.base.AppConfig;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.sharedlibrary.helper.Utils;

/**
 * Shared screen setup: preferences, ad helper and toolbar. Subclasses call setupToolbar after
 * setContentView, because it looks up R.id.toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ActionBar actionBar;
    protected PreferenceHelper adHelper;
    protected SharedPreferences preferences;
    protected Toolbar toolbar;
    protected FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Ad helper
        adHelper = new PreferenceHelper(this);

        // Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Keep the screen on
        if (adHelper.getPrefKeepOn() && adHelper.isPremium()) {
            // Only paid users with the option on keep the screen on; for everyone else the flag is
            // cleared explicitly.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get reference to the action bar.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Changes the toolbar title
     *
     * @param resource reference to string resource
     */
    public void setToolbarTitle(final int resource) {
        // Does nothing until setupToolbar has obtained an action bar.
        if (actionBar != null) {
            actionBar.setTitle(resource);
        }
    }

    /**
     * Logs a user action to Firebase Analytics: the action is the event, category and label go
     * with it.
     */
    protected void logEvent(String action, String category, String label) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        analytics.logEvent(action, params);
    }

    /**
     * Writes a debug line to the log under the app's debug tag.
     */
    public static void debug(String text) {
        Utils.debug(AppConfig.DEBUG, text);
    }
}
