/*
 * Holds a text, an id and an optional image id, all set only in the constructors and read back
 * through getters; the two-argument constructor leaves imageId null.
 */
package de.norletro.app.luxmeter.model;

public class ItemData
{

    private String text;
    private String id;
    private Integer imageId;
    public ItemData(String text, String id) {
        this.text = text;
        this.id = id;
    }
    public ItemData(String text, String id, Integer imageId) {
        this.text = text;
        this.id = id;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }
    /**
     * Returns the id passed to the constructor.
     */
    public String getId() {
        return id;
    }
    public Integer getImageId() {
        return imageId;
    }

}
