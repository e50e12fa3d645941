/*
 * Binds FragmentPrivacy's WebView, progress bar and no-internet view by id when the fragment's
 * layout is bound, and unbind sets them back to null. The WebView and progress bar must match
 * their types. The no-internet view is looked up as a plain View, so any view type with that id is
 * accepted.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentPrivacy_ViewBinding implements Unbinder {
    private FragmentPrivacy fragment;

    public FragmentPrivacy_ViewBinding(FragmentPrivacy fragment, View source) {
        this.fragment = fragment;

        fragment.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        fragment.viewNoInternet = Utils.findRequiredView(source, R.id.view_no_internet, "field 'viewNoInternet'");
    }

    @Override
    public void unbind() {
        FragmentPrivacy fragment = this.fragment;
        // The fragment reference is cleared on the first unbind, so a second call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.webView = null;
        fragment.progressBar = null;
        fragment.viewNoInternet = null;
    }
}
