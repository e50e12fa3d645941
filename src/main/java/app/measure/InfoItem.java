/*
 * Holds an id with a title and subtitle fixed at construction; only the title and subtitle can be
 * read back.
 */
package app.measure;

public class InfoItem {
    private final int itemId;

    private final String title;
    private final String subtitle;

    public InfoItem(int id, String title, String subtitle) {
        this.itemId = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
