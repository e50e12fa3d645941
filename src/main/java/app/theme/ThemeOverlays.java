/*
 * Wraps a context in the material theme overlay found in the view's attributes or default style,
 * then applies the view's own theme attribute on top, so an explicit theme wins over the overlay.
 * When no overlay is set, or the context already is a wrapper for that overlay, the context is
 * returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    /**
     * Order matters: index 0 is the platform theme attribute and index 1 the material one, as
     * resolveThemeId reads them.
     */
    private static final int[] themeAttrs =
            { android.R.attr.theme, com.google.android.material.R.attr.theme };
    private static final int[] overlayAttrs =
            { com.google.android.material.R.attr.materialThemeOverlay };

    private static int resolveThemeId(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeId = ta.getResourceId(0, 0);
        int appThemeId = ta.getResourceId(1, 0);
        ta.recycle();
        // The platform theme wins; the material one is used only when the platform one is absent.
        return androidThemeId == 0 ? appThemeId : androidThemeId;
    }

    /**
     * Reads the overlay with the default style attribute and resource, so a style can supply it
     * when the view does not; 0 means none.
     */
    private static int resolveOverlayId(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayId = ta.getResourceId(0, 0);
        ta.recycle();
        return overlayId;
    }

    @NonNull
    public static Context wrapWithOverlay(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayThemeId = resolveOverlayId(context, attrs, defStyleAttr, defStyleRes);

        // Already using the material overlay.
        boolean isContextThemeWrapper = context instanceof ContextThemeWrapper;
        boolean isDefaultOverlay = false;
        if (isContextThemeWrapper) {
            // Equal resource ids mean this overlay is already applied, which avoids wrapping the
            // same context twice.
            isDefaultOverlay = ((ContextThemeWrapper) context).getThemeResId() == overlayThemeId;
        }
        if (overlayThemeId != 0 && !isDefaultOverlay) {
            Context wrapped = new ContextThemeWrapper(context, overlayThemeId);
            // Read from the unwrapped context so the view's own theme attribute is found from its
            // attributes.
            int themeId = resolveThemeId(context, attrs);
            if (themeId != 0) {
                // force true lets the view's theme values replace those set by the overlay.
                wrapped.getTheme().applyStyle(themeId, true);
            }
            return wrapped;
        }
        return context;
    }
}
