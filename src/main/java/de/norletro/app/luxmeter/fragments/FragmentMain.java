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
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import de.norletro.app.luxmeter.AppConfig;
import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.LocationsActivity;
import de.norletro.app.luxmeter.ads.AdRequestFactory;
import de.norletro.app.luxmeter.database.LocationRepository;
import de.norletro.app.luxmeter.settings.LaunchStats;
import de.norletro.app.luxmeter.listener.OnMainActionListener;
import de.norletro.app.luxmeter.listener.OnRecordListener;
import de.norletro.app.luxmeter.model.LightSensorReader;
import de.norletro.app.luxmeter.model.LocationEntry;
import de.norletro.app.luxmeter.utils.AlertHelper;
import de.norletro.app.luxmeter.utils.InputValidator;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.content.res.AppCompatResources;

import com.crashlytics.android.Crashlytics;

/**
 * Main measuring screen. It shows the current, min, avg and max sensor values, an optional live
 * chart, and writes record values to the repository at a chosen interval. The host activity must
 * implement both OnRecordListener and OnMainActionListener, or onAttach throws.
 */
public class FragmentMain extends BaseFragment implements
        OnChartValueSelectedListener, LightSensorReader.SensorListener {

    private final String tag = FragmentMain.class.getSimpleName();
    private LocationRepository records;
    /**
     * True while the user has paused the sensor. It picks the play or pause icon in
     * onPrepareOptionsMenu.
     */
    private boolean isHold = false;
    /**
     * Database writes in updateValues need both isRecording and a non-zero recordId.
     */
    private boolean isRecording = false;
    /**
     * Kept in the saved state so restoreState can reopen the record dialog after rotation.
     */
    private boolean isRecordDialogShown = false;
    private LaunchStats settings;
    private LightSensorReader sensor;
    private OnRecordListener mainListener;
    private OnMainActionListener sensorListener;
    private String unit;
    private boolean alerted;
    private boolean highlighted;
    private long recordId;
    /**
     * Starts at 0, so the elapsed time is huge and the first eligible update writes at once.
     */
    private long lastRecordTime = 0;
    /**
     * Kept in milliseconds. startRecord turns the chosen period from seconds into ms, e.g. "5"
     * becomes 5000.
     */
    private int timeDifference = 1000;
    private MenuItem recordMenuItem;
    private TextInputLayout nameLayout;
    private EditText nameEdit;

    private Spinner unitSpinner;
    private Spinner timeSpinner;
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
        LineDataSet set = new LineDataSet(null, getString(R.string.unit_lx));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.f(getResources().getColor(R.color.dark_blue_primary));
        set.j(getResources().getColor(R.color.highlight));
        set.c(false);
        set.c(2f);
        set.d(3f);

        set.h(65);
        set.i(getResources().getColor(R.color.dark_blue_primary));
        set.g(Color.rgb(244, 117, 117));
        set.a(-3355444);
        set.a(9f);
        set.a(false);
        set.b(false);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        return set;
    }

    private void setupFab() {
        // Picks the icon from isRecording. restoreState runs later in onCreateView and sets the
        // stop icon again for a restored recording.
        if (this.isRecording) {
            fab.setImageDrawable(AppCompatResources.c(activity, R.drawable.ic_media_stop));
        } else {
            fab.setImageDrawable(AppCompatResources.c(activity, R.drawable.ic_media_record));
        }

        fab.setHapticFeedbackEnabled(true);

        fab.setOnClickListener(view -> onRecordClicked());
    }

    private void populateUnitSpinner() {
        // Lists every stored location. onRecordClicked only opens the dialog when at least one
        // exists, so the spinner has a selection.
        ArrayList<LocationEntry> values = records.getLocations();

        ArrayAdapter<LocationEntry> locationAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item,
                values);

        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        unitSpinner.setAdapter(locationAdapter);
    }

    private void populateTimeSpinner() {
        // Periods are strings. The record dialog parses the selected one as whole seconds.
        String[] timeValues = AppConfig.getTimePeriods();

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
        // When held, measuring resumes, otherwise it pauses. Both paths refresh the menu icon
        // through invalidateOptionsMenu.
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
            if (records.getLocationCount() > 0) {
                // Premium users can always record, others only until the max number of records is reached
                if (AppConfig.isPremium()) {
                    showRecordDialog();
                } else {
                    // show premium dialog if the record limit is reached, otherwise start a new one
                    if (AppConfig.canCreateRecord(records.getRecordCount())) {
                        showRecordDialog();
                    } else {
                        showMaxRecordsDialog();
                    }
                }
            } else {
                showNoLocationDialog();

            }

        } else {
            stopRecord();
        }

        // Track user tap on record
        trackEvent("clicked on record", "interactions", "onRecordClicked-1");
    }

    /**
     * Reset all values by the user
     */
    private void onResetClicked() {
        // The chart is only set up when enabled, so it is only cleared then.
        if (settings.isChartEnabled()) {
            clearChart();
        }

        sensor.reset();
        // Refreshes the labels with the reset statistics. It also appends a chart entry and may
        // write a record value, like any sensor update.
        updateValues();

        if (rootView != null) {
            Snackbar.make(rootView, getString(R.string.val_statistics_cleared),
                    Snackbar.LENGTH_LONG).k();
        }

        trackEvent("reset values", "interactions", "onResetClicked-1");
    }

    /**
     * Build and show dialog if the user reached the max records
     */
    private void showMaxRecordsDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .e(R.string.get_premium);

        builder.a();

        builder.d(R.string.get_premium)
                .b(R.string.cancel)
                .a(R.string.msg_max_number_records)
                .d((dialog, which) -> {
                    // Both listeners get the same screen index.
                    sensorListener.openScreen(6);
                    mainListener.selectScreen(6);

                    trackEvent("clicked on get premium", "dialogs-max-number-records", "openMaxNumberRecordsDialog-2");
                });

        MaterialDialog materialDialog = builder.b();

        // The dialog is only shown while the fragment is visible, but the open event is tracked
        // either way.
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
                .e(R.string.no_location_found);

        builder.a(R.string.no_location_for_record);
        builder.a();
        builder.d(R.string.new_location)
                .b(R.string.cancel)
                .d((dialog, which) -> {
                    openLocations();

                    trackEvent("user clicked on new dialog", "dialogs-no-location-found", "openNoLocationFoundDialog-2");
                });

        MaterialDialog materialDialog = builder.b();

        if (isVisible()) {
            materialDialog.show();
        }

        trackEvent("dialog open", "dialogs-no-location-found", "openNoLocationFoundDialog-1");

    }

    /**
     * Open a dialog to the user and check if user entered a valid name in our text edit
     */
    private void showRecordDialog() {
        // Set before building so onSaveInstanceState keeps it even if rotation happens while the
        // dialog is open.
        this.isRecordDialogShown = true;

        // Show dialog
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .e(R.string.dialog_title_add_record);

        builder.a();
        builder.d(R.string.start_record)
                .b(R.string.cancel)
                .customView(R.layout.dialog_new_record, true)
                .d((dialog, which) -> {
                    // The positive button is only enabled after the watcher accepted the name, so
                    // this text has passed InputValidator.
                    String recordName = nameEdit.getText().toString();
                    LocationEntry location = (LocationEntry) unitSpinner.getSelectedItem();
                    int time;

                    try {
                        // A non-numeric or missing period falls back to 1 second.
                        time = Integer.valueOf((String) timeSpinner.getSelectedItem());
                    } catch (Exception e) {
                        time = 1;
                        Log.d(tag, "Error on parsing time period");
                    }

                    // The spinner holds LocationEntry objects, so the cast matches the adapter
                    // from populateUnitSpinner.
                    startRecord(time, location.getId(), recordName);

                    trackEvent("created a new record", "dialogs-new-record", "openRecordDialog-2");
                })
                .a((dialog, which) -> this.isRecordDialogShown = false)
                .b(false);

        MaterialDialog dialog = builder.b();

        View customView = dialog.d();

        if (customView != null) {
            nameLayout = customView.findViewById(R.id.input_layout_name);
            nameEdit = customView.findViewById(R.id.name);
            unitSpinner = customView.findViewById(R.id.unit_spinner);
            timeSpinner = customView.findViewById(R.id.time_spinner);
        }

        // Starts disabled. The watcher only runs on text changes, so an untouched name field keeps
        // the button off.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

        // Must run after the spinners were looked up in this dialog's custom view, because the
        // fields point at the current dialog.
        populateUnitSpinner();
        populateTimeSpinner();

        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = String.valueOf(s);
                // Passed to InputValidator.isValid as the length argument together with the typed
                // name.
                int length = 2;

                if (!InputValidator.isValid(input, length)) {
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
            dialog.show();
        }

        trackEvent("dialog open", "dialogs-new-record", "openRecordDialog-1");
    }

    /**
     * Clear the chart view
     */
    private void clearChart() {
        mChart.e();
    }

    private void setupChart() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scailing and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);

        // Rescales the y-axis to the visible entries as the chart scrolls.
        mChart.setAutoScaleMinMaxEnabled(true);

        mChart.setKeepPositionOnRotation(true);

        mChart.setPinchZoom(true);

        mChart.setBackgroundColor(Color.WHITE);

        LineData data = new LineData();
        data.b(Color.LTGRAY);
        data.a(9f);

        // set data
        mChart.setData(data);

        Legend l = mChart.getLegend();

        l.setForm(Legend.LegendForm.LINE);
        l.a(-3355444);

        XAxis xAxis = mChart.getXAxis();
        xAxis.a(-3355444);
        xAxis.c(false);
        xAxis.b(false);
        xAxis.a(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(0f);
        xAxis.c(1f);
        xAxis.a(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.a(-3355444);
        leftAxis.c(true);
        leftAxis.d(true);
        // Truncates to an int and appends the sensor unit, e.g. 123.7 with unit "lx" gives
        // "123lx".
        leftAxis.setValueFormatter((value, yAxis) -> {
            int u = (int) value;

            String label = "";
            label = u + sensor.getUnit();

            return label;
        });

        // show threshold line
        if (settings.isThresholdEnabled()) {
            float ll = settings.getThreshold();

            LimitLine limitLine = new LimitLine(ll, activity.getResources().getString(R.string.threshold));
            limitLine.b(3f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

            leftAxis.a(limitLine);
        }

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.a(false);
    }

    /**
     * Start measuring and inform the user with a snackbar feedback
     */
    private void startMeasuring() {
        // isHold mirrors the sensor state: false while started, true while stopped.
        this.isHold = false;
        sensor.start();

        Snackbar.make(rootView, getString(R.string.start_record),
                Snackbar.LENGTH_LONG).k();

        activity.invalidateOptionsMenu();

        trackEvent("clicked on start measuring", "interactions", "startMeasure-1");
    }

    /**
     * Stop measuring and inform the user with a snackbar message
     */
    private void stopMeasuring() {
        this.isHold = true;
        sensor.stop();

        Snackbar.make(rootView, getString(R.string.action_stop),
                Snackbar.LENGTH_LONG).k();

        activity.invalidateOptionsMenu();

        trackEvent("clicked on stop measuring", "interactions", "startMeasure-1");
    }

    /**
     * Stop the record
     */
    private void stopRecord() {
        // Reset the record state and show feedback for the user
        this.isRecording = false;
        // 0 marks "no active record" for the check in updateValues.
        this.recordId = 0;
        fab.setImageDrawable(AppCompatResources.c(activity, R.drawable.ic_media_record));

        Snackbar.make(rootView, getString(R.string.finished_record),
                Snackbar.LENGTH_LONG).k();

        trackEvent("stop record", "interactions", "stopRecord-1");
    }

    private void updateValues() {
        tvPuValue.setText(sensor.getValueText());
        tvMax.setText(sensor.getMaxText());
        tvMin.setText(sensor.getMinText());
        tvAvg.setText(sensor.getAvgText());

        // Chart is shown
        if (settings.isChartEnabled()) {
            addEntry(sensor.getValue());
        }

        // update records db entry
        if (isRecording && this.recordId != 0 && this.getTimeSinceLastRecord() >= this.timeDifference) {
            records.addRecordValue(this.recordId, sensor.getRecordValue());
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
        // Null on first creation. The keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.isRecording = savedInstanceState.getBoolean("state_is_recording");
            this.recordId = savedInstanceState.getLong("state_record_id");
            this.isRecordDialogShown = savedInstanceState.getBoolean("state_record_dialog");
            this.lastRecordTime = savedInstanceState.getLong("state_time_last_record");
            this.timeDifference = savedInstanceState.getInt("state_time_difference");

            if (this.isRecording) {
                fab.setImageDrawable(AppCompatResources.c(activity, R.drawable.ic_media_stop));
            }

            // re-show the record dialog
            if (this.isRecordDialogShown) {
                showRecordDialog();
            }
        }
    }

    /**
     * Update the unit label from the sensor unit
     */
    private void updateUnitLabel() {
        // The unit is read once in onCreate. Units other than "lx" and "fc" leave the label as it
        // is.
        String u = this.unit;

        switch (u) {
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

        try {
            // Both interfaces come from the same activity. A failed cast is rethrown with a
            // clearer message.
            this.mainListener = (OnRecordListener) activity;
            this.sensorListener = (OnMainActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement the interfaces");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Settings, sensor and repository are created here, before onCreateView and the callbacks
        // use them.
        this.settings = new LaunchStats(getActivity());
        this.sensor = new LightSensorReader(activity.getApplicationContext(), this);

        this.unit = this.sensor.getUnit();

        // Initialize location records
        this.records = new LocationRepository(activity);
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

        if (AppConfig.showAds()) {
            AdView mAdView = rootView.findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(AdRequestFactory.create());
        }

        // Reset for each new view so highlight colours and alarms are applied again to the fresh
        // text views.
        this.alerted = false;
        this.highlighted = false;

        // Floating Action Button
        setupFab();

        // Configure Chart - if enabled
        if (settings.isChartEnabled()) {
            setupChart();
        } else {
            this.mChart.setVisibility(View.GONE);
        }

        // restoreState runs last so its FAB icon and reopened dialog override the defaults set
        // above.
        updateUnitLabel();
        updateValues();
        restoreState(savedInstanceState);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Errors from the menu actions are logged to Crashlytics instead of crashing the
            // screen.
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
        this.sensor.stop();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // recordMenuItem is assigned in onCreateOptionsMenu, which runs before this. The play icon
        // is shown while held.
        if (isHold) {
            recordMenuItem.setIcon(R.drawable.ic_play_arrow_white_24dp);
        } else {
            recordMenuItem.setIcon(R.drawable.ic_pause_white_24dp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sensor.start();

        this.analytics.setCurrentScreen(activity, "Main", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreState.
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

        // Data is null when setupChart did not run, and then nothing is added.
        if (mChart.getData() != null) {
            LineData data = (LineData) mChart.getData();

            IDataSet set = data.a(0);

            // The dataset is created lazily on the first entry after setup or clear.
            if (set == null) {
                set = buildDataSet();
                data.a((ILineDataSet) set);
            }

            // The x-value is the running entry count, so each sensor update moves one step right:
            // 0, 1, 2, and so on.
            data.a(new Entry(set.getEntryCount(), number), 0);
            data.j();

            mChart.m();

            // At most 120 x-steps, i.e. the last 120 entries, are visible at once.
            mChart.setVisibleXRangeMaximum(120);
            mChart.setHardwareAccelerationEnabled(true);
            mChart.a(data.e());
            mChart.D();
        }
    }

    /**
     * Start recording the values
     *
     * @param timeDifference
     */
    private void startRecord(int timeDifference, int locationId, String name) {
        // The calibration multiplier defaults to 50 when unset and is stored with the record.
        int preferenceValue = preferences.getInt("pref_calibration_multiplier", 50);

        // The record stores the period in seconds, while the write throttle uses milliseconds.
        this.timeDifference = timeDifference * 1000;
        this.recordId = records.createRecord(name, preferenceValue, timeDifference, locationId, 0L);
        this.isRecording = true;

        Snackbar.make(rootView, getString(R.string.msg_record_started), Snackbar.LENGTH_LONG).k();
        fab.setImageDrawable(AppCompatResources.c(activity, R.drawable.ic_media_stop));

        trackEvent("start record", "interactions", "startRecord-1");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.d("Entry selected", e.toString());

        mChart.a(e.d(), e.c(), ((LineData) mChart.getData()).a(h.b()).r(), 500L);
    }

    @Override
    public void onNothingSelected() {
        Log.d("Nothing selected", "Nothing selected.");
    }

    public void openLocations() {
        startActivity(new Intent(activity, LocationsActivity.class));
    }


    @Override
    public void onSensorUpdate() {
        // The alarm fires once per dip below the threshold and is re-armed only when a reading
        // reaches the threshold again. With threshold 100, the readings 80, 70, 120, 90 alert at
        // 80 and 90.
        int value = sensor.getValue();

        if (value < settings.getThreshold()) {
            // When the threshold is disabled, readings below it leave the highlight and alarm
            // state unchanged.
            if (settings.isThresholdEnabled()) {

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

        updateValues();
    }

    /**
     * Switch value color if the threshold is reached
     */
    private void setHighlighted(boolean status) {
        if (status) {
            this.tvPuValue.setTextColor(getResources().getColor(R.color.last_active_item));
            this.tvUnitPu.setTextColor(getResources().getColor(R.color.last_active_item));

        } else {
            this.tvPuValue.setTextColor(getResources().getColor(R.color.dark_blue_accent));
            this.tvUnitPu.setTextColor(getResources().getColor(R.color.dark_blue_accent));
        }

        // Cached so onSensorUpdate only recolours when the state changes.
        this.highlighted = status;
    }
}
