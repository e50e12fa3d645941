/*
 * Decides whether an item passes, given its local and total positions.
 */
package app.adapter;

import app.tree.AdapterBase;
import app.tree.Item;

public interface ItemFilter {

  boolean matches(AdapterBase adapter, int position, Item item, int totalPosition);
}
