/*
 * Collects the views of the recording fragment: an ad banner, a line chart, TextViews for the
 * current value and for the unit, a remove-ads button, a floating toggle button, and a stats block
 * bound as a StatsBlockBinding. bind looks the views up in field order and stops at the first one
 * not found, throwing a NullPointerException with that id's resource name. Callers get either a
 * holder in which every field refers to a view, or no holder at all.
 */
package de.norletro.app.luxmeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.norletro.app.luxmeter.R;
import java.lang.NullPointerException;
import java.lang.String;

public final class FragmentRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adBanner;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView currentValueView;

  @NonNull
  public final Button removeAdsButton;

  @NonNull
  public final StatsBlockBinding statsBlock;

  @NonNull
  public final FloatingActionButton toggleButton;

  @NonNull
  public final TextView unitLabel;

  private FragmentRecordBinding(@NonNull LinearLayout rootView, @NonNull AdView adBanner, @NonNull LineChart chart, @NonNull TextView currentValueView, @NonNull Button removeAdsButton, @NonNull StatsBlockBinding statsBlock, @NonNull FloatingActionButton toggleButton, @NonNull TextView unitLabel) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.chart = chart;
    this.currentValueView = currentValueView;
    this.removeAdsButton = removeAdsButton;
    this.statsBlock = statsBlock;
    this.toggleButton = toggleButton;
    this.unitLabel = unitLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent only supplying layout params. The optional
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_banner;
      AdView adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.current_value_view;
      TextView currentValueView = rootView.findViewById(id);
      if (currentValueView == null) {
        break missingId;
      }

      id = R.id.remove_ads_button;
      Button removeAdsButton = rootView.findViewById(id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.stats_block;
      View statsBlock = rootView.findViewById(id);
      if (statsBlock == null) {
        break missingId;
      }
      // The stats block is bound before the toggle button and unit label are looked up. So if its
      // inner average, max or min view is missing, that inner id is reported even when later outer
      // views are missing too. Its root must also be a LinearLayout for the nested cast.
      StatsBlockBinding binding_statsBlock = StatsBlockBinding.bind(statsBlock);

      id = R.id.toggle_button;
      FloatingActionButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.unit_label;
      TextView unitLabel = rootView.findViewById(id);
      if (unitLabel == null) {
        break missingId;
      }

      // Argument order follows the constructor, which takes the nested StatsBlockBinding in place
      // of the raw stats_block view.
      return new FragmentRecordBinding((LinearLayout) rootView, adBanner, chart, currentValueView, removeAdsButton, binding_statsBlock, toggleButton, unitLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
