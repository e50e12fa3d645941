package com.crashlytics.android.answers;

/**
 * Stand-in for Fabric Answers' CustomEvent (SDK not served): an event with a name only.
 */
public class CustomEvent {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "CustomEvent{eventName=" + eventName + "}";
    }
}
