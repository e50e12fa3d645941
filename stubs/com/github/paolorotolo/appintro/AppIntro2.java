package com.github.paolorotolo.appintro;

import android.graphics.Color;

/**
 * Stand-in for AppIntro's AppIntro2 activity (no androidx build served): the intro whose bottom
 * bar is transparent over the slide and whose buttons are symbols. Subclasses add slides with
 * addSlide and react in onSkipPressed / onDonePressed / onSlideChanged; the paging lives in
 * {@link AppIntroBase}.
 */
public abstract class AppIntro2 extends AppIntroBase {

    public AppIntro2() {
        super("\u00BB", "\u276F", "\u2713", Color.TRANSPARENT);
    }
}
