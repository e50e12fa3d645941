/*
 * Hosts the main screen, which has a navigation drawer and an interstitial ad shown on fragment
 * switches for users who should see ads. The drawer's item identifiers either pick one of four
 * fragments for the content area or start other screens. Each switch goes through showFragment,
 * which replaces the fragment, sets the toolbar title, shows or preloads the ad, and stores the
 * identifier in visibleFragmentId. That identifier is saved across recreation and restored in
 * onCreate. The interstitial lives in one field that load callbacks fill and show callbacks clear.
 * Back presses may open an exit sheet, and any dismissal of that sheet finishes the activity.
 */
package de.norletro.app.luxmeter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.ads.AdUnits;

import de.norletro.app.luxmeter.databinding.ActivityMainBinding;
import de.norletro.app.luxmeter.databinding.ExitSheetBinding;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import app.contacts.ui.ContactListFragment;
import app.contacts.ui.InfoFragment;
import app.contacts.ui.RecordFragment;
import app.contacts.ui.SettingsFragment;

import com.mikepenz.iconics.IconicsDrawable;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import de.norletro.app.luxmeter.listener.AdListener;
import de.norletro.app.luxmeter.listener.FragmentSwitcher;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import de.norletro.app.sharedlibrary.helper.Utils;

public class MainActivity extends BaseActivity implements FragmentSwitcher, AdListener {

    /**
     * The runtime simple class name, so a subclass would log under its own name.
     */
    private final String tag = this.getClass().getSimpleName();
    DrawerBuilder drawerBuilder;
    /**
     * Null until buildDrawer runs, which is why setDrawerSelection checks it.
     */
    Drawer drawerResult;
    /**
     * Set to this in onCreate and used as the Context for the drawer's link and store actions and
     * the records intent.
     */
    private AppCompatActivity context;
    /**
     * Behavior of the bottom sheet view inside the main layout. showExitSheet collapses it before
     * the exit dialog appears.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The exit dialog while it is open. Set back to null when it is dismissed.
     */
    private BottomSheetDialog exitSheet;
    /**
     * The preloaded interstitial, or null while none is ready. Load callbacks set it; dismissal or
     * a failed show clears it.
     */
    private InterstitialAd interstitialAd;
    /**
     * The four content fragments are created once per activity instance and reused on every
     * switch.
     */
    private RecordFragment recordFragment;
    private ContactListFragment contactListFragment;
    private InfoFragment infoFragment;
    private SettingsFragment settingsFragment;
    /**
     * Drawer identifier of the shown content, 1 on a fresh start. It is stored even for
     * identifiers showFragment does not know, which fall back to the home fragment.
     */
    private int visibleFragmentId;

    /**
     * Must run before showFragment, which places these instances in the content area. onCreate
     * calls it before selectInitialFragment.
     */
    private void initFragments() {
        recordFragment = new RecordFragment();
        contactListFragment = new ContactListFragment();
        infoFragment = new InfoFragment();
        settingsFragment = new SettingsFragment();
    }

    /**
     * Dispatches on the identifier buildDrawer gave each item with withIdentifier. 1, 3, 4 and 11
     * swap the content fragment; 2 leaves for the records screen; 9 and 13 open web pages; 12
     * starts the intro; 14 opens a store listing. Any other identifier does nothing.
     */
    private boolean onDrawerItemClick(View view, int position, IDrawerItem drawerItem) {
        if (drawerItem != null) {
            // Identifiers are stored as longs; each value used here fits in an int, so the cast
            // keeps it.
            int identifier = (int) drawerItem.getIdentifier();
            switch (identifier) {
                case 1:
                case 3:
                case 4:
                case 11:
                    showFragment(identifier);
                    break;
                case 2:
                    openRecords();
                    break;
                case 9:
                    String url = "https://app-maker.example/impressum";
                    Utils.openUrl(context, url);
                    break;
                case 12:
                    startActivity(new Intent(this, MyIntro.class));
                    break;
                case 13:
                    // url is declared in case 9, but the whole switch body is one scope, so this
                    // case assigns it without a new declaration.
                    url = "https://app-maker.example/datenschutz";
                    Utils.openUrl(context, url);
                    break;
                case 14:
                    Utils.openStoreListing(context, "com.example.luxmeter.paid");
                    break;
            }
        }
        // Returning false leaves the click unconsumed, so the drawer goes on with its own
        // handling, such as closing because withCloseOnClick is on.
        return false;
    }

    /**
     * dismiss runs the dismiss listener, which stores the checkbox choice and calls finish.
     */
    private void onExitClicked(View view) {
        exitSheet.dismiss();
        finish();
    }

    /**
     * The dismissal already ends the activity through onExitSheetDismissed. The store page is then
     * opened through the market: scheme.
     */
    private void onRateClicked(View view) {
        exitSheet.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.luxmeter"));
        // startActivity throws when no app handles the market: URI. The error is swallowed so
        // leaving the app still goes ahead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Runs for every dismissal of the exit sheet, from a button or otherwise, so each way out of
     * the sheet ends the activity.
     */
    private void onExitSheetDismissed(final CheckBox checkBox, DialogInterface dialog) {
        exitSheet = null;
        // A ticked box turns the exit prompt off for later back presses.
        if (checkBox.isChecked()) {
            adHelper.disableExitPrompt();
        }
        finish();
    }

    /**
     * The load is asynchronous, so interstitialAd stays null until onAdLoaded. A fragment switch
     * in the meantime calls this method again.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String id = AdUnits.getId(this, 2131886109);
        InterstitialAd.load(this, id, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i(tag, "onAdLoaded");

                // Callbacks are attached only once an ad has loaded; they report what happens
                // while and after it is shown.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        Log.d(tag, "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(tag, "Ad dismissed fullscreen content.");
                        // Clearing the field and then reloading gets a new ad ready for the next
                        // switch.
                        interstitialAd = null;

                        // Load the ad immediately for later use
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(tag, "Ad failed to show fullscreen content.");
                        // No reload happens here. The next showFragment or onResume starts one
                        // because the field is null.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(tag, "Ad recorded an impression.");
                        adHelper.recordImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(tag, "Ad showed fullscreen content.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(tag, loadAdError.toString());
                // Left null, so showFragment and onResume retry the load.
                interstitialAd = null;
            }
        });
    }

    /**
     * getInt returns 0 when the key is absent. 0 matches no case in showFragment, so the home
     * fragment is shown.
     */
    private void restoreFragmentId(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            visibleFragmentId = savedInstanceState.getInt("STATE_FRAGMENT_ID");
        } else {
            // 1 is the home item's identifier, which buildDrawer also marks as selected.
            visibleFragmentId = 1;
        }
    }

    /**
     * Needs drawerResult, so onCreate calls it after buildDrawer. After recreation the saved
     * identifier is highlighted and shown, e.g. 4 brings back the settings fragment. On a fresh
     * start the home fragment is shown, and the drawer already highlights item 1.
     */
    private void selectInitialFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Log.d(tag, "savedInstanceState != null -> visibleId=" + visibleFragmentId);
            drawerResult.setSelection(visibleFragmentId);
            showFragment(visibleFragmentId);
        } else {
            showFragment(1);
            Log.d(tag, "savedInstanceState and extrasBundle null -> visibleId=" + visibleFragmentId);
        }
    }

    /**
     * Builds a new exit dialog on each back press that qualifies. Its buttons and its dismiss
     * listener all lead to finishing the activity.
     */
    private void showExitSheet() {
        // Collapses the sheet embedded in the main layout so it is not left expanded behind the
        // exit dialog.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        ExitSheetBinding exitSheetBinding = ExitSheetBinding.inflate(getLayoutInflater(), null, false);
        LinearLayout bottomSheetView = exitSheetBinding.getRoot();
        final CheckBox checkBox = exitSheetBinding.dontAskCheckBox;
        // The don't-ask box is made visible only when the helper says so; otherwise it keeps the
        // visibility from its layout.
        if (adHelper.shouldShowDontAskCheckbox()) {
            checkBox.setVisibility(View.VISIBLE);
        }

        exitSheetBinding.exitButton.setOnClickListener(view -> onExitClicked(view));
        exitSheetBinding.rateButton.setOnClickListener(view -> onRateClicked(view));

        exitSheet = new BottomSheetDialog(this);
        exitSheet.setContentView(bottomSheetView);

        // getWindow can return null, so the flag is set only when a window exists.
        if (exitSheet.getWindow() != null) {
            exitSheet.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        exitSheet.show();
        // The checkbox is captured here so the dismiss handler reads its state at the moment the
        // sheet closes.
        exitSheet.setOnDismissListener(dialog -> onExitSheetDismissed(checkBox, dialog));
    }

    /**
     * Needs the toolbar from setupToolbar, so onCreate runs it afterwards. Each item's identifier
     * is the value onDrawerItemClick switches on. Premium users get no rating item and one
     * divider; others get the rating item between two dividers.
     */
    public void buildDrawer() {
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withTextColor(ContextCompat.getColor(this, 2131101044))
                .withSelectionListEnabled(false)
                .withProfileImagesVisible(false)
                .withHeaderBackground(2131230953)
                .build();

        PrimaryDrawerItem homeItem = new PrimaryDrawerItem().withIdentifier(1L).withName(2131887307)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_home).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem recordsItem = new PrimaryDrawerItem().withIdentifier(2L).withName(2131887493)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_format_list_numbered).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem locationsItem = new PrimaryDrawerItem().withIdentifier(3L).withName(2131887306)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_my_location).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem settingsItem = new PrimaryDrawerItem().withIdentifier(4L).withName(2131887510)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_settings).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem ratingItem = new PrimaryDrawerItem().withIdentifier(14L).withName(2131886250)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_star).color(getResources().getColor(2131099925)));

        // Not selectable, so tapping it opens the page while the highlight stays on the current
        // content item.
        PrimaryDrawerItem privacyItem = new PrimaryDrawerItem().withIdentifier(13L).withName(2131887486).withSelectable(false)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_security).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem legalItem = new PrimaryDrawerItem().withIdentifier(9L).withName(2131886107)
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_info).color(getResources().getColor(2131099925)));

        PrimaryDrawerItem infoItem = new PrimaryDrawerItem().withIdentifier(11L).withName("Info")
                .withIcon(new IconicsDrawable(this).icon(GoogleMaterial.Icon.gmd_info).color(getResources().getColor(2131099925)));

        Drawer.OnDrawerItemClickListener clickListener = (view, position, drawerItem) -> onDrawerItemClick(view, position, drawerItem);

        // withSelectedItem(1L) highlights home from the start, matching the fragment that
        // selectInitialFragment shows on a fresh start.
        drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSelectedItem(1L)
                .withActionBarDrawerToggle(true)
                .withAccountHeader(headerResult)
                .withCloseOnClick(true)
                .withOnDrawerItemClickListener(clickListener);

        if (adHelper.isPremium()) {
            drawerBuilder.addDrawerItems(
                    homeItem,
                    recordsItem,
                    locationsItem,
                    settingsItem,

                    // Divider
                    new DividerDrawerItem(),
                    privacyItem,
                    legalItem
            );
        } else {
            drawerBuilder.addDrawerItems(
                    homeItem,
                    recordsItem,
                    locationsItem,
                    settingsItem,

                    // Divider
                    new DividerDrawerItem(),
                    ratingItem,

                    // Divider
                    new DividerDrawerItem(),
                    privacyItem,
                    legalItem
            );
        }
        // The built drawer is kept for later selection changes in selectInitialFragment and
        // setDrawerSelection.
        drawerResult = drawerBuilder.build();
    }

    /**
     * Finishes this activity after starting the records screen, whose back and up actions start
     * MainActivity again. The new instance has no saved state and so opens on the home fragment.
     */
    public void openRecords() {
        Intent intent = new Intent(context, RecordsActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Unknown identifiers fall to the default case and show the home fragment, e.g. 0 from a saved
     * state without the key.
     */
    @Override
    public void showFragment(int id) {
        Log.d(tag, "setFragment: " + id);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (id) {
            case 1:
                transaction.replace(R.id.content_layout, recordFragment);
                setToolbarTitle(2131887307);
                break;
            case 3:
                transaction.replace(R.id.content_layout, contactListFragment);
                setToolbarTitle(2131887306);
                break;
            case 4:
                transaction.replace(R.id.content_layout, settingsFragment);
                setToolbarTitle(2131887510);
                break;
            case 11:
                transaction.replace(R.id.content_layout, infoFragment);
                setToolbarTitle(2131887192);
                break;
            default:
                transaction.replace(R.id.content_layout, recordFragment);
                setToolbarTitle(2131887307);
                break;
        }

        // Show an ad
        if (adHelper.shouldShowAds()) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                loadInterstitialAd();
            }
        } else {
            Log.d(tag, "Do not show advert");
        }
        // Recorded before the commit and kept even for unknown identifiers, so onSaveInstanceState
        // stores what was asked for.
        visibleFragmentId = id;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit schedules the transaction; the swap itself runs afterwards on the main thread.
        transaction.commit();
    }

    /**
     * The false argument moves the drawer highlight without firing its click listener, so no
     * fragment switch or ad follows. Does nothing before buildDrawer has run.
     */
    @Override
    public void setDrawerSelection(int id) {
        if (drawerResult != null) {
            drawerResult.setSelection(id, false);
        }
    }

    /**
     * The exit sheet appears only when the helper allows it, the user is not premium, and the
     * screen is in portrait. In every other case the default back handling applies.
     */
    @Override
    public void onBackPressed() {

        if (adHelper.shouldShowExitSheet()
                && !adHelper.isPremium()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showExitSheet();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. The base class creates adHelper, which buildDrawer and the ad checks
     * use. setupToolbar must come before buildDrawer. initFragments and buildDrawer must both come
     * before selectInitialFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Restore fragment id
        restoreFragmentId(savedInstanceState);

        context = this;
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetView);
        setupToolbar();
        initFragments();
        buildDrawer();

        // Load the interstitial ad
        if (adHelper.shouldShowAds()) {
            if (interstitialAd == null) {
                loadInterstitialAd();
            }
        }

        // Select the first fragment
        selectInitialFragment(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads when a failed load or a failed show left the field null. An ad that is already
     * loaded is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Load the interstitial ad
        if (adHelper.shouldShowAds()) {
            if (interstitialAd == null) {
                loadInterstitialAd();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same key that restoreFragmentId reads.
        outState.putInt("STATE_FRAGMENT_ID", visibleFragmentId);
    }

    /**
     * What paying yearly saves against twelve monthly payments, in percent: 10 a month and 90 a
     * year save 25. Prices are in micros; without a monthly price there is no saving (0).
     */
    public static double calculateSavingPercentage(long monthlyPriceMicros, long yearlyPriceMicros) {
        // Guards the division: a zero or negative monthly price returns 0.
        if (monthlyPriceMicros <= 0) {
            return 0;
        }
        // Multiplying by 100d makes the arithmetic double, so large micro values do not overflow a
        // long. Example: 5,000,000 monthly and 48,000,000 yearly give 100 - 4.8e9 / 6e7 = 100 - 80
        // = 20. A yearly price above twelve monthly ones gives a negative value.
        return 100 - yearlyPriceMicros * 100d / (12d * monthlyPriceMicros);
    }
}
