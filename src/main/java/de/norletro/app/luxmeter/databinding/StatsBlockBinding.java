/*
 * Binds a compact statistics block of three TextViews for average, maximum and minimum under a
 * LinearLayout root. FragmentRecordBinding binds it from its stats_block view, and it can also be
 * inflated from stats_block on its own. bind requires all three views and throws a
 * NullPointerException naming the first missing one.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class StatsBlockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageView;

  @NonNull
  public final TextView maxView;

  @NonNull
  public final TextView minView;

  private StatsBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView averageView, @NonNull TextView maxView, @NonNull TextView minView) {
    this.rootView = rootView;
    this.averageView = averageView;
    this.maxView = maxView;
    this.minView = minView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stats_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBlockBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each lookup, so a break out of this labeled block leaves the
    // failing id for the message after it. The checks run average, max, min.
    missingId: {
      id = R.id.average_view;
      TextView averageView = rootView.findViewById(id);
      if (averageView == null) {
        break missingId;
      }

      id = R.id.max_view;
      TextView maxView = rootView.findViewById(id);
      if (maxView == null) {
        break missingId;
      }

      id = R.id.min_view;
      TextView minView = rootView.findViewById(id);
      if (minView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a block whose root has another type fails with a
      // ClassCastException even when all three views exist.
      return new StatsBlockBinding((LinearLayout) rootView, averageView, maxView, minView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
