package app.measure;

/**
 * One row of a details list: an icon, a title resource and the value shown beside it.
 */
public class DetailItem {

    private final int icon;
    private final int title;
    private final String value;

    public DetailItem(int icon, int title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
