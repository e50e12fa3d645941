package de.norletro.app.luxmeter.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.luxmeter.helper.AnalyticsHelper;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.sharedlibrary.helper.Utils;

/**
 * BaseFragment to collect multiple definitions
 */

public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected AnalyticsHelper analyticsHelper;
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    protected PreferenceHelper preferenceHelper;
    protected SharedPreferences mPrefs;
    protected Utils utils;


    /**
     * Every protected field is assigned here, so subclasses can use them only after calling
     * super.onCreate. The subclasses read them later, in onCreateView and onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // assign global fields
        mActivity = getActivity();
        // Preferences use the application context, so they are not tied to this activity's
        // lifetime.
        mContext = mActivity.getApplicationContext();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // initialize Firebase services
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // create objects to access the methods
        analyticsHelper = new AnalyticsHelper(mActivity);
        // These helpers get the activity itself, not the application context.
        preferenceHelper = new PreferenceHelper(mActivity);
        utils = new Utils(mActivity);
    }
}
