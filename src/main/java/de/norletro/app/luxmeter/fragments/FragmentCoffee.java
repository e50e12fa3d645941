/*
 * Shows a coffee purchase screen that stays behind a progress bar until a billing provider arrives
 * through onManagerReady. After that it offers three coffee sizes in a single-choice dialog and
 * starts an in-app purchase for the chosen one. The loading flag is the shared state: it starts
 * true, and onManagerReady clears it when given a non-null provider. setLoading applies the flag
 * to the views from onCreateView, onResume and onManagerReady, but the later two only while the
 * fragment is visible, since the bound views exist only after onCreateView.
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

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import de.norletro.app.luxmeter.billing.BillingProvider;

public class FragmentCoffee extends BaseFragment {

	private final String tag = FragmentCoffee.class.getSimpleName();

	private BillingProvider billingProvider;
	/**
	 * Stays true until onManagerReady receives a non-null provider, and nothing here sets it back
	 * to true.
	 */
	private boolean loading = true;

	/**
	 * Filled by FragmentCoffee_ViewBinding during ButterKnife.bind in onCreateView and set to null
	 * by its unbind, so these views are usable only in between.
	 */
	Button btnBuyCoffee;
	ImageView iv;
	ProgressBar progressBar;
	View layoutCoffee;

	public FragmentCoffee() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(2131492928, container, false);
		// Binding must come before the listener calls below, because until then btnBuyCoffee, iv
		// and the other view fields are still null.
		unbinder = ButterKnife.bind(this, rootView);
		btnBuyCoffee.setOnClickListener(view -> openBuyCoffeeDialog());

		iv.setOnClickListener(view -> openBuyCoffeeDialog());

		// Re-applies the current flag, so a provider that arrived before the view existed still
		// shows the coffee layout instead of the spinner.
		setLoading(loading);

		return rootView;
	}

	/**
	 * The index the dialog reports decides the product: 0 is coffee_large_premium, 1
	 * coffee_medium, 2 coffee_small, all bought as inapp.
	 */
	private void openBuyCoffeeDialog() {

		// Only records a tracking event and opens no dialog while the provider has no billing
		// manager.
		if (this.billingProvider.getBillingManager() == null) {
			trackEvent("mBillingProvider is null", "inapp", "openSkuDialog-4");
			return;
		}

		String[] values = new String[]{
						getResources().getString(2131755077),
						getResources().getString(2131755078),
						getResources().getString(2131755079)};

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);

		builder.title(2131755129);
		builder.items(values);
		// Item 0 is preselected, and the order of the three strings in values must match the case
		// numbers below; returning true accepts the selection.
		builder.itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

			switch (which) {
				case 0:
					billingProvider.initiatePurchaseFlow("coffee_large_premium", "inapp");
					break;
				case 1:
					billingProvider.initiatePurchaseFlow("coffee_medium", "inapp");
					break;
				case 2:
					billingProvider.initiatePurchaseFlow("coffee_small", "inapp");
					break;
				default:
					Log.d(tag, "default");
					break;
			}

			return true;
		});

		builder.positiveText(2131756284);

		builder.show();
		trackEvent("coffee dialog opened", "dialogs-coffee", "openBuyCoffeeDialog-1");
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isVisible()) {
			setLoading(loading);
		}
		firebaseAnalytics.setCurrentScreen(activity, "BuyCoffee", null);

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
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * A null argument still replaces the stored provider but leaves the loading flag and the views
	 * as they were.
	 */
	public void onManagerReady(BillingProvider billingProvider) {
		Log.d(tag, "onManagerReady called - set mBillingProvider");

		this.billingProvider = billingProvider;

		if (this.billingProvider != null) {
			loading = false;

			if (isVisible()) {
				setLoading(loading);
			}
		}
	}

	/**
	 * The parameter shadows the field, so each caller passes the flag explicitly; exactly one of
	 * the progress bar and layoutCoffee is visible afterwards.
	 */
	private void setLoading(boolean loading) {

		if (loading) {
			layoutCoffee.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			Log.d(tag, "Loading - show wait screen");
		} else {
			progressBar.setVisibility(View.GONE);
			layoutCoffee.setVisibility(View.VISIBLE);
			Log.d(tag, "Finished loading - remove wait screen");
		}
	}

}
