/*
 * Robolectric checks of the main window, reached the way the app starts it, through the intro: the
 * fragment and action bar title each drawer id shows, the activities and pages other ids open, the
 * fragment kept over recreation, the back prompt with its don't-ask box and the premium flag, and
 * ads on fragment switches. Preferences are written before startMain so that the intro and the
 * main window read them when they are created. Every helper idles the main looper so that posted
 * work has run before the next assertion.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.contacts.ui.ContactListFragment;
import app.contacts.ui.RecordFragment;
import app.contacts.ui.SettingsFragment;
import de.norletro.app.luxmeter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Adds a light sensor so that the intro leads here and not to the no-sensor window. It then
     * builds the main window from the very intent the intro started and runs it through create,
     * start and resume.
     */
    public static ActivityController<MainActivity> startMain() {
        MyIntroTest.addLightSensor();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MyIntroTest.startApp()).setup();
        // Work the window posts during start-up, such as fragment transactions, runs only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The fragment currently placed in the content layout, or null if none is.
     */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /**
     * Passing true runs the drawer's item handling just as a tap would, which is what switches
     * fragments or starts activities; idling lets the resulting transaction or start take effect.
     */
    public static void select(MainActivity main, long id) {
        main.drawerResult.setSelection(id, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static long selectedDrawerItem(MainActivity main) {
        return main.drawerResult.getCurrentSelection();
    }

    @Test
    public void drawerSwitchesTheShownFragment() {
        MainActivity main = startMain().get();
        // The measuring fragment is the start screen before any drawer item is chosen.
        assertTrue(shown(main) instanceof RecordFragment);
        assertEquals(main.getString(R.string.measure), main.getSupportActionBar().getTitle());

        // Ids 3 and 4 switch the fragment inside this window and also set the action bar title to
        // the chosen screen.
        select(main, 3);
        assertTrue(shown(main) instanceof ContactListFragment);
        assertEquals(main.getString(R.string.locations), main.getSupportActionBar().getTitle());
        select(main, 4);
        assertTrue(shown(main) instanceof SettingsFragment);
        assertEquals(main.getString(R.string.settings), main.getSupportActionBar().getTitle());
    }

    @Test
    public void drawerOpensRecordsLinksAndTheStore() {
        MainActivity main = startMain().get();
        // Started intents are queued and getNextStartedActivity takes them in order, so each check
        // reads the intent of the select just before it.
        select(main, 13);
        assertEquals(Uri.parse("https://app-maker.example/datenschutz"), shadowOf(main).getNextStartedActivity().getData());
        select(main, 9);
        assertEquals(Uri.parse("https://app-maker.example/impressum"), shadowOf(main).getNextStartedActivity().getData());
        select(main, 14);
        assertEquals(Uri.parse("market://details?id=com.example.luxmeter.paid"), shadowOf(main).getNextStartedActivity().getData());
        // Id 2 is checked last because it starts the records window and finishes this one.
        select(main, 2);
        assertEquals(RecordsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shownFragmentSurvivesRecreation() {
        ActivityController<MainActivity> controller = startMain();
        select(controller.get(), 4);
        // recreate destroys the activity and builds a new instance from its saved state, so
        // controller.get() now returns the new window, whose fragment must be restored rather than
        // reset to the default one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof SettingsFragment);
    }

    @Test
    public void backAsksBeforeLeavingAndATickedBoxStopsAsking() {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putLong("launch_count", 5).apply(); // "don't ask again" is offered from the third launch
        // With five earlier launches, the intro's due ad is closed inside startApp, so the only
        // dialog that follows is the leave prompt.
        MainActivity main = startMain().get();
        main.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(main.isFinishing());

        CheckBox dontAsk = sheet.findViewById(R.id.dont_ask_check_box);
        assertTrue(dontAsk.isShown());
        // Ticking the box before pressing exit stores the choice, and exit then finishes the
        // window.
        dontAsk.setChecked(true);
        sheet.findViewById(R.id.exit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        // Preferences persist within the test, so the second window starts with the stored choice.
        // The reset forgets the dialogs of the first run and of the intro, so a null latest dialog
        // means back opened none and finished directly.
        MainActivity again = startMain().get();
        ShadowDialog.reset();
        again.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void paidUsersLeaveWithoutAPrompt() {
        // No launch count is set, so no ad is due during start-up, and a null latest dialog after
        // back shows that the premium flag skips the prompt.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IS_PREMIUM", true).apply();
        MainActivity main = startMain().get();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void dueAdsShowOnFragmentSwitches() {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putLong("launch_count", 5).apply(); // the intro makes it the sixth launch: ads are due
        MainActivity main = startMain().get();
        // Forgets the intro's ad dialog so that the dialog checked below can only come from the
        // fragment switch.
        ShadowDialog.reset();
        select(main, 3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
