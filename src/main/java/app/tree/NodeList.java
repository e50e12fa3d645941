package app.tree;

/**
 * Declares only a membership test and indexed lookup, with no size or mutation methods.
 */
public interface NodeList {

    boolean contains(Item item);

    Item get(int index);
}
