/*
 * Connects FragmentRecordDetailList to its layout: the constructor looks up R.id.ptl_view as a
 * PullToLoadView and stores it in pullToLoadView, and unbind nulls it.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.srx.widget.PullToLoadView;

import de.norletro.app.luxmeter.R;

public class FragmentRecordDetailList_ViewBinding implements Unbinder {
	private FragmentRecordDetailList target;

	public FragmentRecordDetailList_ViewBinding(FragmentRecordDetailList target, View source) {
		this.target = target;

		target.pullToLoadView = Utils.findRequiredViewAsType(source, R.id.ptl_view, "field 'pullToLoadView'", PullToLoadView.class);
	}

	@Override
	public void unbind() {
		FragmentRecordDetailList target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.pullToLoadView = null;
	}
}
