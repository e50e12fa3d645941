/*
 * Supplies a Typeface on demand, using the given Context to load it.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getTypeface(Context context);
}
