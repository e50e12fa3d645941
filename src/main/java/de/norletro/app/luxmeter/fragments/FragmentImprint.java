/*
 * Shows contact details whose two tappable rows hand off to other apps. One row opens a mail
 * composer with a preset subject, and the other opens the website in a browser.
 */
package de.norletro.app.luxmeter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class FragmentImprint extends BaseFragment {


	View layoutEmail;


	View layoutWebsite;

	public FragmentImprint() {
		// Required empty public constructor
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(2131492930, container, false);
		// Binding fills layoutEmail and layoutWebsite, so it must come before the listeners are
		// attached.
		unbinder = ButterKnife.bind(this, rootView);


		layoutEmail.setOnClickListener(view -> {

			// ACTION_SENDTO with a mailto URI restricts the handling apps to mail clients.
			Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", "info@company.example", null));
			i.putExtra(Intent.EXTRA_SUBJECT, "New Request");
			startActivity(i);
		});


		layoutWebsite.setOnClickListener(view -> {

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://company.example"));
			startActivity(i);

		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		firebaseAnalytics.setCurrentScreen(activity, "Imprint", null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes such as rotation; its view is
		// still rebuilt through onCreateView.
		setRetainInstance(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
