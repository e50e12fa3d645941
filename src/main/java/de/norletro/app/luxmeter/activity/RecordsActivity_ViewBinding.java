/*
 * Looks up RecordsActivity's list view and total-count text by id in the source view, casting each
 * to its declared type, and releases both in unbind. Only the first unbind clears the fields, and
 * later calls throw IllegalStateException because target is already null.
 */
package de.norletro.app.luxmeter.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class RecordsActivity_ViewBinding implements Unbinder {
  private RecordsActivity target;

  public RecordsActivity_ViewBinding(RecordsActivity target, View source) {
    this.target = target;

    target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lvRecords, "field 'lvRecords'", ListView.class);
    target.tvTotalRecords = Utils.findRequiredViewAsType(source, R.id.tvTotalRecords, "field 'tvTotalRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRecords = null;
    target.tvTotalRecords = null;
  }
}
