package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders (SDK not served): each builder collects the fields
 * of one hit into the map {@link Tracker#send} takes.
 */
public class HitBuilders {

    /**
     * Common part of the builders.
     */
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new LinkedHashMap<>();

        protected HitBuilder() {
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }

        void put(String name, String value) {
            fields.put(name, value);
        }
    }

    /**
     * A screen view hit; the screen name comes from the tracker.
     */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            put("hitType", "screenview");
        }
    }

    /**
     * An event hit.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            put("hitType", "event");
        }

        public EventBuilder setCategory(String category) {
            put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            put("label", label);
            return this;
        }
    }
}
