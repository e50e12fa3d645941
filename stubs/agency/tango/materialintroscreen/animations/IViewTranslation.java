package agency.tango.materialintroscreen.animations;

import android.view.View;

import androidx.annotation.FloatRange;

/**
 * Stand-in for material-intro-screen's IViewTranslation (no androidx build served): moves or
 * fades a view of the intro screen as a swipe goes from 0 to 1.
 */
public interface IViewTranslation {

    void translate(View view, @FloatRange(from = 0, to = 1.0) float percentage);
}
