package app.adapter;

import app.tree.AdapterAware;
import app.tree.ItemAdapter;

/**
 * Abstract base for item lists which keeps a reference to the adapter
 */
public abstract class AdapterItemHolder implements AdapterAware {

  /**
   * Stays null until setAdapter is called; until then ItemList changes its items without notifying
   * anyone.
   */
  private ItemAdapter adapter;

  public ItemAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(ItemAdapter adapter) {
    this.adapter = adapter;
  }
}
