package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.norletro.app.luxmeter.DebugFlags;
import de.norletro.app.luxmeter.adapter.InfoAdapter;
import de.norletro.app.luxmeter.helper.AppConfig;
import de.norletro.app.luxmeter.helper.LaunchStats;
import de.norletro.app.luxmeter.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostic screen listing build flag, premium state, stored preferences, launch statistics and
 * configuration values as label and value rows.
 */
public class FragmentInfo extends BaseFragment {

	RecyclerView recyclerView;


	/**
	 * Created in onCreate, which runs before onCreateView, so populateInfoList can use it.
	 */
	private LaunchStats infoProvider;


	public FragmentInfo() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(2131492931, container, false);
		unbinder = ButterKnife.bind(this, rootView);


		populateInfoList();

		return rootView;
	}

	private void populateInfoList() {

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The list is built once here and not changed afterwards, so a fixed size holds.
		recyclerView.setHasFixedSize(true);

		List<InfoItem> mList = new ArrayList<>();

		mList.clear();

		mList.add(new InfoItem(0, "BuildConfig.DEBUG_MODE", String.valueOf(DebugFlags.DEBUG_MODE)));

		mList.add(new InfoItem(0, "Premium?", String.valueOf(premiumHelper.isPremium())));

		mList.add(new InfoItem(0, "Language System", LaunchStats.getSystemLanguage()));


		mList.add(new InfoItem(0, "Language Selected", infoProvider.getSelectedLanguage()));


		// These defaults (50, "lx", true, true) show only when the key was never stored.
		mList.add(new InfoItem(0, "Calibration Multiplicator", String.valueOf(preferences.getInt("pref_calibration_multiplier", 50))));
		mList.add(new InfoItem(0, "Primary Unit", preferences.getString("pref_primary_unit", "lx")));


		mList.add(new InfoItem(0, "Keep On", String.valueOf(preferences.getBoolean("pref_keep_on", true))));

		mList.add(new InfoItem(0, "Push-Benachrichtigung", String.valueOf(preferences.getBoolean("pref_notifications_new_message", true))));


		mList.add(new InfoItem(0, "Launch Count", String.valueOf(infoProvider.getLaunchCount())));
		mList.add(new InfoItem(0, "First launch", String.valueOf(infoProvider.getFirstLaunch())));
		mList.add(new InfoItem(0, "Days", String.valueOf(infoProvider.getDays())));

		mList.add(new InfoItem(0, "CONF_IS_SUBSCRIPTION_ENABLED", String.valueOf(AppConfig.isSubscriptionEnabled())));
		mList.add(new InfoItem(0, "CONF_SHOW_PRICE_INFORMATION", String.valueOf(AppConfig.isShowPriceInformation())));


		mList.add(new InfoItem(0, "CONF_EMAIL_FRESHDESK", AppConfig.getEmailFreshdesk()));

		mList.add(new InfoItem(0, "CONF_URL_HELP", AppConfig.getUrlHelp()));


		mList.add(new InfoItem(0, "CONF_SKU_MONTH", AppConfig.getSkuMonth()));
		mList.add(new InfoItem(0, "CONF_SKU_YEAR", AppConfig.getSkuYear()));
		mList.add(new InfoItem(0, "CONF_SKU_BUY", AppConfig.getSkuBuy()));
		mList.add(new InfoItem(0, "CONF_SKU_NO_SUBS", AppConfig.getSkuNoSubs()));


		mList.add(new InfoItem(0, "App Version", LaunchStats.getAppVersion()));


		// The rows are a snapshot taken when the view is created. Changes made later appear only
		// after the view is rebuilt.
		InfoAdapter adapter = new InfoAdapter(activity, mList);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infoProvider = new LaunchStats(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
