package app.drawer;

public class IconSizeStyle extends r5.b_2 {
    /**
     * Creates a fresh instance and passes sizeDp to b. BadgeStyle uses it for padding and minimum
     * width.
     */
    public static IconSizeStyle ofSize(int sizeDp){
        IconSizeStyle iconSizeStyle=new IconSizeStyle();
        iconSizeStyle.b(sizeDp);
        return iconSizeStyle;
    }
}
