package app.drawer;

public class IconSizeStyle extends com.mikepenz.materialize.holder.DimenHolder {
    /**
     * Creates a fresh instance and passes sizeDp to setDp. BadgeStyle uses it for padding and minimum
     * width.
     */
    public static IconSizeStyle ofSize(int sizeDp){
        IconSizeStyle iconSizeStyle=new IconSizeStyle();
        iconSizeStyle.setDp(sizeDp);
        return iconSizeStyle;
    }
}
