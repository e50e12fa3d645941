/*
 * Holds an image resource number, a header and a description for one list entry; the fields are
 * set only in the constructors and exposed through getters.
 */
package de.norletro.app.luxmeter.model;

public class ListItem
{

    private int image;
    private String header;
    private String description;


    // Remove image entry if there is no image and use second constructor.
    public ListItem(int image, String header, String description)
    {
        this.image = image;
        this.header = header;
        this.description = description;
    }

    /**
     * Stores 0 as the image, so getImage returns 0 for entries built without one.
     */
    public ListItem(String header, String description)
    {
        this.image = 0;
        this.header = header;
        this.description = description;
    }

    public ListItem(String header)
    {
        this.image = 0;
        this.header = header;
        // The description becomes the empty string rather than null.
        this.description = "";
    }

    public int getImage()
    {
        return image;
    }

    public String getHeader()
    {
        return header;
    }

    public String getDescription()
    {
        return description;
    }
}
