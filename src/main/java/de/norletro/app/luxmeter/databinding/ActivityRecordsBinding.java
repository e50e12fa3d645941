/*
 * Holds typed references to the views of the records screen layout: a LinearLayout root, a
 * no-records layout, a ListView and a Toolbar. Both inflate overloads end in bind. bind looks up
 * each view by id under the given root and builds the holder only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id. The fields are final and set once, so
 * a holder stays tied to the one view tree it was built from.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class ActivityRecordsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noRecordsLayout;

  @NonNull
  public final ListView recordsList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRecordsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noRecordsLayout, @NonNull ListView recordsList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noRecordsLayout = noRecordsLayout;
    this.recordsList = recordsList;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params from it.
    // Attaching is left to the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_records_layout;
      LinearLayout noRecordsLayout = rootView.findViewById(id);
      if (noRecordsLayout == null) {
        break missingId;
      }

      id = R.id.records_list;
      ListView recordsList = rootView.findViewById(id);
      if (recordsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRecordsBinding((LinearLayout) rootView, noRecordsLayout, recordsList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
