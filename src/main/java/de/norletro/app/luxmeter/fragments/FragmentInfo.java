/*
 * Builds a diagnostic list of label and value pairs and shows it in a RecyclerView through
 * InfoAdapter. The values come from build config, premium state, shared preferences, usage
 * counters, Remote Config keys and the app version. onCreate creates the PreferenceHelper that
 * onCreateView reads, so that order of lifecycle calls is required. The list is built once per
 * view creation, so later changes to these values show only after the view is recreated.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.norletro.app.luxmeter.adapter.InfoAdapter;
import de.norletro.app.luxmeter.base.AppConfig;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import app.measure.InfoItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo extends BaseFragment {

	RecyclerView recyclerView;


	/**
	 * Created in onCreate from the hosting activity; supplies the selected language, launch count,
	 * first launch and days used.
	 */
	private PreferenceHelper infoProvider;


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
		// Rows are added only once, before the adapter is set, and nothing here changes the list
		// afterwards.
		recyclerView.setHasFixedSize(true);

		List<InfoItem> mList = new ArrayList<>();

		mList.clear();

		mList.add(new InfoItem(0, "BuildConfig.DEBUG_MODE", String.valueOf(AppConfig.CONF_IS_DEBUG_MODE)));

		mList.add(new InfoItem(0, "Premium?", String.valueOf(premiumHelper.isPremium())));

		mList.add(new InfoItem(0, "Language System", PreferenceHelper.getSystemLanguage()));


		mList.add(new InfoItem(0, "Language Selected", infoProvider.getPrefLanguage()));


		// The defaults here (50, lx, true) only decide what is shown when a key was never stored;
		// nothing is written back.
		mList.add(new InfoItem(0, "Calibration Multiplicator", String.valueOf(preferences.getInt("pref_calibration_multiplier", 50))));
		mList.add(new InfoItem(0, "Primary Unit", preferences.getString("pref_primary_unit", "lx")));


		mList.add(new InfoItem(0, "Keep On", String.valueOf(preferences.getBoolean("pref_keep_on", true))));

		mList.add(new InfoItem(0, "Push-Benachrichtigung", String.valueOf(preferences.getBoolean("pref_notifications_new_message", true))));


		mList.add(new InfoItem(0, "Launch Count", String.valueOf(infoProvider.getLaunchCount())));
		mList.add(new InfoItem(0, "First launch", String.valueOf(infoProvider.getFirstLaunch())));
		mList.add(new InfoItem(0, "Days", String.valueOf(infoProvider.getDaysUsed())));

		// These are the same Remote Config keys that FragmentGetPremium reads to build its
		// purchase dialog.
		mList.add(new InfoItem(0, "CONF_IS_SUBSCRIPTION_ENABLED", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_IS_SUBSCRIPTION_ENABLED"))));
		mList.add(new InfoItem(0, "CONF_SHOW_PRICE_INFORMATION", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_SHOW_PRICE_INFORMATION"))));


		mList.add(new InfoItem(0, "CONF_EMAIL_FRESHDESK", mFirebaseRemoteConfig.getString("CONF_EMAIL_FRESHDESK")));

		mList.add(new InfoItem(0, "CONF_URL_HELP", mFirebaseRemoteConfig.getString("CONF_URL_HELP")));


		mList.add(new InfoItem(0, "CONF_SKU_MONTH", mFirebaseRemoteConfig.getString("CONF_SKU_MONTH")));
		mList.add(new InfoItem(0, "CONF_SKU_YEAR", mFirebaseRemoteConfig.getString("CONF_SKU_YEAR")));
		mList.add(new InfoItem(0, "CONF_SKU_BUY", mFirebaseRemoteConfig.getString("CONF_SKU_BUY")));
		mList.add(new InfoItem(0, "CONF_SKU_NO_SUBS", mFirebaseRemoteConfig.getString("CONF_SKU_NO_SUBS")));


		mList.add(new InfoItem(0, "App Version", PreferenceHelper.getVersion()));


		InfoAdapter adapter = new InfoAdapter(activity, mList);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before onCreateView calls populateInfoList, which reads it.
		infoProvider = new PreferenceHelper(getActivity());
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
