/*
 * A char code point together with the provider of the typeface that draws it.
 */
package app.font;

public interface GlyphSource {
    char getCodePoint();
    TypefaceProvider getTypefaceProvider();
}
