package de.norletro.app.sharedlibrary.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void validatesTheMinimumLength() {
        assertFalse(Utils.hasMinLength("a", 2));
        assertTrue(Utils.hasMinLength("ab", 2));
        assertFalse(Utils.hasMinLength(null, 2));
    }

    @Test
    public void roundsAndFormats() {
        assertEquals(1.34, Utils.round(67 / 50d, 2), 0);
        assertEquals(2.67, Utils.round(2.675, 2), 0); // the exact binary value is below 2.675
        assertEquals("1234.6", Utils.format(1234.56));
        assertEquals("1.5", Utils.format(1.5));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativePlaces() {
        Utils.round(1.5, -1);
    }

    @Test
    public void opensTheStoreListingOrItsWebPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = view("https://play.google.com/store/apps/details?id=de.norletro.app.luxmeter.paid");
        Intent market = view("market://details?id=de.norletro.app.luxmeter.paid");
        handle(activity, web);

        Utils.openStoreListing(activity, "de.norletro.app.luxmeter.paid");
        assertEquals(web.getData(), shadow.getNextStartedActivity().getData());

        handle(activity, market);
        Utils.openStoreListing(activity, "de.norletro.app.luxmeter.paid");
        assertEquals(market.getData(), shadow.getNextStartedActivity().getData());
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void handle(Activity activity, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "Handler" + intent.getScheme();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
