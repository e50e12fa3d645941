package de.norletro.app.luxmeter.utils;

/**
 * Converts illuminance from lux to foot-candles (1 fc = 1 lm/ft² = 10.7639 lx).
 */
public class LuxConverter {

    private static final double LUX_PER_FOOT_CANDLE = 10.7639;

    public static double toFootCandles(double lux) {
        return lux / LUX_PER_FOOT_CANDLE;
    }
}
