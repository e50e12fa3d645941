/*
 * Connects FragmentRecordDetailLocation to its layout: the constructor looks up
 * R.id.lv_detail_location as a ListView and stores it in listView, and unbind nulls it.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentRecordDetailLocation_ViewBinding implements Unbinder {
	private FragmentRecordDetailLocation target;

	public FragmentRecordDetailLocation_ViewBinding(FragmentRecordDetailLocation target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.lv_detail_location, "field 'listView'", ListView.class);
	}

	@Override
	public void unbind() {
		FragmentRecordDetailLocation target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
	}
}
