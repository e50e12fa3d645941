package com.github.paolorotolo.appintro;

/**
 * Stand-in for AppIntro's AppIntro activity (no androidx build served): the intro with a
 * coloured bottom bar and text buttons. Subclasses add slides with addSlide and react in
 * onSkipPressed / onDonePressed / onSlideChanged; the paging lives in {@link AppIntroBase}.
 */
public abstract class AppIntro extends AppIntroBase {

    public AppIntro() {
        super("SKIP", "NEXT", "DONE", 0x33000000);
    }
}
