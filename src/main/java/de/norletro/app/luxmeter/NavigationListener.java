package de.norletro.app.luxmeter;

import android.app.Fragment;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

/**
 * Drawer of the oldest main window: an item shows its fragment in layout_activity with the item's
 * title, and the drawer closes. The window's graph fragment (FragmentMain) has no item: it demands a
 * host that implements AdListener and FragmentSwitcher, which this window is not.
 */
public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    private final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.menu_drawer_item_main:
                fragment = activity.meterFragment;
                break;
            case R.id.menu_drawer_item_history:
                fragment = activity.historyFragment;
                break;
            case R.id.menu_drawer_item_calibrate:
                fragment = activity.calibrateFragment;
                break;
            case R.id.menu_drawer_item_settings:
                fragment = activity.settingsFragment;
                break;
            case R.id.menu_drawer_item_about:
                fragment = activity.aboutFragment;
                break;
            case R.id.menu_drawer_item_info:
                fragment = activity.infoFragment;
                break;
            default:
                return false;
        }
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.layout_activity, fragment)
                .commit();
        activity.setActionBarTitle(item.getTitle().toString());
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
