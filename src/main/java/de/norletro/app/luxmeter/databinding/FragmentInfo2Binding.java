/*
 * Binds the second info fragment layout: a ListView plus a stats block that is itself bound as a
 * RecordStatsBinding, all under a LinearLayout root. bind finds info_list, then the stats_block
 * view. It hands that view to RecordStatsBinding.bind, so the block's six TextViews are checked as
 * well.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class FragmentInfo2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView infoList;

  @NonNull
  public final RecordStatsBinding statsBlock;

  private FragmentInfo2Binding(@NonNull LinearLayout rootView, @NonNull ListView infoList, @NonNull RecordStatsBinding statsBlock) {
    this.rootView = rootView;
    this.infoList = infoList;
    this.statsBlock = statsBlock;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfo2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_list;
      ListView infoList = rootView.findViewById(id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.stats_block;
      View statsBlock = rootView.findViewById(id);
      if (statsBlock == null) {
        break missingId;
      }
      // The nested bind treats statsBlock as its own root, so that view must be a LinearLayout
      // holding the avg, max and min labels and values. A missing one is reported by the nested
      // bind with its own id, not with stats_block.
      RecordStatsBinding binding_statsBlock = RecordStatsBinding.bind(statsBlock);

      return new FragmentInfo2Binding((LinearLayout) rootView, infoList, binding_statsBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
