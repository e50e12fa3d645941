/*
 * Collects the category, action, screen and label strings for Google Analytics, grouped by
 * dialogs, buttons, screens, coffee, settings, common actions, intro and drawables. Only the
 * values reach the analytics calls, so field names can change freely, but a changed value is a
 * different label. Several values repeat across groups, so a value alone does not always show
 * which constant produced it.
 */
package de.norletro.app.sharedlibrary.helper;

public class GoogleTrackerKey {
    // DIALOG Google Analytics
    public static final String GOOGLE_TRACKER_CAT_DIALOG_RATING = "Rating Dialog";
    public static final String GOOGLE_TRACKER_CAT_DIALOG_THANK_YOU = "Coffee Dialog";
    public static final String GOOGLE_TRACKER_CAT_DIALOG_TRANSLATE = "Translate Dialog";
    public static final String GOOGLE_TRACKER_ACTION_DIALOG_PRESSED_FEEDBACK = "Button Feedback";
    public static final String GOOGLE_TRACKER_ACTION_DIALOG_PRESSED_RATE = "Button Rate";
    public static final String GOOGLE_TRACKER_ACTION_DIALOG_PRESSED_NOTHANKS = "Button Abbrechen";
    public static final String GOOGLE_TRACKER_ACTION_DIALOG_PRESSED_TRANSLATE = "Button Translate";
    public static final String GOOGLE_TRACKER_ACTION_DIALOG_PRESSED_BACK = "Back-Taste";
    /**
     * Non-ASCII letters here and below are written as Java Unicode escapes, so the value does not
     * depend on the encoding of the source file.
     */
    public static final String GOOGLE_BTN_RESET = "Zur\u00fccksetzen";
    public static final String GOOGLE_BTN_RESET_SETTINGS = "Einstellungen zur\u00fccksetzen";
    public static final String GOOGLE_BTN_HOLD = "Halten";

    // BUTTON Google Analytics
    public static final String GOOGLE_TRACKER_CAT_BTN = "Button";
    /**
     * This is the generic pressed action; GOOGLE_TRACKER_ACTION_BTN_PRESSED further down holds a
     * different value, so the two are separate actions.
     */
    public static final String GOOGLE_TRACKER_ACTION_PRESSED = "PRESSED";

    // Screens
    public static final String GOOGLE_TRACKER_SCREEN_MAIN = "Startseite";
    /**
     * Same value as GOOGLE_PREF_TRANSLATE, so a screen view and a settings label with this text
     * cannot be told apart by value.
     */
    public static final String GOOGLE_TRACKER_SCREEN_TRANSLATE = "\u00dcbersetzen";
    /**
     * Same value as GOOGLE_PREF_FEEDBACK.
     */
    public static final String GOOGLE_TRACKER_SCREEN_FEEDBACK = "Feedback";
    /**
     * Same value as GOOGLE_TRACKER_CAT_SETTINGS.
     */
    public static final String GOOGLE_TRACKER_SCREEN_SETTINGS = "Einstellungen";
    public static final String GOOGLE_TRACKER_SCREEN_HELP = "Hilfe";
    public static final String GOOGLE_TRACKER_SCREEN_IMPRESSUM = "Impressum";
    public static final String GOOGLE_TRACKER_SCREEN_COFFEE = "Buy Coffee";

    // COFFEE Google Analytics
    public static final String GOOGLE_TRACKER_CAT_COFFEE = "Coffee";

    // SETTINGS
    public static final String GOOGLE_TRACKER_CAT_SETTINGS = "Einstellungen";
    public static final String GOOGLE_PREF_UNIT = "Einheit";
    public static final String GOOGLE_PREF_THEME = "Theme";
    public static final String GOOGLE_PREF_LANGUAGE = "Sprache";
    public static final String GOOGLE_PREF_LANGUAGE_CHANGED = "Sprache ge\u00e4ndert";
    public static final String GOOGLE_PREF_LANGUAGE_SUPPORT = "Sprache support";
    public static final String GOOGLE_PREF_COFFEE = "Kaffee spenden";
    public static final String GOOGLE_PREF_TRANSLATE = "\u00dcbersetzen";
    public static final String GOOGLE_PREF_FEEDBACK = "Feedback";
    public static final String GOOGLE_PREF_KEEP_ON = "Bildschirm anlassen";
    public static final String GOOGLE_PREF_CALIBRATE = "Kalibrieren";
    public static final String GOOGLE_PREF_PUSH = "Push-Benachrichtigung";
    public static final String GOOGLE_PREF_GET_PREMIUM = "Get Premium";

    // COMMON ACTIONS
    public static final String GOOGLE_TRACKER_ACTION_OK = "Ok";
    public static final String GOOGLE_TRACKER_ACTION_LATER = "Later";
    public static final String GOOGLE_TRACKER_ACTION_YES = "Yes";
    public static final String GOOGLE_TRACKER_ACTION_NO = "No";

    // INTRO
    public static final String GOOGLE_TRACKER_CAT_INTRO = "Intro";

    // Intro options
    public static final String GOOGLE_INTRO_DONE = "done";
    /**
     * The intro outcome values are lowercase, unlike most labels here, so exact string comparisons
     * must keep that case.
     */
    public static final String GOOGLE_INTRO_SKIPPED = "skipped";

    // DRAWABLE
    public static final String GOOGLE_TRACKER_ACTION_DRAWABLE_PRESSED = "Drawable pressed";
    public static final String GOOGLE_TRACKER_ACTION_BTN_PRESSED = "Button pressed";
}
