/*
 * Finds the email and website rows in the inflated layout, stores them on FragmentImprint, and
 * sets both back to null on unbind. They are kept as plain View, since only click listeners are
 * attached to them.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentImprint_ViewBinding implements Unbinder {
  private FragmentImprint target;

  public FragmentImprint_ViewBinding(FragmentImprint target, View source) {
    this.target = target;

    target.layoutEmail = Utils.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'");
    target.layoutWebsite = Utils.findRequiredView(source, R.id.layout_website, "field 'layoutWebsite'");
  }

  @Override
  public void unbind() {
    FragmentImprint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEmail = null;
    target.layoutWebsite = null;
  }
}
