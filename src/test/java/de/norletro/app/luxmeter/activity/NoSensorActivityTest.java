/*
 * Checks that the no-sensor window is declared so that it resolves, that it shows its message, and
 * that two resource ids keep fixed values.
 */
package de.norletro.app.luxmeter.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NoSensorActivityTest {

    @Test
    public void showsItsPinnedLayout() {
        // An explicit intent for the window; resolveActivity returns null if the manifest does not
        // declare the window.
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                NoSensorActivity.class));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        NoSensorActivity activity = Robolectric.buildActivity(NoSensorActivity.class, intent).setup().get();

        // The layout's root is the content frame's first child, and that root's second child must
        // be the message text, so reordering the layout's views breaks this check.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.getChildAt(0);
        TextView message = (TextView) ((ViewGroup) shown).getChildAt(1);
        assertEquals(activity.getString(de.norletro.app.luxmeter.R.string.no_sensor_message), message.getText().toString());
        // These compare the layout's generated id and the text under a raw string id with fixed
        // numbers, so any change to the resource ids makes them fail.
        assertEquals(0x7f0c001d, de.norletro.app.luxmeter.R.layout.activity_no_sensor);
        assertEquals("Settings", activity.getString(2131887510));
    }
}
