/*
 * Holds badge appearance settings and applies them to a TextView in applyWithColor, in this order:
 * the background, then the text color, then padding and a minimum width. Sizes are kept as dp
 * holders and turned into pixels with the view's context. The defaults are 2 dp vertical padding,
 * 3 dp horizontal padding and a 20 dp minimum width.
 */
package app.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikepenz.materialdrawer.R;
import com.mikepenz.materialdrawer.model.utils.BadgeDrawableBuilder;
import com.mikepenz.materialize.holder.ColorHolder;
import com.mikepenz.materialize.util.UIUtils;

public class BadgeStyle {
    private TextBadgeStyle primaryStyle;
    private TextBadgeStyle secondaryStyle;
    private TextBadgeStyle textStyle;
    private IconSizeStyle iconStyle;
    private int backgroundResId= R.drawable.material_drawer_badge;
    private Drawable background;
    private IconSizeStyle paddingVertical=IconSizeStyle.ofSize(2);
    private IconSizeStyle paddingHorizontal=IconSizeStyle.ofSize(3);
    private IconSizeStyle minWidth=IconSizeStyle.ofSize(20);
    public TextBadgeStyle getPrimaryStyle(){
        return primaryStyle;
    }
    public TextBadgeStyle getSecondaryStyle(){
        return secondaryStyle;
    }
    public IconSizeStyle getIconStyle(){
        return iconStyle;
    }
    public int getBackgroundResId(){
        return backgroundResId;
    }
    /**
     * Passes no secondary color, so the text color changes only when textStyle is set.
     */
    public void applyTo(TextView textView){
        applyWithColor(textView,null);
    }
    public void applyWithColor(@NonNull TextView textView,ColorStateList secondaryBadgeColor){
        Context ctx=textView.getContext();
        // Without an explicit drawable, BadgeDrawableBuilder builds a new one from this style on
        // every call, so each view gets its own drawable.
        if(background==null){
            Drawable mBackground= new BadgeDrawableBuilder(this).build(ctx);
            UIUtils.setBackground(textView,mBackground);
        }else{
            UIUtils.setBackground(textView,background);
        }
        //apply text style or secondary color
        if (textStyle != null) {
            // textStyle takes precedence over secondaryBadgeColor; with both null, no text color
            // is set here.
            ColorHolder.applyToOr(textStyle, textView, null);
        } else if (secondaryBadgeColor != null) {
            textView.setTextColor(secondaryBadgeColor);
        }

        //apply paddings
        final int paddingH=paddingHorizontal.asPixel(ctx);
        final int paddingV=paddingVertical.asPixel(ctx);
        // Left equals right and top equals bottom, so for example the defaults give 3 dp at each
        // side and 2 dp above and below.
        textView.setPadding(
                paddingH,
                paddingV,
                paddingH,
                paddingV);

        //apply minimum width
        textView.setMinWidth(minWidth.asPixel(ctx));

    }
}
