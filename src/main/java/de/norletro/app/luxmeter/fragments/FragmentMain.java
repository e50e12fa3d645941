/*
 * Drives the light-measuring screen. The LuxMeter sensor calls onLuxChanged, which checks the
 * threshold and then calls updateValues. updateValues refreshes the text fields, adds a chart
 * point when the chart preference is on, and stores a record value when a record is running and
 * its interval has passed. A record starts from the fab through a chain of dialogs (location
 * check, record limit, then name and interval) that ends in startRecord, and stopRecord ends it.
 * isRecording, recordId, lastRecordTime, timeDifference and the dialog flag survive rotation
 * through onSaveInstanceState and restoreState. onCreate must run before onCreateView, because the
 * view setup reads settings, sensor and records.
 */
package de.norletro.app.luxmeter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.LocationsActivity;
import de.norletro.app.luxmeter.ads.AdRequestFactory;
import app.database.MeasurementsDatabaseHelper;
import de.norletro.app.luxmeter.helper.PreferenceHelper;
import de.norletro.app.luxmeter.listener.FragmentSwitcher;
import de.norletro.app.luxmeter.listener.AdListener;
import app.measure.LuxMeter;
import app.measure.LogEntry;
import de.norletro.app.luxmeter.utils.AlertHelper;
import de.norletro.app.sharedlibrary.helper.Utils;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.content.res.AppCompatResources;

import com.crashlytics.android.Crashlytics;

/**
 * Main measuring screen. It shows the current, min, avg and max sensor values, an optional live
 * chart, and writes record values to the repository at a chosen interval. The host activity must
 * implement both AdListener and FragmentSwitcher, or onAttach throws.
 */
public class FragmentMain extends BaseFragment implements
        OnChartValueSelectedListener, LuxMeter.LuxListener {

    private final String tag = FragmentMain.class.getSimpleName();
    private MeasurementsDatabaseHelper records;
    /**
     * True while the user has paused the sensor. onResume then leaves the listener unregistered,
     * and the menu shows the play icon.
     */
    private boolean isHold = false;
    /**
     * Set by startRecord and cleared by stopRecord. updateValues writes to the database only while
     * this is true and recordId is non-zero.
     */
    private boolean isRecording = false;
    /**
     * Set when the record dialog opens and cleared by either of its buttons, so restoreState can
     * reopen the dialog after rotation.
     */
    private boolean isRecordDialogShown = false;
    private PreferenceHelper settings;
    private LuxMeter sensor;
    private AdListener mainListener;
    private FragmentSwitcher fragmentSwitcher;
    private String unit;
    /**
     * Latches after one alarm, so a run of readings below the limit sounds only once. It resets
     * when a reading reaches the limit again.
     */
    private boolean alerted;
    private boolean highlighted;
    /**
     * Row id returned by insertRecord; 0 marks that no record is active.
     */
    private long recordId;
    /**
     * Wall-clock millis of the last stored record value. While it is older than the interval, the
     * next reading is stored at once.
     */
    private long lastRecordTime = 0;
    /**
     * Minimum gap in milliseconds between stored record values. startRecord sets it from the
     * seconds picked in the dialog, so 5 becomes 5000.
     */
    private int timeDifference = 1000;
    /**
     * Captured in onCreateOptionsMenu so onPrepareOptionsMenu can swap its icon.
     */
    private MenuItem recordMenuItem;
    /**
     * These and the two spinners are looked up from the record dialog's custom view and replaced
     * each time the dialog is built.
     */
    private TextInputLayout nameLayout;
    private EditText nameEdit;

    private Spinner unitSpinner;
    private Spinner timeSpinner;
    /**
     * Not private because the binding class in this package assigns them directly; they hold views
     * only between bind in onCreateView and unbind.
     */
    TextView tvPuValue;
    TextView tvUnitPu;
    TextView tvMin;
    TextView tvMinHeader;
    TextView tvAvg;
    TextView tvAvgHeader;
    TextView tvMax;
    TextView tvMaxHeader;
    LineChart mChart;
    FloatingActionButton fab;

    public FragmentMain() {
        // Required empty public constructor
    }

    /**
     * Create a dataset with the right values
     */
    private LineDataSet buildDataSet() {
        // Created with no entries and labelled with the lux unit string; addEntry appends points
        // to it one at a time.
        LineDataSet set = new LineDataSet(null, getString(R.string.unit_lx));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setColor(getResources().getColor(R.color.dark_blue_primary));
        set.setCircleColor(getResources().getColor(R.color.highlight));
        set.setDrawCircles(false);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);

        set.setFillAlpha(65);
        set.setFillColor(getResources().getColor(R.color.dark_blue_primary));
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.LTGRAY);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawCircleHole(false);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        return set;
    }

    private void setupFab() {
        // Icon follows isRecording: stop while recording, record otherwise. restoreState sets it
        // again after rotation, since it runs after this.
        if (this.isRecording) {
            fab.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_media_stop));
        } else {
            fab.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_media_record));
        }

        fab.setHapticFeedbackEnabled(true);

        // The click either starts the dialog chain for a new record or stops the running one.
        fab.setOnClickListener(view -> onRecordClicked());
    }

    private void populateUnitSpinner() {
        // Each location becomes a spinner item. The dialog's positive handler reads the selected
        // LogEntry back and uses its id.
        ArrayList<LogEntry> values = records.getAllLocations();

        ArrayAdapter<LogEntry> locationAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item,
                values);

        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        unitSpinner.setAdapter(locationAdapter);
    }

    private void populateTimeSpinner() {
        // The positive handler parses these entries with Integer.valueOf as seconds. Any entry
        // that does not parse makes the interval fall back to 1.
        String[] timeValues = getResources().getStringArray(R.array.time_periods);

        ArrayList<String> list = new ArrayList<>();

        Collections.addAll(list, timeValues);

        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, list);

        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeSpinner.setAdapter(timeAdapter);
    }

    /**
     * Start or Stop the measuring HW Sensor
     */
    private void toggleMeasuring() {
        // Reached from the action_start_record menu item. isHold true means the sensor is paused,
        // so this resumes it; otherwise it pauses.
        if (isHold) {
            startMeasuring();
        } else {
            stopMeasuring();
        }

        Log.d(tag, ": LightSensor isHold: " + this.isHold);
    }

    /**
     * Run a record if the user clicked the fab button
     */
    private void onRecordClicked() {
        //check if not recording
        if (!isRecording) {
            // Only start new record with a available location
            if (records.countLocations() > 0) {
                // Premium users can always record, others only until the max number of records is reached
                if (premiumHelper.isPremium()) {
                    showRecordDialog();
                } else {
                    // show premium dialog if the record limit is reached, otherwise start a new one
                    if (premiumHelper.isAllowed(records.getAllRecords(null, null).size())) {
                        showRecordDialog();
                    } else {
                        showMaxRecordsDialog();
                    }
                }
            } else {
                showNoLocationDialog();

            }

        } else {
            // While a record runs, the fab ends it; the values already stored stay in the
            // database.
            stopRecord();
        }

        // Track user tap on record
        trackEvent("clicked on record", "interactions", "onRecordClicked-1");
    }

    /**
     * Reset all values by the user
     */
    private void onResetClicked() {
        // The chart is only set up when this preference is on, so it is only cleared then.
        if (settings.isChartEnabled()) {
            clearChart();
        }

        // After the sensor statistics are cleared, updateValues redraws the fields. With the chart
        // on, it adds the current reading as the first point of the emptied chart, and it may
        // store a record value if the interval has passed.
        sensor.resetStats();
        updateValues();

        // Snackbar needs an anchor view, so feedback is skipped without one.
        if (rootView != null) {
            Snackbar.make(rootView, getString(R.string.val_statistics_cleared),
                    Snackbar.LENGTH_LONG).show();
        }

        trackEvent("reset values", "interactions", "onResetClicked-1");
    }

    /**
     * Build and show dialog if the user reached the max records
     */
    private void showMaxRecordsDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.get_premium);

        builder.defaultStyle();

        builder.positiveText(R.string.get_premium)
                .negativeText(R.string.cancel)
                .content(R.string.msg_max_number_records)
                .onPositive((dialog, which) -> {
                    // Both calls get the same index, so the shown fragment and the drawer
                    // selection stay in step.
                    fragmentSwitcher.showFragment(6);
                    mainListener.setDrawerSelection(6);

                    trackEvent("clicked on get premium", "dialogs-max-number-records", "openMaxNumberRecordsDialog-2");
                });

        MaterialDialog materialDialog = builder.build();

        // The dialog is built either way but shown only while the fragment is visible. The open
        // event is tracked in both cases.
        if (isVisible()) {
            materialDialog.show();
        }

        trackEvent("dialog open", "dialogs-max-number-records", "openMaxNumberRecordsDialog-1");
    }

    /**
     * Build and show dialog if no location available
     */
    private void showNoLocationDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.no_location_found);

        builder.content(R.string.no_location_for_record);
        builder.defaultStyle();
        builder.positiveText(R.string.new_location)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    openLocations();

                    trackEvent("user clicked on new dialog", "dialogs-no-location-found", "openNoLocationFoundDialog-2");
                });

        MaterialDialog materialDialog = builder.build();

        if (isVisible()) {
            // Same visibility rule as the max-records dialog.
            materialDialog.show();
        }

        trackEvent("dialog open", "dialogs-no-location-found", "openNoLocationFoundDialog-1");

    }

    /**
     * Open a dialog to the user and check if user entered a valid name in our text edit
     */
    private void showRecordDialog() {
        // Set before building so a rotation while the dialog is open reopens it. The dialog is not
        // cancelable, so only its buttons close it, and onAny clears the flag for both.
        this.isRecordDialogShown = true;

        // Show dialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_title_add_record);

        builder.defaultStyle();
        builder.positiveText(R.string.start_record)
                .negativeText(R.string.cancel)
                .customView(R.layout.dialog_new_record, true)
                .onPositive((dialog, which) -> {
                    // The positive button is only enabled after the watcher accepted the name, so
                    // this text has passed Utils.hasMinLength.
                    String recordName = nameEdit.getText().toString();
                    LogEntry location = (LogEntry) unitSpinner.getSelectedItem();
                    int time;

                    try {
                        // A non-numeric entry or an empty selection makes this throw, and the
                        // interval falls back to 1 second.
                        time = Integer.valueOf((String) timeSpinner.getSelectedItem());
                    } catch (Exception e) {
                        time = 1;
                        Log.d(tag, "Error on parsing time period");
                    }

                    // The spinner holds LogEntry objects, so the cast matches the adapter
                    // from populateUnitSpinner.
                    startRecord(time, location.getId(), recordName);

                    trackEvent("created a new record", "dialogs-new-record", "openRecordDialog-2");
                })
                .onAny((dialog, which) -> this.isRecordDialogShown = false)
                .cancelable(false);

        MaterialDialog dialog = builder.build();

        View customView = dialog.getCustomView();

        // Points the fields at this dialog's widgets, so the positive handler and the watcher read
        // from the dialog being built.
        if (customView != null) {
            nameLayout = customView.findViewById(R.id.input_layout_name);
            nameEdit = customView.findViewById(R.id.name);
            unitSpinner = customView.findViewById(R.id.unit_spinner);
            timeSpinner = customView.findViewById(R.id.time_spinner);
        }

        // Starts disabled because the name is empty; only the watcher below enables it once the
        // text passes the length check.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        // The spinners are filled after the lookup above because they need this dialog's widgets.
        populateUnitSpinner();
        populateTimeSpinner();

        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = String.valueOf(s);
                // Passed to Utils.hasMinLength as the minimum length together with the typed
                // name.
                int length = 2;

                // Runs on every text change. Failing text shows the warning and disables start;
                // passing text clears the error and enables it.
                if (!Utils.hasMinLength(input, length)) {
                    nameLayout.setError(getResources().getString(R.string.input_name_warning));
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else {
                    nameLayout.setErrorEnabled(false);
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        if (isVisible()) {
            // Same visibility rule as the other dialogs.
            dialog.show();
        }

        trackEvent("dialog open", "dialogs-new-record", "openRecordDialog-1");
    }

    /**
     * Clear the chart view
     */
    private void clearChart() {
        // The LineData stays set on the chart. addEntry builds a new data set when index 0 is
        // empty, so points can be added again afterwards.
        mChart.clearValues();
    }

    private void setupChart() {
        // A tapped point calls onValueSelected, which centres the view on it.
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scailing and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);

        // The Y range follows the points currently visible as the chart scrolls.
        mChart.setAutoScaleMinMaxEnabled(true);

        mChart.setKeepPositionOnRotation(true);

        mChart.setPinchZoom(true);

        mChart.setBackgroundColor(Color.WHITE);

        // Starts with no data set; addEntry creates the first one when the first reading arrives.
        LineData data = new LineData();
        data.setValueTextColor(Color.LTGRAY);
        data.setValueTextSize(9f);

        // set data
        mChart.setData(data);

        Legend l = mChart.getLegend();

        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.LTGRAY);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X starts at 0 in steps of 1, matching the entry indices that addEntry uses as x values.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.LTGRAY);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        // Labels drop the fraction by casting to int and append the sensor's primary unit. For
        // example, 152.7 becomes 152 followed by the unit text.
        leftAxis.setValueFormatter((value, yAxis) -> {
            int u = (int) value;

            String label = "";
            label = u + sensor.getPrimaryUnit();

            return label;
        });

        // show threshold line
        if (settings.hasLimit()) {
            // Drawn at the same limit value that onLuxChanged compares readings against.
            float ll = settings.getLimit();

            LimitLine limitLine = new LimitLine(ll, activity.getResources().getString(R.string.threshold));
            limitLine.setLineWidth(3f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

            leftAxis.addLimitLine(limitLine);
        }

        YAxis rightAxis = mChart.getAxisRight();
        // All data uses the left axis, so the right one is hidden.
        rightAxis.setEnabled(false);
    }

    /**
     * Start measuring and inform the user with a snackbar feedback
     */
    private void startMeasuring() {
        // Cleared before registering so onResume and the menu icon agree with the running sensor.
        this.isHold = false;
        sensor.registerListener();

        Snackbar.make(rootView, getString(R.string.start_record),
                Snackbar.LENGTH_LONG).show();

        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which swaps the play/pause icon.
        activity.invalidateOptionsMenu();

        trackEvent("clicked on start measuring", "interactions", "startMeasure-1");
    }

    /**
     * Stop measuring and inform the user with a snackbar message
     */
    private void stopMeasuring() {
        // Set before unregistering so onResume keeps the sensor off until the user resumes.
        this.isHold = true;
        sensor.unregisterListener();

        Snackbar.make(rootView, getString(R.string.action_stop),
                Snackbar.LENGTH_LONG).show();

        activity.invalidateOptionsMenu();

        trackEvent("clicked on stop measuring", "interactions", "startMeasure-1");
    }

    /**
     * Stop the record
     */
    private void stopRecord() {
        // Reset the record state and show feedback for the user
        this.isRecording = false;
        // 0 is the no-record marker checked in updateValues, so no more values are stored once
        // this runs.
        this.recordId = 0;
        fab.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_media_record));

        Snackbar.make(rootView, getString(R.string.finished_record),
                Snackbar.LENGTH_LONG).show();

        trackEvent("stop record", "interactions", "stopRecord-1");
    }

    private void updateValues() {
        // The fields get preformatted text from the sensor. The chart gets currentDisplayValue,
        // but the database gets currentRawInt.
        tvPuValue.setText(sensor.scaledCurrentDisplayText());
        tvMax.setText(sensor.maxDisplayText());
        tvMin.setText(sensor.minDisplayText());
        tvAvg.setText(sensor.averageDisplayText());

        // Chart is shown
        if (settings.isChartEnabled()) {
            addEntry(sensor.currentDisplayValue());
        }

        // update records db entry
        if (isRecording && this.recordId != 0 && this.getTimeSinceLastRecord() >= this.timeDifference) {
            records.insertRecordValue(this.recordId, sensor.currentRawInt());
            // Stamped after the insert, so the next interval counts from this write.
            lastRecordTime = System.currentTimeMillis();
        }
    }

    private long getTimeSinceLastRecord() {
        return System.currentTimeMillis() - lastRecordTime;
    }

    /**
     * Restore elements on rotation changes
     *
     * @param savedInstanceState
     */
    public void restoreState(Bundle savedInstanceState) {
        // Null on a fresh start, so the field defaults stay. The keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            this.isRecording = savedInstanceState.getBoolean("state_is_recording");
            this.recordId = savedInstanceState.getLong("state_record_id");
            this.isRecordDialogShown = savedInstanceState.getBoolean("state_record_dialog");
            this.lastRecordTime = savedInstanceState.getLong("state_time_last_record");
            this.timeDifference = savedInstanceState.getInt("state_time_difference");

            // Overrides the record icon that setupFab set, because restoreState runs after it in
            // onCreateView.
            if (this.isRecording) {
                fab.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_media_stop));
            }

            // re-show the record dialog
            if (this.isRecordDialogShown) {
                // A new dialog and view are built here, and its fields are looked up again.
                showRecordDialog();
            }
        }
    }

    /**
     * Update the unit label from the sensor unit
     */
    private void updateUnitLabel() {
        // unit is read once in onCreate from the sensor. Only "lx" and "fc" set the label; any
        // other value leaves the layout's text.
        switch (this.unit) {
            case "lx":
                this.tvUnitPu.setText(getString(R.string.unit_lx));
                break;

            case "fc":
                this.tvUnitPu.setText(getString(R.string.unit_fc));
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts must succeed. A host missing either interface fails here with a message
        // naming the activity.
        try {
            this.mainListener = (AdListener) activity;
            this.fragmentSwitcher = (FragmentSwitcher) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement the interfaces");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        this.settings = new PreferenceHelper(getActivity());
        // Uses the application context. This fragment is passed as the LuxListener that receives
        // onLuxChanged.
        this.sensor = new LuxMeter(activity.getApplicationContext(), this);

        this.unit = this.sensor.getPrimaryUnit();

        // Initialize location records
        this.records = new MeasurementsDatabaseHelper(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_main, menu);

        recordMenuItem = menu.findItem(R.id.action_start_record);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        if (premiumHelper.shouldShowAds()) {
            AdView mAdView = rootView.findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(AdRequestFactory.create());
        }

        // Reset with each new view, so a rebuilt view starts uncoloured and the alarm can sound
        // again.
        this.alerted = false;
        this.highlighted = false;

        // Floating Action Button
        setupFab();

        // Configure Chart - if enabled
        if (settings.isChartEnabled()) {
            // Runs before updateValues so the first reading already lands in the chart; addEntry
            // skips when the chart has no data.
            setupChart();
        } else {
            this.mChart.setVisibility(View.GONE);
        }

        // Order matters: labels and values are drawn first, then restoreState may override the fab
        // icon and reopen the dialog.
        updateUnitLabel();
        updateValues();
        restoreState(savedInstanceState);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // An exception from either handler is logged to Crashlytics instead of crashing, and
            // the item still goes to super.
            try {
                switch (item.getItemId()) {
                    case R.id.action_reset:
                        onResetClicked();
                        break;

                    case R.id.action_start_record:
                        toggleMeasuring();
                        break;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sensor stops while the fragment is in the background; onResume registers it again
        // unless held.
        this.sensor.unregisterListener();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Relies on recordMenuItem from onCreateOptionsMenu. Play shows while held and pause while
        // measuring.
        if (isHold) {
            recordMenuItem.setIcon(R.drawable.ic_play_arrow_white_24dp);
        } else {
            recordMenuItem.setIcon(R.drawable.ic_pause_white_24dp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value held by the user stays held until the user starts measuring again.
        if (!this.isHold) {
            sensor.registerListener();
        }

        this.analytics.setCurrentScreen(activity, "Main", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in restoreState.
        outState.putBoolean("state_is_recording", isRecording);
        outState.putLong("state_record_id", this.recordId);
        outState.putBoolean("state_record_dialog", this.isRecordDialogShown);
        outState.putLong("state_time_last_record", this.lastRecordTime);
        outState.putInt("state_time_difference", this.timeDifference);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(tag, "onViewCreated");
    }

    /**
     * Add entry to the chart depending on the selected time slice
     */
    private void addEntry(int number) {

        // Skips when the chart was never set up and so has no LineData.
        if (mChart.getData() != null) {
            LineData data = mChart.getData();

            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = buildDataSet();
                data.addDataSet(set);
            }

            // x is the set's entry count before adding, so points get x = 0, 1, 2 in arrival
            // order; the third point gets x = 2.
            data.addEntry(new Entry(set.getEntryCount(), number), 0);
            data.notifyDataChanged();

            mChart.notifyDataSetChanged();

            // Only the last 120 points fit the view. moveViewToX scrolls to the newest one, so the
            // chart follows live readings, while older points stay in the data and can be reached
            // by dragging.
            mChart.setVisibleXRangeMaximum(120);
            mChart.setHardwareAccelerationEnabled(true);
            mChart.moveViewToX(data.getEntryCount());
            mChart.resetViewPortOffsets();
        }
    }

    /**
     * Start recording the values
     *
     * @param timeDifference
     */
    private void startRecord(int timeDifference, int locationId, String name) {
        // Calibration multiplier saved with the record, 50 when unset.
        int preferenceValue = preferences.getInt("pref_calibration_multiplier", 50);

        // Seconds become milliseconds for the interval check, e.g. 10 becomes 10000; insertRecord
        // receives the unscaled seconds.
        this.timeDifference = timeDifference * 1000;
        // The returned row id becomes recordId, and updateValues stores values under it until
        // stopRecord sets it to 0.
        this.recordId = records.insertRecord(name, preferenceValue, timeDifference, locationId, 0L);
        this.isRecording = true;

        Snackbar.make(rootView, getString(R.string.msg_record_started), Snackbar.LENGTH_LONG).show();
        fab.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_media_stop));

        trackEvent("start record", "interactions", "startRecord-1");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.d("Entry selected", e.toString());

        // Animates over 500 ms to centre on the tapped point, using the axis of the data set the
        // highlight belongs to.
        mChart.centerViewToAnimated(e.getX(), e.getY(), mChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500L);
    }

    @Override
    public void onNothingSelected() {
        Log.d("Nothing selected", "Nothing selected.");
    }

    public void openLocations() {
        startActivity(new Intent(activity, LocationsActivity.class));
    }


    @Override
    public void onLuxChanged() {
        int value = sensor.currentDisplayValue();

        // Example with limit 100 and readings 90, 80, 120, 95: the alarm sounds at 90 but not at
        // 80. At 120 the latch and colour reset, and at 95 the alarm sounds again. Without a limit
        // set, nothing is highlighted.
        if (value < settings.getLimit()) {
            if (settings.hasLimit()) {

                if (!highlighted) {
                    setHighlighted(true);
                }

                if (!alerted && settings.isAlarmEnabled()) {
                    AlertHelper.alert(activity);
                    alerted = true;
                }
            }

        } else {

            alerted = false;

            if (highlighted) {
                setHighlighted(false);
            }
        }

        // Runs after the threshold check for every reading, whether or not it is below the limit.
        updateValues();
    }

    /**
     * Switch value color if the threshold is reached
     */
    private void setHighlighted(boolean status) {
        if (status) {
            // Threshold colour for both the value and its unit label.
            this.tvPuValue.setTextColor(getResources().getColor(R.color.last_active_item));
            this.tvUnitPu.setTextColor(getResources().getColor(R.color.last_active_item));

        } else {
            this.tvPuValue.setTextColor(getResources().getColor(R.color.dark_blue_accent));
            this.tvUnitPu.setTextColor(getResources().getColor(R.color.dark_blue_accent));
        }

        // Cached so onLuxChanged only recolours when the state changes.
        this.highlighted = status;
    }
}
