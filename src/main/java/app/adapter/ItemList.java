/*
 * Holds one adapter section's items in a List and reports each changed range to the attached
 * adapter. Callers pass adapter-wide positions plus previousItemCount, the number of items before
 * this section. Methods subtract it to index the list but notify with the adapter-wide position.
 * Without an adapter, edits still apply silently.
 */
package app.adapter;

import java.util.ArrayList;
import java.util.List;

import app.tree.Item;
import app.tree.ListDiffer;

/**
 * Default list implementation which keeps its items in a List and notifies the current adapter of changes
 */
public class ItemList extends AdapterItemHolder {

  protected List items;

  public ItemList() {
    this(new ArrayList());
  }

  @Override
  public int indexOf(long identifier) {
    int size = items.size();
    for (int i = 0; i < size; i++) {
      if (((Item) items.get(i)).getIdentifier() == identifier) {
        return i;
      }
    }

    return -1;
  }

  @Override
  public void setItems(List items, boolean notify) {
    // A copy is stored, so later changes to the caller's list don't show here.
    this.items = new ArrayList(items);
    if (getAdapter() != null && notify) {
      getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void insertItems(int position, List items, int previousItemCount) {
    // For position 5 and 3 earlier items, the insert goes at index 2.
    this.items.addAll(position - previousItemCount, items);
    if (getAdapter() != null) {
      getAdapter().notifyItemRangeInserted(position, items.size());
    }
  }

  @Override
  public void addItems(List items, int previousItemCount) {
    final int begin = this.items.size();
    this.items.addAll(items);
    if (getAdapter() != null) {
      getAdapter().notifyItemRangeInserted(begin + previousItemCount, items.size());
    }
  }

  @Override
  public void setItemsWithDiffer(List items, int previousItemCount, ListDiffer differ) {
    int newSize = items.size();
    int oldSize = this.items.size();

    // Both sizes are read before any change. Passing the same list skips the clear, which would
    // otherwise empty the source too.
    if (items != this.items) {
      if (!this.items.isEmpty()) {
        this.items.clear();
      }
      this.items.addAll(items);
    }

    if (getAdapter() == null) {
      return;
    }

    if (differ == null) {
      differ = ListDiffer.DEFAULT;
    }

    differ.apply(getAdapter(), newSize, oldSize, previousItemCount);
  }

  @Override
  public List getItems() {
    return items;
  }

  @Override
  public void clearItems(int previousItemCount) {
    int start = previousItemCount;
    int count = this.items.size();
    this.items.clear();
    if (getAdapter() != null) {
      getAdapter().notifyItemRangeRemoved(start, count);
    }
  }

  @Override
  public void setItemAt(int position, Object item, int previousItemCount) {
    setItem(position, (Item) item, previousItemCount);
  }

  @Override
  public void removeItems(int position, int itemCount, int previousItemCount) {
    // Clamps to the items after the start: with 4 items, previousItemCount 3, position 5 and
    // itemCount 10, max is min(10, 2) = 2. Each removal shifts later items down, so the same index
    // is removed repeatedly.
    int max = Math.min(itemCount, items.size() - position + previousItemCount);
    for (int i = 0; i < max; i++) {
      items.remove(position - previousItemCount);
    }
    if (getAdapter() != null) {
      getAdapter().notifyItemRangeRemoved(position, max);
    }
  }

  @Override
  public Item get(int position) {
    // Takes a list index, not an adapter position.
    return (Item) items.get(position);
  }

  public void setItem(int position, Item item, int previousItemCount) {
    items.set(position - previousItemCount, item);
    if (getAdapter() != null) {
      getAdapter().notifyItemChanged(position);
    }
  }

  @Override
  public int size() {
    return items.size();
  }

  /**
   * Keeps the passed list itself, so outside changes to it show here.
   */
  public ItemList(List items) {
    this.items = items;
  }
}
