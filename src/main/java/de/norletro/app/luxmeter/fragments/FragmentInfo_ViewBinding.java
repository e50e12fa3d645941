/*
 * Binds the single RecyclerView of FragmentInfo from the recycler_view id and sets it to null on
 * unbind. A second unbind throws IllegalStateException, because target is already null.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentInfo_ViewBinding implements Unbinder {
  private FragmentInfo target;

  public FragmentInfo_ViewBinding(FragmentInfo target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
