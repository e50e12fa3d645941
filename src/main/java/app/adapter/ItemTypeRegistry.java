package app.adapter;

import android.util.SparseArray;

import app.tree.Item;
import app.tree.NodeList;

/**
 * Registers one item per item type, so an item can be found for a given view type
 */
public class ItemTypeRegistry implements NodeList {
  private final SparseArray itemsByType = new SparseArray();

  /**
   * registers a new item, if none is registered yet for its type
   *
   * @return true if the item was registered
   */
  @Override
  public boolean register(Item item) {
    // Only the first item of each type is kept. Later items of that type return false and are not
    // stored.
    if (itemsByType.indexOfKey(item.getType()) < 0) {
      itemsByType.put(item.getType(), item);
      return true;
    }
    return false;
  }

  /**
   * @param viewType the type of the item
   * @return the item registered for the given type
   */
  @Override
  public Item get(int viewType) {
    // Returns null when no item of this type was registered.
    return (Item) itemsByType.get(viewType);
  }
}
