/*
 * Builds a diagnostic list of name/value rows and shows it in a ListView through MyListAdapter.
 * The rows cover a build flag from AppConfig, stored settings read through PreferenceHelper and
 * mPrefs, values from Firebase Remote Config and the app version. Each value is turned into text
 * once while the view is created, so the list is a snapshot and does not refresh while it stays
 * open.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapter.MyListAdapter;
import de.norletro.app.luxmeter.base.AppConfig;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.luxmeter.model.ListItem;

import java.util.ArrayList;

/**
 * This Fragment shows information about the app
 */

public class Fragment_info extends BaseFragment {

    /**
     * Only assigned and used in onCreateView; no other method reads it.
     */
    private ListView listView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;
        fragmentView = inflater.inflate(R.layout.fragment_info, null);

        // The layout id here is listView2, not the id used by the imprint list.
        listView = (ListView) fragmentView.findViewById(R.id.listView2);
        ArrayList<ListItem> items = new ArrayList<>();
        //0 -> AppConfig
        items.add(new ListItem(0, "Debug Mode", String.valueOf(AppConfig.CONF_IS_DEBUG_MODE)));

        //1 -> PreferenceHelper
        items.add(new ListItem(0, "Premium?", String.valueOf(preferenceHelper.isPremium())));
        // Read straight from mPrefs rather than through PreferenceHelper, and shows true when the
        // key was never stored.
        items.add(new ListItem(0, "Translation Ask?", String.valueOf(mPrefs.getBoolean("pref_translation_ask", true))));
        // The system language and the app version come from static PreferenceHelper calls, while
        // the other settings come from the per-fragment instance.
        items.add(new ListItem(0, "Language System", PreferenceHelper.getSystemLanguage()));
        items.add(new ListItem(0, "Language Selected", preferenceHelper.getPrefLanguage()));
        items.add(new ListItem(0, "Calibration Multiplicator", String.valueOf(preferenceHelper.getPrefMultiplicator())));
        items.add(new ListItem(0, "Primary Unit", preferenceHelper.getPrefPrimaryUnit()));
        items.add(new ListItem(0, "Keep On", String.valueOf(preferenceHelper.getPrefKeepOn())));
        items.add(new ListItem(0, "Push-Benachrichtigung", String.valueOf(preferenceHelper.getPrefNotification())));
        items.add(new ListItem(0, "Launch Count", String.valueOf(preferenceHelper.getLaunchCount())));
        items.add(new ListItem(0, "First launch", String.valueOf(preferenceHelper.getFirstLaunch())));
        items.add(new ListItem(0, "Days", String.valueOf(preferenceHelper.getDaysUsed())));

        //2 -> RemoteConfig
        items.add(new ListItem(0, "CONF_IS_CALIBRATE_PREMIUM", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_IS_CALIBRATE_PREMIUM"))));
        items.add(new ListItem(0, "CONF_IS_PRIMARY_UNIT_PREMIUM", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_IS_PRIMARY_UNIT_PREMIUM"))));
        items.add(new ListItem(0, "CONF_IS_LANGUAGE_PREMIUM", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_IS_LANGUAGE_PREMIUM"))));
        items.add(new ListItem(0, "CONF_IS_KEEP_ON_PREMIUM", String.valueOf(mFirebaseRemoteConfig.getBoolean("CONF_IS_KEEP_ON_PREMIUM"))));
        // The modulo and count keys are read with getLong and shown as whole numbers.
        items.add(new ListItem(0, "CONF_MODULO_TRANSLATION", String.valueOf(mFirebaseRemoteConfig.getLong("CONF_MODULO_TRANSLATION"))));
        items.add(new ListItem(0, "CONF_MODULO_RATING", String.valueOf(mFirebaseRemoteConfig.getLong("CONF_MODULO_RATING"))));
        items.add(new ListItem(0, "CONF_MODULO_AD", String.valueOf(mFirebaseRemoteConfig.getLong("CONF_MODULO_AD"))));
        items.add(new ListItem(0, "CONF_EMAIL_FEEDBACK", mFirebaseRemoteConfig.getString("CONF_EMAIL_FEEDBACK")));
        items.add(new ListItem(0, "CONF_EMAIL_TRANSLATE", mFirebaseRemoteConfig.getString("CONF_EMAIL_TRANSLATE")));
        items.add(new ListItem(0, "CONF_URL_HELP", String.valueOf(mFirebaseRemoteConfig.getString("CONF_URL_HELP"))));
        items.add(new ListItem(0, "CONF_DAYS_TILL_DEACTIVATE_REQUEST", String.valueOf(mFirebaseRemoteConfig.getLong("CONF_DAYS_TILL_DEACTIVATE_REQUEST"))));
        items.add(new ListItem(0, "CONF_MIN_LAUNCHES", String.valueOf(mFirebaseRemoteConfig.getLong("CONF_MIN_LAUNCHES"))));

        //3 -> Others
        items.add(new ListItem(0, "App Version", PreferenceHelper.getVersion()));

        //create list;
        MyListAdapter listAdapter = new MyListAdapter(mActivity, R.layout.my_list_item_row, items);
        // The rows appear in the order added: AppConfig, then preferences, then Remote Config,
        // then the version.
        listView.setAdapter(listAdapter);

        // The view is built entirely in onCreateView, so a fresh snapshot appears only when the
        // view is recreated.
        return fragmentView;
    }
}
