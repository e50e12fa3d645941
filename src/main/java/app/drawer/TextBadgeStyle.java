package app.drawer;

public class TextBadgeStyle extends com.mikepenz.materialize.holder.ColorHolder {
    /**
     * Creates a fresh instance and passes color to setColorInt.
     */
    public static TextBadgeStyle ofColor(int color){
        TextBadgeStyle textBadgeStyle=new TextBadgeStyle();
        textBadgeStyle.setColorInt(color);
        return textBadgeStyle;
    }
}
