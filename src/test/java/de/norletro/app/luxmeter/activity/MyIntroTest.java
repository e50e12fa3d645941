/*
 * Robolectric checks of where finishing the intro slides leads: the main window when a light
 * sensor exists, the no-sensor window otherwise, and an interstitial ad in between when the stored
 * launch count makes one due. finishIntro drives the slides through their buttons, which it finds
 * by label in the view tree. startApp adds the closing of any ad and returns the intent the intro
 * started, so that the main window tests can build from it. Each test sets the sensor and the
 * launch count before it builds the intro.
 */
package de.norletro.app.luxmeter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIntroTest {

    /** Pages through the slides with the next button and presses done. */
    static void finishIntro(MyIntro intro) {
        // The next and done buttons are found by their text labels, written as escaped characters.
        View next = button(intro.getWindow().getDecorView(), "\u276F");
        View done = button(intro.getWindow().getDecorView(), "\u2713");
        // Done becomes visible only on the last slide, so next is clicked until it shows. Idling
        // after each click lets the page change settle before visibility is read again.
        while (done.getVisibility() != View.VISIBLE) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals label exactly; it returns
     * the first match, or null if the tree has none.
     */
    private static View button(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts the app as Android does and goes through the intro, closing an ad if one shows: the
     * window that follows.
     */
    public static Intent startApp() {
        MyIntro intro = Robolectric.buildActivity(MyIntro.class).setup().get();
        finishIntro(intro);
        // When an ad is due, the next window starts only after the ad closes, so the ad is
        // dismissed here; otherwise no started intent would be recorded.
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The intent the intro started, or null if it started none.
        return shadowOf(intro).getNextStartedActivity();
    }

    public static void addLightSensor() {
        // The intro routes to the main window only when a light sensor is registered here; without
        // one it leads to the no-sensor window.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    private static void launchedBefore(long times) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("launch_count", times).apply();
    }

    @Test
    public void doneOpensTheMainWindowWhenNoAdIsDue() {
        addLightSensor();
        Intent next = startApp();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With no launch count stored this is the first launch, so no ad is due and no dialog has
        // shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dueAdIsShownAndClosingItOpensTheMainWindow() {
        addLightSensor();
        launchedBefore(2); // this start is the third: ads are due every third launch
        MyIntro intro = Robolectric.buildActivity(MyIntro.class).setup().get();
        // Runs the work the intro posts on start-up before its slides are paged.
        shadowOf(Looper.getMainLooper()).idle();
        finishIntro(intro);

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad is open, the intro has started nothing yet.
        assertNull(shadowOf(intro).getNextStartedActivity());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The shown ad is counted once under interstitial_impressions.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(intro).getLong("interstitial_impressions", 0));
    }

    @Test
    public void withoutALightSensorTheIntroLeadsToTheNoSensorWindow() {
        // First start, with no launch count and no sensor. launchedBefore then sets the count to
        // 2, which makes the next start the third, when an ad is due, so the same destination is
        // checked again after an ad is closed.
        assertEquals(NoSensorActivity.class.getName(), startApp().getComponent().getClassName()); // no ad due
        launchedBefore(2);
        MyIntro intro = Robolectric.buildActivity(MyIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        finishIntro(intro);
        // The ad must be closed before the intro starts its next window, which here is the
        // no-sensor one as well.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NoSensorActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
