package de.norletro.app.luxmeter.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The remote config defaults (res/xml/remote_config_defaults.xml) give CONF_MIN_LAUNCHES 3,
 * CONF_MODULO_AD 3 and CONF_MAX_FREE_ENTRIES 3.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private PreferenceHelper helper;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        helper = new PreferenceHelper(activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void initializeCountsLaunchesAndKeepsTheFirstLaunchDate() {
        assertTrue(helper.isFirstLaunch());
        helper.initialize();
        long firstLaunch = helper.getFirstLaunch();
        assertFalse(helper.isFirstLaunch());
        assertTrue(firstLaunch > 0);
        helper.initialize();
        assertEquals(2, helper.getLaunchCount());
        assertEquals(firstLaunch, helper.getFirstLaunch());
        assertEquals(0, helper.getDaysUsed());
    }

    @Test
    public void adsAreDueOnEveryThirdLaunchForUnpaidUsers() {
        helper.initialize();
        helper.initialize();
        assertFalse(helper.shouldShowAds());
        helper.initialize();
        assertTrue(helper.shouldShowAds());
        helper.setPremium(true);
        assertFalse(helper.shouldShowAds());
    }

    @Test
    public void thresholdIsReadFromItsText() {
        assertFalse(helper.hasLimit());
        preferences.edit().putString("pref_threshold", "12.5").apply();
        assertTrue(helper.hasLimit());
        assertEquals(12.5f, helper.getLimit(), 0);
        preferences.edit().putString("pref_threshold", "abc").apply();
        assertFalse(helper.hasLimit());
        assertEquals(0f, helper.getLimit(), 0);
    }

    @Test
    public void exitPromptCanBeSwitchedOffAfterEnoughLaunches() {
        helper.initialize();
        assertTrue(helper.shouldShowExitSheet());
        assertFalse(helper.shouldShowDontAskCheckbox());
        helper.initialize();
        helper.initialize();
        assertTrue(helper.shouldShowDontAskCheckbox());
        helper.disableExitPrompt();
        assertFalse(helper.shouldShowExitSheet());
    }

    @Test
    public void unpaidUsersMayAddEntriesUpToTheFreeLimit() {
        helper.initialize();
        assertTrue(helper.isAllowed(0));
        assertTrue(helper.isAllowed(2));
        assertFalse(helper.isAllowed(3));
        helper.setPremium(true);
        assertTrue(helper.isAllowed(100));
    }
}
