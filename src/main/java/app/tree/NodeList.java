package app.tree;

/**
 * Declares only registration and indexed lookup, with no size or removal methods.
 */
public interface NodeList {

    boolean register(Item item);

    Item get(int index);
}
