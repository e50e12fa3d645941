package de.norletro.app.luxmeter.listener;

/**
 * Implemented by the host activity: moves the drawer highlight to an item id.
 */
public interface AdListener {
    void setDrawerSelection(int id);
}
