/*
 * Holds the six TextViews of a record statistics block, a label and a value each for average,
 * maximum and minimum, under a LinearLayout root. It can inflate record_stats on its own, and
 * FragmentInfo2Binding also calls bind on an included stats_block view. bind looks up each view in
 * turn; the first absent id ends the search and is named in the thrown NullPointerException.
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

public final class RecordStatsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgLabel;

  @NonNull
  public final TextView avgValue;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView minValue;

  private RecordStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView avgLabel, @NonNull TextView avgValue, @NonNull TextView maxLabel, @NonNull TextView maxValue, @NonNull TextView minLabel, @NonNull TextView minValue) {
    this.rootView = rootView;
    this.avgLabel = avgLabel;
    this.avgValue = avgValue;
    this.maxLabel = maxLabel;
    this.maxValue = maxValue;
    this.minLabel = minLabel;
    this.minValue = minValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other holders, the inflater gets the parent for layout params only; attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.record_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordStatsBinding bind(@NonNull View rootView) {
    int id;
    // Label and value views are separate lookups, so each can be missing on its own. The order
    // avg, max, min decides which id is reported when several are absent: with both max_value and
    // min_label gone, max_value is named.
    missingId: {
      id = R.id.avg_label;
      TextView avgLabel = rootView.findViewById(id);
      if (avgLabel == null) {
        break missingId;
      }

      id = R.id.avg_value;
      TextView avgValue = rootView.findViewById(id);
      if (avgValue == null) {
        break missingId;
      }

      id = R.id.max_label;
      TextView maxLabel = rootView.findViewById(id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = rootView.findViewById(id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_label;
      TextView minLabel = rootView.findViewById(id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = rootView.findViewById(id);
      if (minValue == null) {
        break missingId;
      }

      // The cast is checked only here, after all six lookups have succeeded.
      return new RecordStatsBinding((LinearLayout) rootView, avgLabel, avgValue, maxLabel, maxValue, minLabel, minValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
