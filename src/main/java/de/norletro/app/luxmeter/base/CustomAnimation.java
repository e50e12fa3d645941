/*
 * Runs a five-slide calibration walkthrough on top of the AppIntro library. init first stores the
 * first-launch flag as false in the default shared preferences, then adds the slides and selects a
 * fade transition between them. Skip, done and the getStarted view handler all end in
 * openMainActivity, which closes this screen and opens MainActivity; skip also shows a short
 * toast. The nested ZoomOutPageTransformer shrinks and fades each page by its offset from the
 * centre.
 */
package de.norletro.app.luxmeter.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;

/**
 * CustomAnimation
 */

public class CustomAnimation extends AppIntro {
    @Override
    public void init(Bundle savedInstanceState) {

        //set intro flag
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // The flag is written while the intro is being built, not when it ends, so it is stored as
        // false even if the user leaves before the last slide.
        preferencesEditor.putBoolean("first_launch", false);
        preferencesEditor.apply();

        // calibration slides
        addSlide(AppIntroFragment.newInstance(getString(R.string.calibration), getString(R.string.lets_start), R.drawable.speedometer, R.color.bg_main));
        // Step titles join the translated step word with a hard-coded counter, so adding or
        // removing a step means updating every "n/3" by hand.
        addSlide(AppIntroFragment.newInstance(getString(R.string.step) + " 1/3", getString(R.string.app_help_calibrate_step_1), R.drawable.smartphone_ok, R.color.bg_main));
        addSlide(AppIntroFragment.newInstance(getString(R.string.step) + " 2/3", getString(R.string.app_help_calibrate_step_2), R.drawable.smartphone_compare, R.color.bg_main));
        addSlide(AppIntroFragment.newInstance(getString(R.string.step) + " 3/3", getString(R.string.app_help_calibrate_step_3), R.drawable.slider, R.color.bg_main));
        addSlide(AppIntroFragment.newInstance(getString(R.string.finish), getString(R.string.app_help_calibrate_step_4), R.drawable.ic_check_white_48pt_3x, R.color.bg_main));

        setFadeAnimation();
    }


    private void openMainActivity() {
        Intent i = new Intent(CustomAnimation.this, MainActivity.class);
        // finish only marks this activity to close, so startActivity afterwards still works, and
        // back from MainActivity does not return to the intro.
        finish();
        startActivity(i);
    }

    @Override
    public void onSkipPressed() {
        openMainActivity();
        Toast.makeText(getApplicationContext(), getString(R.string.skip), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDonePressed() {
        openMainActivity();
    }

    /**
     * The single View parameter matches the signature Android requires for a click handler named
     * in a layout's onClick attribute.
     */
    public void getStarted(View v) {
        openMainActivity();
    }

    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // position is the page's offset in page widths: 0 is centred, -1 is one full page to
            // the left, 1 one full page to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: at position 0.1 the scale is max(0.85, 0.9) = 0.9, so each margin is 5%
                // of the page size and alpha is 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67; from |position|
                // 0.15 outward the scale stays at 0.85 and alpha at 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls the shrunken page toward the centre: a page to the left moves
                // right, a page to the right moves left.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
