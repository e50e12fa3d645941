package app.drawer;

public class TextBadgeStyle extends r5.a_2 {
    /**
     * Creates a fresh instance and passes textSize to h.
     */
    public static TextBadgeStyle ofTextSize(int textSize){
        TextBadgeStyle textBadgeStyle=new TextBadgeStyle();
        textBadgeStyle.h(textSize);
        return textBadgeStyle;
    }
}
