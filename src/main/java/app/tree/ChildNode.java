/*
 * Declares a type whose single method returns an Item as its parent.
 */
package app.tree;

public interface ChildNode {
    Item getParent();
}
