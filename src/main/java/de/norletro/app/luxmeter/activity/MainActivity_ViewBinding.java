/*
 * Assigns MainActivity's bottomSheet from the root view by its id, failing if that view is absent,
 * and nulls it on unbind. A second unbind throws because target was cleared the first time.
 */
package de.norletro.app.luxmeter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomSheet = Utils.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheet'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
  }
}
