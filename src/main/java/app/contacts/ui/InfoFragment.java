/*
 * Shows a read-only list of label and value rows about the build, stored preferences and usage
 * counters in a RecyclerView. onCreate builds the PreferenceHelper. onCreateView inflates the
 * binding and then fills the list, so setupList needs both appInfo and the binding to be set. The
 * binding is released again in onDestroyView.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import de.norletro.app.luxmeter.adapter.InfoAdapter;
import de.norletro.app.luxmeter.base.AppConfig;

import app.measure.InfoItem;

import de.norletro.app.luxmeter.databinding.InfoFragmentBinding;

import de.norletro.app.luxmeter.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseFragment {

    private PreferenceHelper appInfo;
    private InfoFragmentBinding binding;

    /**
     * Builds every row as a string pair with type 0 and gives the whole list to an InfoAdapter;
     * values are read once, so the rows do not change while the screen is shown.
     */
    private void setupList() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.binding.recyclerView.setHasFixedSize(true);

        List<InfoItem> items = new ArrayList<>();

        items.add(new InfoItem(0, "BuildConfig.DEBUG_MODE", String.valueOf(AppConfig.CONF_IS_DEBUG_MODE)));
        items.add(new InfoItem(0, "Premium?", String.valueOf(this.appInfo.isPremium())));
        items.add(new InfoItem(0, "Language System", PreferenceHelper.getSystemLanguage()));
        // These defaults appear when a key was never stored: 50 for the calibration value, lx for
        // the unit and true for keep-on, the same key and default the record screens use for the
        // unit.
        items.add(new InfoItem(0, "Calibration Multiplicator", String.valueOf(this.preferences.getInt("pref_calibration_multiplier", 50))));
        items.add(new InfoItem(0, "Primary Unit", this.preferences.getString("pref_primary_unit", "lx")));
        items.add(new InfoItem(0, "Keep On", String.valueOf(this.preferences.getBoolean("pref_keep_on", true))));
        items.add(new InfoItem(0, "Launch Count", String.valueOf(this.appInfo.getLaunchCount())));
        items.add(new InfoItem(0, "First launch", String.valueOf(this.appInfo.getFirstLaunch())));
        items.add(new InfoItem(0, "Days", String.valueOf(this.appInfo.getDaysUsed())));
        items.add(new InfoItem(0, "App Version", PreferenceHelper.getVersion()));

        InfoAdapter adapter = new InfoAdapter(this.activity, items);
        this.binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.appInfo = new PreferenceHelper(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = InfoFragmentBinding.inflate(inflater, container, false);
        LinearLayout layoutRoot = this.binding.getRoot();

        // Must come after the binding is assigned, because setupList writes to
        // binding.recyclerView; it also uses activity and preferences set in
        // BaseFragment.onCreate.
        this.setupList();

        return layoutRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to destroyed views; any use of binding before
        // the next onCreateView would throw a NullPointerException.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
