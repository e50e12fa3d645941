package de.norletro.app.luxmeter.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import butterknife.Unbinder;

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

    // The same objects under the names the ButterKnife-era fragments read.
    protected Activity activity;
    protected SharedPreferences preferences;
    protected FirebaseAnalytics analytics;
    protected FirebaseAnalytics firebaseAnalytics;
    protected PreferenceHelper premiumHelper;

    /**
     * The ButterKnife-era fragments keep their inflated view and its binding here.
     */
    protected View rootView;
    protected Unbinder unbinder;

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

        activity = mActivity;
        preferences = mPrefs;
        analytics = mFirebaseAnalytics;
        firebaseAnalytics = mFirebaseAnalytics;
        premiumHelper = preferenceHelper;
    }

    /**
     * Logs a user action to Firebase Analytics: the action is the event, category and label go
     * with it.
     */
    protected void trackEvent(String action, String category, String label) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        mFirebaseAnalytics.logEvent(action, params);
    }
}
