package de.norletro.app.luxmeter.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The alarm given when the reading falls below the threshold: a tone and a vibration.
 */
public class AlertHelper {

    private static final int DURATION_MS = 500;

    public static void alert(Context context) {
        new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME)
                .startTone(ToneGenerator.TONE_PROP_BEEP, DURATION_MS);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(DURATION_MS);
    }
}
