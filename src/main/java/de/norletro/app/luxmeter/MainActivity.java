package de.norletro.app.luxmeter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import de.norletro.app.luxmeter.base.AppConfig;
import de.norletro.app.luxmeter.base.BaseActivity;
import de.norletro.app.luxmeter.fragment.AboutFragment;
import de.norletro.app.luxmeter.fragment.CalibrateFragment;
import de.norletro.app.luxmeter.fragment.GraphFragment;
import de.norletro.app.luxmeter.fragment.HistoryFragment;
import de.norletro.app.luxmeter.fragment.InfoFragment;
import de.norletro.app.luxmeter.fragment.MeterFragment;
import de.norletro.app.luxmeter.fragment.SettingsFragment;

/**
 * MainActivity.java
 * Hierbei handelt es sich um die Hauptklasse der App. Diese öffnet sich auch initial zuerst
 */

public class MainActivity extends BaseActivity {
    // Klassenvariablen
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    DrawerLayout drawerLayout;
    android.support.v7.a.e drawerToggle;
    // Fragments
    MeterFragment meterFragment;
    SettingsFragment settingsFragment;
    private GraphFragment graphFragment;
    HistoryFragment historyFragment;
    AboutFragment aboutFragment;
    public CalibrateFragment calibrateFragment;
    public InfoFragment infoFragment;
    // UI-Variablen
    private Toolbar toolbar;
    private android.support.v7.a.a actionBar;
    private NavigationView navigationView;

    /**
     * Without an action bar the title is ignored.
     */
    public void setActionBarTitle(String title) {
        if (actionBar != null) {
            actionBar.a(title);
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
        drawerToggle.a(new Configuration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        actionBar = g();

        if (actionBar != null) {
            actionBar.a(true);
            actionBar.b(true);
            actionBar.a(getString(R.string.item_main));
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer_gesamt);
        drawerToggle = new android.support.v7.a.e(this, drawerLayout, R.string.open, R.string.closed);
        // Drawer open and close events are passed to drawerToggle.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.a();

        // Fragments-Instanzen
        meterFragment = (MeterFragment) Fragment.instantiate(this, MeterFragment.class.getName(), null);
        settingsFragment = (SettingsFragment) Fragment.instantiate(this, SettingsFragment.class.getName(), null);
        graphFragment = (GraphFragment) Fragment.instantiate(this, GraphFragment.class.getName(), null);
        historyFragment = (HistoryFragment) Fragment.instantiate(this, HistoryFragment.class.getName(), null);
        aboutFragment = (AboutFragment) Fragment.instantiate(this, AboutFragment.class.getName(), null);
        calibrateFragment = (CalibrateFragment) Fragment.instantiate(this, CalibrateFragment.class.getName(), null);
        infoFragment = (InfoFragment) Fragment.instantiate(this, InfoFragment.class.getName(), null);

        // Darstellen des ersten Inhaltselements
        if (savedInstanceState == null) {
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_activity, meterFragment);
            fragmentTransaction.commit();
        }

        // Navigation only
        navigationView = (NavigationView) findViewById(R.id.navView);

        // Debug-Modus? Info-Menu einblenden
        if (!AppConfig.DEBUG && navigationView != null) {
            Menu menu = navigationView.getMenu();
            MenuItem item = menu.findItem(R.id.menu_drawer_item_info);
            item.setVisible(false);
        }

        // Navigationsverhalten und Drawer-Menueintrage
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // drawerToggle gets the first chance at every menu item; if it handles the item, the
        // superclass is skipped.
        if (drawerToggle.a(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called again after onCreate and state restoration have finished.
        drawerToggle.a();
    }

    @Override
    protected void onStart() {
        // No extra work beyond the superclass in onStart and onStop.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
