/*
 * Shows one saved record in four swipeable tabs. The record id arrives as the "recordsId" intent
 * extra, as RecordsActivity sends it, and each tab fragment gets it under the same key. onCreate
 * builds the pager first, then binds the tab bar to it, and only then sets the tab icons, because
 * the tabs exist only after binding.
 */
package de.norletro.app.luxmeter.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import de.norletro.app.luxmeter.R;

import app.contacts.ui.ChartFragment;
import app.contacts.ui.RecordInfoFragment;
import app.contacts.ui.ListFragment;
import app.contacts.ui.RecordDataFragment;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the details of a record in tabs
 */
public class RecordDetailActivity extends BaseActivity {

    /**
     * -1 when the intent carries no "recordsId" extra; the fragments then receive -1.
     */
    protected long recordId;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private void setupPager() {
        TabPagerAdapter adapter;
        Fragment infoFragment;
        Fragment tableFragment;
        Fragment chartFragment;
        Fragment locationFragment;

        // The same Bundle instance is given to all four fragments.
        Bundle arguments = new Bundle();
        arguments.putLong("recordsId", recordId);

        // Info fragment
        infoFragment = new RecordInfoFragment();
        infoFragment.setArguments(arguments);

        // Location fragment
        locationFragment = new RecordDataFragment();
        locationFragment.setArguments(arguments);

        // Chart fragment
        chartFragment = new ChartFragment();
        chartFragment.setArguments(arguments);

        // List fragment
        tableFragment = new ListFragment();
        tableFragment.setArguments(arguments);

        // Adapter setup
        adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Adding fragments
        adapter.addFragment(infoFragment, "Info");
        adapter.addFragment(locationFragment, "Location");
        adapter.addFragment(tableFragment, "List");
        adapter.addFragment(chartFragment, "Chart");

        // Load the adapter
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void setupTabIcons() {
        // getTabAt returns null for tabs that do not exist, so this must follow setupWithViewPager
        // and match the four positions added in setupPager.
        int color = getResources().getColor(2131101044);
        tabLayout.getTabAt(0).setIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_info).color(color));
        tabLayout.getTabAt(1).setIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_my_location).color(color));
        tabLayout.getTabAt(2).setIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_format_list_numbered).color(color));
        tabLayout.getTabAt(3).setIcon(new IconicsDrawable(this).icon(CommunityMaterial.Icon.cmd_chart_line).color(color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492894);
        setupToolbar();
        setToolbarTitle(2131886207);

        recordId = this.getIntent().getLongExtra("recordsId", -1L);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        setupPager();
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * Holds the pages in insertion order in a raw list; getItem casts each entry back to Fragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null page title leaves each tab without text, so only its icon shows.
            return null;
        }
    }
}
