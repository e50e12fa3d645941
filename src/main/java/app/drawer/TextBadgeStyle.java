package app.drawer;

public class TextBadgeStyle extends com.mikepenz.materialize.holder.ColorHolder {
    /**
     * Creates a fresh instance and passes textSize to setColorInt.
     */
    public static TextBadgeStyle ofTextSize(int textSize){
        TextBadgeStyle textBadgeStyle=new TextBadgeStyle();
        textBadgeStyle.setColorInt(textSize);
        return textBadgeStyle;
    }
}
