/*
 * Image source for drawer badges, held by the parent holder as a resource id, drawable, bitmap or
 * URI, or here as an iconics icon. bind puts the image into an ImageView and shows or hides the
 * view. createDrawable produces a drawable, optionally tinted, and applyTo sets the image straight
 * on a view. The two resolve the sources in different orders, so a badge holding several sources
 * can show a different image depending on which path is used.
 */
package app.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.IOException;
import java.io.InputStream;

public class ImageBadge extends com.mikepenz.materialize.holder.ImageHolder{

    /**
     * Iconics icon; when non-null it wins in createDrawable but is only the last choice in
     * applyTo.
     */
    private com.mikepenz.iconics.typeface.IIcon iconBuilder;

    public ImageBadge(@DrawableRes int iconRes) {
        super(iconRes);
    }

    public ImageBadge(Drawable imageDrawable) {
        super(imageDrawable);
    }

    /**
     * A null badge hides the view, and a null imageView makes the call do nothing. The drawable
     * from createDrawable is preferred, then the held bitmap, which createDrawable never looks at;
     * with neither, the view is hidden.
     */
    public static void bind(ImageBadge badge, ImageView imageView, @ColorInt int hexColor, boolean tint, int paddingDp) {
        if (imageView != null && badge != null) {
            Drawable badgeDrawable = drawableOf(badge, imageView.getContext(), hexColor, tint, paddingDp);
            if (badgeDrawable != null) {
                imageView.setImageDrawable(badgeDrawable);
                imageView.setVisibility(View.VISIBLE);
            } else if (badge.getBitmap() != null) {
                imageView.setImageBitmap(badge.getBitmap());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public static Drawable drawableOf(ImageBadge badge,Context context, @ColorInt int hexColor,boolean tint, int paddingDp){
        // A null badge yields null instead of a call on it.
        return badge == null ? null : badge.createDrawable(context,hexColor,tint,paddingDp);
    }

    @Override
    public boolean applyTo(ImageView imageView, String imageViewTag) {
        // now we set the Image
        if (getUri() != null) {
            // The shared drawer image loader gets the first chance; only when it returns false is
            // the URI set directly on the view.
            if (!com.mikepenz.materialdrawer.util.DrawerImageLoader.getInstance().setImage(imageView,getUri(),imageViewTag)) {
                imageView.setImageURI(getUri());
            }
        } else if (getIcon() != null) {
            imageView.setImageDrawable(getIcon());
        } else if (getBitmap() != null) {
            imageView.setImageBitmap(getBitmap());
        } else if (getIconRes() != -1) {
            imageView.setImageResource(getIconRes());
        } else {
            //check if we have an icon
            if (this.iconBuilder!=null){
                imageView.setImageDrawable(new com.mikepenz.iconics.IconicsDrawable(imageView.getContext(),this.iconBuilder).actionBar());
            }else {
                // With no source at all the view is cleared, and false tells the caller nothing
                // was shown.
                imageView.setImageBitmap(null);
                return false;
            }
        }
        return true;
    }
    public Drawable createDrawable(Context context, @ColorInt int hexColor, boolean tint, int paddingDp) {
        // Priority differs from applyTo: icon builder, then resource, then URI. getIcon() is kept only when
        // none of these replaces it, including when the URI cannot be opened.
        Drawable iconBadge=getIcon();
        if (this.iconBuilder != null) {
            iconBadge=new com.mikepenz.iconics.IconicsDrawable(context,this.iconBuilder)
                    .color(hexColor)
                    .sizeDp(24)
                    .paddingDp(paddingDp);
        }else if (getIconRes() != -1) {
            iconBadge= AppCompatResources.getDrawable(context,getIconRes());
        }else if (getUri() != null) {
            // try-with-resources closes the stream; only IOException is caught, so other
            // exceptions from the resolver reach the caller.
            try (InputStream stream = context.getContentResolver().openInputStream(getUri())) {
                iconBadge = Drawable.createFromStream(stream,  getUri().toString());
            } catch (IOException e) {
                //we do not create a drawable
            }
        }
        //tint the drawable with the given color if requested
        if (iconBadge != null && tint && this.iconBuilder == null) {
            iconBadge = iconBadge.mutate();
            iconBadge.setColorFilter(hexColor, PorterDuff.Mode.SRC_IN);
        }
        return iconBadge;
    }
}
