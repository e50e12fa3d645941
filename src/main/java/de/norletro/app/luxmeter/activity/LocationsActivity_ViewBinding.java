/*
 * Assigns LocationsActivity's five view fields from the given root view and clears them again on
 * unbind. findRequiredViewAsType finds each view by id and casts it to the stated class, failing
 * when a view is missing. The quoted text names the field in that failure.
 */
package de.norletro.app.luxmeter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.norletro.app.luxmeter.R;

public class LocationsActivity_ViewBinding implements Unbinder {
  private LocationsActivity target;

  public LocationsActivity_ViewBinding(LocationsActivity target, View source) {
    this.target = target;

    target.layout_no_location_found = Utils.findRequiredViewAsType(source, R.id.layout_no_location_found, "field 'layout_no_location_found'", LinearLayout.class);
    target.layout_location_found = Utils.findRequiredViewAsType(source, R.id.layout_location_found, "field 'layout_location_found'", LinearLayout.class);
    target.tvTotalLocations = Utils.findRequiredViewAsType(source, R.id.tvTotalLocations, "field 'tvTotalLocations'", TextView.class);
    target.lvLocations = Utils.findRequiredViewAsType(source, R.id.lvLocations, "field 'lvLocations'", ListView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    LocationsActivity target = this.target;
    // target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_no_location_found = null;
    target.layout_location_found = null;
    target.tvTotalLocations = null;
    target.lvLocations = null;
    target.fab = null;
  }
}
