package app.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import f.a_2;

import java.io.FileNotFoundException;

/**
 * Image badge whose source can be a resource, drawable, bitmap, URI or icon builder.
 */
public class ImageBadge extends r5.c_2{

    private g5.a_2 iconBuilder;

    public ImageBadge(@DrawableRes int iconRes) {
        super(iconRes);
    }

    public ImageBadge(Drawable imageDrawable) {
        super(imageDrawable);
    }

    /**
     * A null imageView does nothing and a null badge hides the view. The bitmap is the fallback
     * because createDrawable never uses it.
     */
    public static void bind(ImageBadge badge, ImageView imageView, @ColorInt int hexColor, boolean applyMenuIconMultipliedAlpha, int paddingDp) {
        if (imageView != null && badge != null) {
            Drawable badgeDrawable = drawableOf(badge, imageView.getContext(), hexColor, applyMenuIconMultipliedAlpha, paddingDp);
            if (badgeDrawable != null) {
                imageView.setImageDrawable(badgeDrawable);
                imageView.setVisibility(View.VISIBLE);
            } else if (badge.d() != null) {
                imageView.setImageBitmap(badge.d());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public static Drawable drawableOf(ImageBadge badge,Context context, @ColorInt int hexColor,boolean applyMenuIconMultipliedAlpha, int paddingDp){
        // Returns null for a null badge.
        return badge == null ? null : badge.createDrawable(context,hexColor,applyMenuIconMultipliedAlpha,paddingDp);
    }

    @Override
    public boolean b(ImageView imageView, String imageViewTag) {
        // now we set the Image
        if (g() != null) {
            if (!o5.b_2.c().d(imageView,g(),imageViewTag)) {
                // Reached when the call above returns false; the URI is then set directly.
                imageView.setImageURI(g());
            }
        } else if (e() != null) {
            imageView.setImageDrawable(e());
        } else if (d() != null) {
            imageView.setImageBitmap(d());
        } else if (f() != -1) {
            // -1 means no resource id.
            imageView.setImageResource(f());
        } else {
            //check if we have an icon
            if (this.iconBuilder!=null){
                imageView.setImageDrawable(new f5.a_2(imageView.getContext(),this.iconBuilder).a());
            }else {
                imageView.setImageBitmap(null);
                return false;
            }
        }
        return true;
    }
    public Drawable createDrawable(Context context, @ColorInt int hexColor, boolean applyMenuIconMultipliedAlpha, int paddingDp) {
        // Priority differs from b: icon builder, then resource, then URI. e() is kept only when
        // none of these replaces it, including when the URI cannot be opened.
        Drawable iconBadge=e();
        if (this.iconBuilder != null) {
            iconBadge=new f5.a_2(context,this.iconBuilder)
                    .h(hexColor)
                    .C(24)
                    .v(paddingDp);
        }else if (f() != -1) {
            iconBadge= a_2.b(context,f());
        }else if (g() != null) {
            try {
                iconBadge = Drawable.createFromStream(context.getContentResolver().openInputStream(g()),  g().toString());
            } catch (FileNotFoundException e) {
                //we do not create a drawable
            }
        }
        //tint the drawable with the given color if requested
        if (iconBadge != null && applyMenuIconMultipliedAlpha && this.iconBuilder == null) {
            // mutate() keeps the color filter from affecting other drawables that share the same
            // state.
            iconBadge = iconBadge.mutate();
            iconBadge.setColorFilter(hexColor, PorterDuff.Mode.SRC_IN);
        }
        return iconBadge;
    }
}
