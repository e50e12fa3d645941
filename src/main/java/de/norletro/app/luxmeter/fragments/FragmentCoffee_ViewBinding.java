/*
 * Looks up the four views FragmentCoffee needs inside its inflated root and assigns them to its
 * package-visible fields, then sets those fields to null on unbind. The lookups are the required
 * kind, so a layout missing one of these ids makes the bind in onCreateView fail.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentCoffee_ViewBinding implements Unbinder {
  private FragmentCoffee target;

  public FragmentCoffee_ViewBinding(FragmentCoffee target, View source) {
    this.target = target;

    target.btnBuyCoffee = Utils.findRequiredViewAsType(source, R.id.btnBuyCoffee, "field 'btnBuyCoffee'", Button.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutCoffee = Utils.findRequiredView(source, R.id.layout_coffee, "field 'layoutCoffee'");
  }

  @Override
  public void unbind() {
    FragmentCoffee target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuyCoffee = null;
    target.iv = null;
    target.progressBar = null;
    target.layoutCoffee = null;
  }
}
