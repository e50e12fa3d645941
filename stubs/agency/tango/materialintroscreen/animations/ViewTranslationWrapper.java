package agency.tango.materialintroscreen.animations;

import android.view.View;

import androidx.annotation.FloatRange;

/**
 * Stand-in for material-intro-screen's ViewTranslationWrapper (no androidx build served): a view
 * of the intro screen with the translation it gets while it enters, that is while the user swipes
 * from the first slide to the second.
 */
public class ViewTranslationWrapper {

    private final View view;
    private IViewTranslation enterTranslation = (view, percentage) -> {
    };

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    /**
     * Applies the enter translation for this much of the swipe.
     */
    public void enterTranslate(@FloatRange(from = 0, to = 1.0) float percentage) {
        enterTranslation.translate(view, percentage);
    }
}
