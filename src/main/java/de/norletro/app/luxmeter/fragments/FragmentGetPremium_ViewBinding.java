/*
 * Assigns the five views FragmentGetPremium uses, looked up by id in its inflated layout, and sets
 * them to null on unbind. Each lookup is the required kind, so a layout missing rv_get_premium,
 * btn, iv, progressBar or layout_get_premium fails during bind rather than later when a listener
 * runs.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentGetPremium_ViewBinding implements Unbinder {
  private FragmentGetPremium target;

  public FragmentGetPremium_ViewBinding(FragmentGetPremium target, View source) {
    this.target = target;

    target.rvGetPremium = Utils.findRequiredViewAsType(source, R.id.rv_get_premium, "field 'rvGetPremium'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutGetPremium = Utils.findRequiredView(source, R.id.layout_get_premium, "field 'layoutGetPremium'");
  }

  @Override
  public void unbind() {
    FragmentGetPremium target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGetPremium = null;
    target.btn = null;
    target.iv = null;
    target.progressBar = null;
    target.layoutGetPremium = null;
  }
}
