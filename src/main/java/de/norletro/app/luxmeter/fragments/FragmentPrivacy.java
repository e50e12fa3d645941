/*
 * Shows the privacy text from an HTML file in the app's assets inside a WebView. A progress bar
 * stays up until the first page finishes loading. If loading fails, a no-internet view replaces
 * the WebView. The views come from ButterKnife.bind in onCreateView, which must run before the
 * WebViewClient and loadUrl use them.
 */
package de.norletro.app.luxmeter.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.norletro.app.luxmeter.R;

public class FragmentPrivacy extends BaseFragment {

    private final String tag = FragmentPrivacy.class.getSimpleName();
    /**
     * A file URL into the app's assets, so this page loads without the network.
     */
    private static String privacyUrl = "file:///android_asset/privacy_de.html";

    WebView webView;
    ProgressBar progressBar;
    View viewNoInternet;

    public FragmentPrivacy() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes; onCreateView still rebuilds
        // the view and the WebView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        progressBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(tag, "Finished loading URL: " + url);

                // Hides the bar when the first page finishes; later loads such as clicked links
                // find it already hidden.
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(tag, "Error: " + description);
                // On error the WebView is hidden and the no-internet view shown; nothing in this
                // class switches them back.
                view.setVisibility(View.GONE);
                viewNoInternet.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i(tag, "Processing webview url click...");
                // Every clicked link loads in the same WebView, and returning true tells the
                // WebView the app handled the URL.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(privacyUrl);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.analytics.setCurrentScreen(activity, "Privacy", null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
