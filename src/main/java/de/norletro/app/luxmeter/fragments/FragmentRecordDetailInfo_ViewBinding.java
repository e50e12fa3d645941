/*
 * Connects FragmentRecordDetailInfo to its layout. The constructor looks up seven views by id:
 * value and header text views for max, average and min, plus the statistics ListView. It assigns
 * each one to the fragment field of the same role, and the lookup fails if the layout lacks an id
 * or the view has the wrong type. unbind nulls all seven fields and drops the target. A second
 * unbind throws IllegalStateException because target is already null.
 */
package de.norletro.app.luxmeter.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.luxmeter.R;

public class FragmentRecordDetailInfo_ViewBinding implements Unbinder {
	private FragmentRecordDetailInfo target;

	public FragmentRecordDetailInfo_ViewBinding(FragmentRecordDetailInfo target, View source) {
		this.target = target;

		target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_max_value, "field 'tvMax'", TextView.class);
		target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_avg_value, "field 'tvAvg'", TextView.class);
		target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_min_value, "field 'tvMin'", TextView.class);
		target.tvMaxHeader = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_max_header, "field 'tvMaxHeader'", TextView.class);
		target.tvAvgHeader = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_avg_header, "field 'tvAvgHeader'", TextView.class);
		target.tvMinHeader = Utils.findRequiredViewAsType(source, R.id.tv_detail_statistics_min_header, "field 'tvMinHeader'", TextView.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.lv_detail_statistics, "field 'listView'", ListView.class);
	}

	@Override
	public void unbind() {
		FragmentRecordDetailInfo target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMax = null;
		target.tvAvg = null;
		target.tvMin = null;
		target.tvMaxHeader = null;
		target.tvAvgHeader = null;
		target.tvMinHeader = null;
		target.listView = null;
	}
}
