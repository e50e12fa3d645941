package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs 0.9's DialogAction (library served only for the old support
 * library): names the three action buttons of a {@link MaterialDialog}.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
