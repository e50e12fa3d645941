/*
 * Sets up the main screen: the toolbar becomes the action bar, a drawer toggle is tied to the
 * drawer layout, and all content fragments are created, with the meter fragment added only on a
 * fresh start. Drawer item selection goes to a NavigationListener that receives this activity and
 * can reach its fragment fields and title setter. The info entry is hidden unless AppConfig turns
 * on debug mode. The buy methods read a product id from remote config and start a one-time
 * purchase through a BillingManager that is created on first use.
 */
package de.norletro.app.luxmeter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.norletro.app.luxmeter.base.AppConfig;
import de.norletro.app.luxmeter.billing.BillingManager;
import de.norletro.app.sharedlibrary.helper.ConfKey;
import de.norletro.app.luxmeter.activity.BaseActivity;
import de.norletro.app.luxmeter.fragments.Fragment_imprint;
import de.norletro.app.luxmeter.fragment.CalibrateFragment;
import de.norletro.app.luxmeter.fragments.FragmentMain;
import de.norletro.app.luxmeter.fragment.HistoryFragment;
import de.norletro.app.luxmeter.fragments.Fragment_info;
import de.norletro.app.luxmeter.fragments.Fragment_main;
import de.norletro.app.luxmeter.fragments.SettingsFragment;

/**
 * MainActivity.java
 * Hierbei handelt es sich um die Hauptklasse der App. Diese öffnet sich auch initial zuerst
 */

public class MainActivity extends BaseActivity {
    // Klassenvariablen
    FragmentManager fragmentManager;
    /**
     * fragmentManager and fragmentTransaction are assigned only when onCreate runs without saved
     * state, so after the activity is recreated both stay null.
     */
    FragmentTransaction fragmentTransaction;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    // Fragments
    Fragment_main meterFragment;
    SettingsFragment settingsFragment;
    private FragmentMain graphFragment;
    HistoryFragment historyFragment;
    Fragment_imprint aboutFragment;
    public CalibrateFragment calibrateFragment;
    public Fragment_info infoFragment;
    // UI-Variablen
    private Toolbar toolbar;
    private ActionBar actionBar;
    private NavigationView navigationView;
    // Purchases
    private BillingManager billingManager;

    /**
     * Does nothing when no support action bar was obtained in onCreate, so a call made before that
     * or without a toolbar is ignored.
     */
    public void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * onConfigurationChanged Bei Konfigurationsänderung des Android-Systems, wird die Ansicht des
     * Drawers erneuert, somit erscheint er stets an der gleichen Position
     *
     * @param newConfig Konfiguration
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing the new configuration to the toggle lets it refresh its drawer indicator after a
        // rotation or similar change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setSupportActionBar must run first, or getSupportActionBar below would not return the
        // action bar for this toolbar.
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.item_main));
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer_gesamt);
        // The two string resources are the accessibility descriptions for the open and closed
        // drawer states.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.closed);
        // Registering the toggle as the drawer listener keeps the hamburger icon in step as the
        // drawer slides open or shut.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Fragments-Instanzen
        meterFragment = (Fragment_main) Fragment.instantiate(this, Fragment_main.class.getName(), null);
        // New fragment instances are built on every onCreate, but only a fresh start adds one;
        // after recreation the fragment manager restores the previously shown fragment, which is
        // not any of these new instances.
        settingsFragment = (SettingsFragment) Fragment.instantiate(this, SettingsFragment.class.getName(), null);
        graphFragment = (FragmentMain) Fragment.instantiate(this, FragmentMain.class.getName(), null);
        historyFragment = (HistoryFragment) Fragment.instantiate(this, HistoryFragment.class.getName(), null);
        aboutFragment = (Fragment_imprint) Fragment.instantiate(this, Fragment_imprint.class.getName(), null);
        calibrateFragment = (CalibrateFragment) Fragment.instantiate(this, CalibrateFragment.class.getName(), null);
        infoFragment = (Fragment_info) Fragment.instantiate(this, Fragment_info.class.getName(), null);

        // Darstellen des ersten Inhaltselements
        if (savedInstanceState == null) {
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The meter fragment fills the layout_activity container as the first visible content.
            fragmentTransaction.add(R.id.layout_activity, meterFragment);
            fragmentTransaction.commit();
        }

        // Navigation only
        navigationView = (NavigationView) findViewById(R.id.navView);

        // Debug-Modus? Info-Menu einblenden
        if (!AppConfig.CONF_IS_DEBUG_MODE && navigationView != null) {
            // The info menu entry is hidden whenever debug mode is off; this block is skipped if
            // the layout has no navigation view.
            Menu menu = navigationView.getMenu();
            MenuItem item = menu.findItem(R.id.menu_drawer_item_info);
            item.setVisible(false);
        }

        // Navigationsverhalten und Drawer-Menueintrage
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes presses on the home button to open or close the drawer; everything
        // else falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing here, after restore, makes the indicator match a drawer left open before
        // recreation.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts the purchase of a coffee, size "small", "medium" or "large", as a one-time product
     * whose id remote config names.
     */
    public void buyCoffee(String size) {
        // "small" and "medium" choose their own keys; any other string, "large" included, selects
        // the large key, while a null size throws NullPointerException in the switch.
        String skuKey;
        switch (size) {
            case "small":
                skuKey = ConfKey.CONF_SKU_COFFEE_SMALL;
                break;
            case "medium":
                skuKey = ConfKey.CONF_SKU_COFFEE_MEDIUM;
                break;
            default:
                skuKey = ConfKey.CONF_SKU_COFFEE_LARGE;
                break;
        }
        // The remote config value under the chosen key is the product id, and "inapp" marks it as
        // a one-time purchase.
        getBillingManager().initiatePurchaseFlow(FirebaseRemoteConfig.getInstance().getString(skuKey), "inapp");
    }

    /**
     * Starts the purchase of the premium upgrade, a one-time product whose id remote config names.
     */
    public void buyPremium() {
        getBillingManager().initiatePurchaseFlow(
                FirebaseRemoteConfig.getInstance().getString(ConfKey.CONF_SKU_PREMIUM_UPGRADE), "inapp");
    }

    /**
     * Created once on first purchase request and reused afterwards, so activities that never buy
     * anything build no billing manager.
     */
    private BillingManager getBillingManager() {
        if (billingManager == null) {
            billingManager = new BillingManager(this);
        }
        return billingManager;
    }
}
