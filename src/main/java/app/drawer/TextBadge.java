/*
 * Badge text given either as a char sequence or as a string resource id, both stored by
 * StringHolder.
 */
package app.drawer;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class TextBadge extends com.mikepenz.materialize.holder.StringHolder {
    public TextBadge(@NonNull CharSequence text) {
        super(text);
    }

    public TextBadge(@StringRes int textRes) {
        super(textRes);
    }
}
