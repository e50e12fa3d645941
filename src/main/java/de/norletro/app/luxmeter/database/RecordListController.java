/*
 * Shows one record's stored samples in a RecyclerView inside a PullToLoadView, fetching them from
 * the database a page at a time. The constructor reads the calibration factor, the primary unit
 * and the total sample count once, builds an inline adapter over values and registers itself as
 * the view's PullCallback. onRefresh clears the list and fetches from offset zero, and onLoadMore
 * appends the next page at the current size. hasLoadedAllItems stops paging once the list holds
 * the count taken at construction.
 */
package de.norletro.app.luxmeter.database;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

import app.database.MeasurementsDatabaseHelper;
import app.measure.TimeSample;
import de.norletro.app.luxmeter.utils.LuxConverter;

/**
 * Pages the stored values of one record into a list, a page at a time: the first page on load,
 * the next one whenever the list reaches its end. Values are calibrated with the record's factor
 * and shown in the primary unit.
 */
public class RecordListController implements PullCallback {

    private final PullToLoadView pullToLoadView;
    private final MeasurementsDatabaseHelper database;
    private final long recordId;
    private final double factor;
    private final String unit;
    private final long total;
    private final List<TimeSample> values = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int pageSize = 50;
    private boolean loading;

    public RecordListController(Context context, PullToLoadView pullToLoadView, RecyclerView recyclerView,
                                long recordId) {
        this.pullToLoadView = pullToLoadView;
        this.recordId = recordId;
        this.database = new MeasurementsDatabaseHelper(context);
        // Read once, so calibration changes made while the list is open are not applied.
        this.factor = database.getRecordAggregate(recordId).getMultiplierFactor();
        this.unit = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_primary_unit", "lx");
        // Counted once; samples added to the record later do not raise this count, so paging stops
        // at it.
        this.total = database.countRecordValues(recordId);
        this.adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TimeSample sample = values.get(position);
                // With "fc" the value is converted to foot-candles, then truncated toward zero for
                // display, so 12.9 shows as "12 fc"; any other unit shows the stored value,
                // truncated the same way.
                double value = unit.equals("fc") ? LuxConverter.toFootCandles(sample.getValue()) : sample.getValue();
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText((int) value + " " + unit);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(sample.formatDateTime());
            }

            @Override
            public int getItemCount() {
                return values.size();
            }
        };
        recyclerView.setAdapter(adapter);
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(this);
    }

    /**
     * Affects only pages fetched after the call, since each fetch reads pageSize at that moment.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void load() {
        pullToLoadView.initLoad();
    }

    private void loadPage() {
        loading = true;
        // The offset is the number of values already held; with pageSize 50 and 120 values, pages
        // start at 0, 50 and 100, and after the third one hasLoadedAllItems is true.
        values.addAll(database.getRecordValuesPaged(recordId, pageSize, values.size(), factor));
        adapter.notifyDataSetChanged();
        // The query runs synchronously on the calling thread, so loading is true only during this
        // call.
        loading = false;
        // setComplete tells the view that this load has ended.
        pullToLoadView.setComplete();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    @Override
    public void onRefresh() {
        values.clear();
        loadPage();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return values.size() >= total;
    }
}
