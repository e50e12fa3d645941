/*
 * Presents the premium upgrade screen: a fixed list of feature strings, plus a button and an image
 * that open the purchase options. onManagerReady stores the billing provider and its Inventory and
 * clears the loading flag, and setLoading swaps the progress bar for the content layout.
 * openSkuDialog reads product ids and feature switches from Firebase Remote Config and builds one
 * label per product through buildSkuLabel, which takes prices and saving percentages from the
 * inventory. It passes the user's choice to initiatePurchaseFlow and logs analytics events. When
 * subscriptions are unsupported or switched off remotely, it starts a one-time purchase at once,
 * with no dialog.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.SkuDetails;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.norletro.app.luxmeter.activity.MainActivity;
import de.norletro.app.luxmeter.billing.BillingProvider;
import de.norletro.app.luxmeter.billing.Inventory;
import de.norletro.app.luxmeter.adapter.ListItemAdapter;
import de.norletro.app.luxmeter.model.ListItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentGetPremium extends BaseFragment {

	private final String tag = FragmentGetPremium.class.getSimpleName();

	private BillingProvider billingProvider;
	/**
	 * Stays true until onManagerReady gets a non-null provider; onCreateView and onResume read it
	 * to restore the matching view state.
	 */
	private boolean loading = true;

	RecyclerView rvGetPremium;
	Button btn;
	ImageView iv;
	ProgressBar progressBar;
	View layoutGetPremium;

	/**
	 * Feature rows shown in rvGetPremium, rebuilt from scratch on each onCreateView.
	 */
	ArrayList<ListItem> items;
	/**
	 * Taken from the provider in onManagerReady; while it is null, buildSkuLabel returns only the
	 * plain resource text without prices or savings.
	 */
	private Inventory inventory;

	public FragmentGetPremium() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(2131492929, container, false);
		// Must run before the listeners and setupRecyclerView below, which use the bound views.
		unbinder = ButterKnife.bind(this, rootView);

		btn.setOnClickListener(view -> openSkuDialog());

		iv.setOnClickListener(view -> openSkuDialog());

		setupRecyclerView();

		setLoading(loading);

		return rootView;
	}


	/**
	 * The dialog opens only when the billing manager reports subscription support and
	 * CONF_IS_SUBSCRIPTION_ENABLED is true; otherwise the no-subscription product is bought
	 * directly. Both paths then log the same closing tracking event and the SKU Dialog view_item
	 * event.
	 */
	private void openSkuDialog() {

		if (this.billingProvider.getBillingManager() == null) {
			Log.d(tag, "mBillingProvider was null - do not open the sku dialog");
			trackEvent("mBillingProvider is null", "inapp", "openSkuDialog-4");
			return;
		}


		// CONF_SHOW_PRICE_INFORMATION adds price lines to the labels, and
		// CONF_IS_BUY_OPTION_ENABLED decides whether a fourth, one-time item is offered.
		boolean showPrice = mFirebaseRemoteConfig.getBoolean("CONF_SHOW_PRICE_INFORMATION");
		boolean subscriptionSupported = mFirebaseRemoteConfig.getBoolean("CONF_IS_SUBSCRIPTION_ENABLED");
		boolean showBuy = mFirebaseRemoteConfig.getBoolean("CONF_IS_BUY_OPTION_ENABLED");


		if (this.billingProvider.getBillingManager().areSubscriptionsSupported() && subscriptionSupported) {
			String skuMonth = mFirebaseRemoteConfig.getString("CONF_SKU_MONTH");
			String skuYear = mFirebaseRemoteConfig.getString("CONF_SKU_YEAR");
			String skuBuy = mFirebaseRemoteConfig.getString("CONF_SKU_BUY");
			String skuFreeTrial = mFirebaseRemoteConfig.getString("CONF_SKU_FREE_TRIAL");

			//build the product name
			String skuMonthLabel = buildSkuLabel(skuMonth, showPrice, 2131756265, null);
			// Passing skuMonth as the comparison product lets the yearly label show its saving
			// against the monthly price.
			String skuYearLabel = buildSkuLabel(skuYear, showPrice, 2131756368, skuMonth);
			String skuBuyLabel = buildSkuLabel(skuBuy, showPrice, 2131755064, null);
			// The free trial label never shows a price, whatever showPrice says.
			String skuFreeTrialLabel = buildSkuLabel(skuFreeTrial, false, 2131755166, null);

			// Insertion order fixes the meaning of the dialog index: 0 trial, 1 month, 2 year, 3
			// one-time buy. The buy item goes last, so leaving it out keeps the other indexes
			// unchanged.
			List<String> values = new ArrayList<>();
			values.add(skuFreeTrialLabel);
			values.add(skuMonthLabel);
			values.add(skuYearLabel);
			if (showBuy) {
				values.add(skuBuyLabel);
			}

			MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
			builder.title(2131755128);
			builder.items(values.toArray(new String[0]));

			// Item 0 is preselected, and case 3 can only be chosen when showBuy added the fourth
			// label. Trial, month and year start a subs flow, while the one-time buy uses inapp.
			builder.itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

				//Firebase Bundle
				Bundle bundle = null;

				bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "SKU");

				switch (which) {
					case 0:
						//free trial
						this.billingProvider.initiatePurchaseFlow(skuFreeTrial, "subs");
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuFreeTrial);
						firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
						trackEvent("clicked on free trial item", "inapp", "openSkuDialog-free-trial");
						break;
					case 1:
						//monthly subscription
						this.billingProvider.initiatePurchaseFlow(skuMonth, "subs");
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuMonth);
						firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
						trackEvent("clicked on monthly subscription item", "inapp", "openSkuDialog-monthly");
						break;
					case 2:
						//yearly subscription
						this.billingProvider.initiatePurchaseFlow(skuYear, "subs");
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuYear);
						firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
						trackEvent("clicked on yearly subscription item", "inapp", "openSkuDialog-yearly");
						break;
					case 3:
						//one time payment
						this.billingProvider.initiatePurchaseFlow(skuBuy, "inapp");
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuBuy);
						firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
						trackEvent("clicked on buy item", "inapp", "openSkuDialog-buy-premium");
						break;

					default:
						Log.d(tag, "default");
						break;
				}

				return true;
			});

			builder.positiveText(2131756284);

			builder.show();
			trackEvent("subscription supported", "inapp", "openSkuDialog-2");
		} else {

			// Fallback product for devices or configurations without subscriptions; the purchase
			// flow opens directly instead of a choice dialog.
			String skuNoSubs = mFirebaseRemoteConfig.getString("CONF_SKU_NO_SUBS");

			//Open one time payment dialog, when subscriptions are not supported
			this.billingProvider.initiatePurchaseFlow(skuNoSubs, "inapp");

			Bundle bundle = null;

			//Firebase Bundle
			bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "SKU");
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, skuNoSubs);
			firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


			trackEvent("subscription not supported", "inapp", "openSkuDialog-3");
		}


		// Reached after either branch, so this event counts every opening of the purchase options.
		trackEvent("open the sku overview", "inapp", "openSkuDialog-1");

		//Firebase Bundle
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SKU Dialog");
		bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Dialog");
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


	}


	/**
	 * Fills the list with seven fixed strings and turns off the list's own nested scrolling.
	 */
	private void setupRecyclerView() {

		items = new ArrayList<>();
		items.add(new ListItem(getString(2131756306)));
		items.add(new ListItem(getString(2131756307)));
		items.add(new ListItem(getString(2131756308)));
		items.add(new ListItem(getString(2131756309)));
		items.add(new ListItem(getString(2131756310)));
		items.add(new ListItem(getString(2131756311)));
		items.add(new ListItem(getString(2131756312)));


		ListItemAdapter adapter = new ListItemAdapter(activity, items);
		rvGetPremium.setAdapter(adapter);
		rvGetPremium.setNestedScrollingEnabled(false);
		rvGetPremium.setLayoutManager(new LinearLayoutManager(activity));


	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {

		super.onResume();

		if (isVisible()) {
			setLoading(loading);
		}

		firebaseAnalytics.setCurrentScreen(activity, "GetPremium", null);

	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Stores the provider and keeps its inventory, which labels built later read. A null provider
	 * leaves loading and inventory unchanged.
	 */
	public void onManagerReady(BillingProvider billingProvider) {

		this.billingProvider = billingProvider;

		if (this.billingProvider != null) {
			inventory = this.billingProvider.getInventory();
			loading = false;

			if (isVisible()) {
				setLoading(loading);
			}
		}
		Log.d(tag, "onManagerReady called - set mBillingProvider");

	}

	private void setLoading(boolean loading) {

		if (loading) {
			layoutGetPremium.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			Log.d(tag, "Loading - show wait screen");
		} else {
			progressBar.setVisibility(View.GONE);
			layoutGetPremium.setVisibility(View.VISIBLE);
			Log.d(tag, "Finished loading - remove wait screen");
		}
	}

	/**
	 * Starts from the resource text and appends a price line when showPrice is set, and a saving
	 * line when specialDiscountSku has details too. Both additions need details for sku; without
	 * an inventory only the plain text is returned.
	 */
	private String buildSkuLabel(String sku, boolean showPrice, int resourceId, String specialDiscountSku) {

		StringBuilder s = new StringBuilder(getResources().getString(resourceId));

		if (inventory != null) {
			SkuDetails skuDetails = inventory.getSkuDetails(sku);

			SkuDetails specialSkuDetails = inventory.getSkuDetails(specialDiscountSku);

			if (skuDetails != null) {

				if (showPrice) {
					s.append("\n");
					s.append("(");

					// Uses the introductory price when it is non-empty, otherwise the price.
					if (skuDetails.getIntroductoryPrice() != null && !skuDetails.getIntroductoryPrice().isEmpty()) {
						s.append(skuDetails.getIntroductoryPrice());
					} else {
						s.append(skuDetails.getPrice());
					}

					s.append(" / ");
					// The period string from the SKU details goes through getPeriodName, so any
					// period other than one month or one year shows the default label.
					s.append(getPeriodName(skuDetails.getSubscriptionPeriod()));
					s.append(")");
				}

				//show the saving percentage if given
				if (specialSkuDetails != null) {


					// Starts from the price. A non-empty introductory price that parses as a long
					// replaces it; a parse failure is logged to Crashlytics and the price is kept.
					// The same rule applies to skuPriceMicros.
					long specialPriceMicros = specialSkuDetails.getPriceAmountMicros();

					if (specialSkuDetails.getIntroductoryPriceAmountMicros() != null && !specialSkuDetails.getIntroductoryPriceAmountMicros().isEmpty()) {
						try {
							specialPriceMicros = Long.parseLong(specialSkuDetails.getIntroductoryPriceAmountMicros());
						} catch (Exception ex) {
							Crashlytics.logException(ex);
						}
					}

					long skuPriceMicros = skuDetails.getPriceAmountMicros();

					if (skuDetails.getIntroductoryPriceAmountMicros() != null && !skuDetails.getIntroductoryPriceAmountMicros().isEmpty()) {
						try {
							skuPriceMicros = Long.parseLong(skuDetails.getIntroductoryPriceAmountMicros());
						} catch (Exception ex) {
							Crashlytics.logException(ex);
						}
					}


					// The cast to int drops any fraction: 16.7 would become 16, and anything below
					// 1 becomes 0, which suppresses the saving line.
					int savePercentage = (int) MainActivity.calculateSavingPercentage(specialPriceMicros, skuPriceMicros);

					if (savePercentage != 0) {
						s.append("\n");
						s.append(getResources().getString(2131756370));
						s.append(" ");
						s.append(savePercentage);
						s.append(getResources().getString(2131756292));
					}

				}
			}
		} else {
			Log.d(tag, "mInventory is null, can not create sku: " + sku);
		}

		return s.toString();
	}

	/**
	 * Only the exact codes P1M and P1Y get their own labels; any other period, such as P3M or P6M,
	 * gets the default resource.
	 */
	private String getPeriodName(String skuPeriod) {

		//handle the ISO 8601 period format
		switch (skuPeriod) {

			case "P1M":
				return activity.getResources().getString(2131756264);
			case "P1Y":
				return activity.getResources().getString(2131756367);
			default:
				return activity.getResources().getString(2131755067);
		}

	}

}
