/*
 * Live light-meter screen. A LuxMeter calls onLuxChanged on each sensor change, which colors the
 * reading against the configured limit, may sound an alarm once per below-limit stretch, and then
 * has updateStatusViews refresh the texts, append a chart point and, while recording, write a
 * value to the database at most once per interval. The record button opens either a no-locations
 * dialog that leads to the locations screen or a record dialog whose confirm creates a record row
 * and starts recording. Hold freezes the reading by unregistering the sensor listener. Recording
 * flag, record id, timing and dialog visibility survive recreation through onSaveInstanceState and
 * restoreState.
 */
package app.contacts.ui;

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

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import de.norletro.app.luxmeter.databinding.FragmentRecordBinding;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;

import de.norletro.app.luxmeter.helper.PreferenceHelper;

import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import app.measure.LuxMeter;

import de.norletro.app.luxmeter.listener.AdListener;
import de.norletro.app.luxmeter.listener.FragmentSwitcher;

import de.norletro.app.sharedlibrary.helper.Utils;
import de.norletro.app.luxmeter.utils.AlertHelper;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.content.res.AppCompatResources;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.components.AxisBase;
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

public class RecordFragment extends BaseFragment implements OnChartValueSelectedListener, LuxMeter.LuxListener {
    private FragmentRecordBinding binding;
    private MenuItem toggleItem;
    private String unit;
    /**
     * True once the alarm has sounded for the current below-limit stretch; cleared when a reading
     * reaches the limit again and in onCreateView.
     */
    private boolean limitWarned;
    /**
     * Mirrors whether the alert color is applied, so onLuxChanged calls setValueColor only on a
     * change.
     */
    private boolean dangerColorSet;
    private LuxMeter luxMeter;
    private MeasurementsDatabaseHelper dataStore;
    /**
     * Row id returned by insertRecord; 0 means no active record, and updateStatusViews stores
     * nothing while it is 0.
     */
    private long recordId;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * While true the sensor listener stays unregistered, and onResume does not register it again.
     */
    private boolean isHold = false;
    private boolean isRecording = false;
    /**
     * Set when the record dialog is shown and cleared by its cancel button; saved so restoreState
     * can reopen the dialog.
     */
    private boolean showDialog = false;
    private EditText descriptionInput;
    private Spinner locationSpinner, periodSpinner;
    private View rootView;
    /**
     * Wall-clock milliseconds of the last stored value; starting at 0 makes the first interval
     * check pass at once.
     */
    private long lastRecordTime = 0;
    /**
     * Minimum milliseconds between stored values; startRecording sets it to seconds times 1000,
     * e.g. 5 becomes 5000.
     */
    private int intervalMs = 1000; // default to 1 seconds
    private TextInputLayout descriptionLayout;
    private PreferenceHelper sensorConfig;

    // get the wall clock time since last recorded value
    private long elapsedSinceRecord() {
        // Example: lastRecordTime 10000 and now 11500 gives 1500, which is below a 5000 ms
        // interval, so nothing is stored yet.
        long now = System.currentTimeMillis();
        return now - lastRecordTime;
    }

    // Create a data set for the chart instance
    private LineDataSet createDataSet() {
        // Starts with no entries; addEntry fills it one point at a time. The label is the lux
        // string whatever the unit.
        LineDataSet set = new LineDataSet(null, getString(R.string.unit_lux));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getResources().getColor(R.color.colorPrimary));
        set.setCircleColor(getResources().getColor(R.color.colorPrimaryDark));
        set.setDrawCircles(false);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setFillAlpha(65);
        set.setFillColor(getResources().getColor(R.color.colorPrimary));
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.LTGRAY);
        set.setValueTextSize(9f);
        // Text color and size are set, but per-point values are not drawn.
        set.setDrawValues(false);
        set.setDrawCircleHole(false);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return set;
    }

    // handle the small button
    private void setupToggleButton() {
        // sets the toggle button state based on whether recording is active
        if (isRecording) {
            // The icon reflects isRecording at setup; startRecording, stopRecording and
            // restoreState swap it later.
            binding.toggleButton.setImageDrawable(
                    AppCompatResources.getDrawable(activity, R.drawable.ic_stop));
        } else {
            binding.toggleButton.setImageDrawable(
                    AppCompatResources.getDrawable(activity, R.drawable.ic_record));
        }
        binding.toggleButton.setHapticFeedbackEnabled(true);
        binding.toggleButton.setOnClickListener(view -> {
            onToggleClick(view);
        });
    }

    // callback for button toggle
    private void onToggleClick(View v) {
        onRecordButtonClick();
    }

    // callback when the start dialog confirm button is clicked
    private void onStartDialogConfirm(MaterialDialog dialog, DialogAction which) {
        openLocations();
    }

    // callback when the dialog confirm button is clicked.
    private void onRecordConfirm(MaterialDialog dialog, DialogAction which) {
        // The positive button is enabled only while Utils.hasMinLength(text, 2) accepts this
        // text, so confirming implies it passed that check.
        String description = descriptionInput.getText().toString();

        // The cast relies on the location spinner adapter holding LogEntry items from
        // populateLocationSpinner.
        LogEntry location = (LogEntry) locationSpinner.getSelectedItem();

        int intervalSeconds;
        // A selected period such as "5" yields 5 seconds; anything that does not parse as an
        // integer falls back to 1 second.
        try {
            String secval = (String) periodSpinner.getSelectedItem();
            intervalSeconds = Integer.parseInt(secval);
        } catch (Exception e) {
            Log.d(TAG, "Error on parsing time period");
            intervalSeconds = 1;
        }
        // Start recording only after pressing and confirming the button
        startRecording(intervalSeconds, location.getId(), description);
    }

    // formatter callback
    private String formatAxisValue(float value, AxisBase axis) {
        // Truncates to int and appends the unit with no space, so 123.7 with "lx" becomes "123lx".
        return (int) value + "" + luxMeter.getPrimaryUnit();
    }

    // set up and show the dialog when the button pressed.
    private void showStartDialog() {
        // Shown when no locations exist; confirming leads to the location screen through
        // openLocations.
        final MaterialDialog dlg = new MaterialDialog.Builder(getActivity())
                .title(R.string.dlg_no_locations_title)
                .content(R.string.dlg_no_locations_message)
                .defaultStyle()
                .positiveText(R.string.action_find_location)
                .negativeText(R.string.action_cancel)
                .onPositive((dialog, which) -> onStartDialogConfirm(dialog, which))
                .build();
        // The dialog is shown only while the fragment is visible; otherwise it is built and
        // discarded.
        if (isVisible()) {
            dlg.show();
        }
    }

    // set up and show the dialog when the button pressed.
    private void showRecordDialog() {
        // Set before building, so a state save while the dialog is open reopens it after
        // recreation.
        showDialog = true;
        final MaterialDialog dlg = new MaterialDialog.Builder(getActivity())
                .title(R.string.action_record)
                .defaultStyle()
                .positiveText(R.string.action_start_record)
                .negativeText(R.string.action_cancel)
                .customView(R.layout.record_new_dialog, true)
                .onPositive((dialog, which) -> onRecordConfirm(dialog, which))
                .onNegative((dialog, which) -> onRecordDismiss(dialog, which))
                .cancelable(false)
                .build();

        // The views are looked up in the custom layout; the description error is shown on
        // duration_layout. If there is no custom view, the fields keep their earlier values.
        View view = dlg.getCustomView();
        if (view != null) {
            descriptionLayout = view.findViewById(R.id.duration_layout);
            descriptionInput = view.findViewById(R.id.input);
            locationSpinner = view.findViewById(R.id.spinner_unit);
            periodSpinner = view.findViewById(R.id.spinner_period);
        }

        // Confirm starts disabled; the TextWatcher below enables it only once the text passes
        // Utils.hasMinLength with 2.
        dlg.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        populateLocationSpinner();
        populatePeriodSpinner();
        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: typing "a" keeps confirm disabled and shows the error, and
                // "ab" enables it and clears the error.
                boolean isValid = Utils.hasMinLength(String.valueOf(s), 2);
                if (!isValid) {
                    descriptionLayout.setError(getResources().getString(R.string.invalid_duration));
                    dlg.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                } else {
                    descriptionLayout.setErrorEnabled(false);
                    dlg.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (isVisible()) {
            dlg.show();
        }
    }

    // 'OnDismiss' Listener calling this method when the Record dialog is dismissed
    private void onRecordDismiss(MaterialDialog dialog, DialogAction which) {
        showDialog = false;
    }

    // callback when the paid button is clicked.
    private void onPaidClick(View v) {
        Utils.openStoreListing(activity, "de.norletro.app.luxmeter.paid");
    }

    // fill the spinner with available measurement locations
    private void populateLocationSpinner() {
        // ArrayAdapter shows each LogEntry through its toString.
        ArrayList<LogEntry> items = dataStore.getAllLocations();
        ArrayAdapter<LogEntry> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
    }

    // fill the period spinner with available time intervals
    private void populatePeriodSpinner() {
        // The entries of time_periods must be integer strings for onRecordConfirm to parse them;
        // others fall back to 1 second.
        String[] values = activity.getResources().getStringArray(R.array.time_periods);
        ArrayList<String> items = new ArrayList<>();
        Collections.addAll(items, values);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);
    }

    // toggle the hold state of the current value
    private void toggleHold() {
        // Both branches call invalidateOptionsMenu, so onPrepareOptionsMenu swaps the play and
        // pause icon to match isHold.
        if (isHold) {
            stopHold();
        } else {
            startHold();
        }
        Log.d(TAG, ": LightSensor isHold: " + isHold);
    }

    // handle start and stop of recording
    private void onRecordButtonClick() {
        if (isRecording) {
            stopRecording();
        } else {
            // A record needs a location id, so with no locations the no-locations dialog is shown
            // instead of the record dialog.
            long count = dataStore.countLocations();
            if (count > 0) {
                showRecordDialog();
            } else {
                showStartDialog();
            }
        }
    }

    // callback when reset button is clicked
    private void onResetClick() {
        // The chart is cleared only when it is enabled, while the stats are reset either way;
        // updateStatusViews then shows the reset values and, with the chart on, adds the current
        // value as the first new point.
        if (sensorConfig.isChartEnabled()) {
            clearChart();
        }
        luxMeter.resetStats();
        updateStatusViews();

        if (rootView != null) {
            Snackbar.make(rootView ,getString(R.string.info_reset_stats), Snackbar.LENGTH_LONG).show();
        }
    }

    // reset the chart
    private void clearChart() {
        binding.chart.clearValues();
    }

    // highlight the current value if the limit exceeds the setting.
    @SuppressWarnings("deprecation")
    private void setValueColor(boolean isAlert) {
        if (isAlert) {
            binding.currentValueView.setTextColor(getResources().getColor(R.color.colorLightAccent));
            binding.unitLabel.setTextColor(getResources().getColor(R.color.colorLightAccent));
        } else {
            binding.currentValueView.setTextColor(getResources().getColor(R.color.schlaf_primary));
            binding.unitLabel.setTextColor(getResources().getColor(R.color.schlaf_primary));
        }
        // Recorded so onLuxChanged repaints only when the alert state changes.
        dangerColorSet = isAlert;
    }

    // set up the chart view
    private void setupChart() {
        // This fragment receives the selection callbacks through onNothingSelected() and onValueSelected().
        binding.chart.setOnChartValueSelectedListener(this);
        binding.chart.getDescription().setEnabled(false);
        binding.chart.setTouchEnabled(true);
        binding.chart.setDragEnabled(true);
        binding.chart.setScaleEnabled(true);
        binding.chart.setDrawGridBackground(false);
        binding.chart.setAutoScaleMinMaxEnabled(true);
        binding.chart.setKeepPositionOnRotation(true);

        binding.chart.setPinchZoom(true);
        binding.chart.setBackgroundColor(Color.WHITE);
        // Starts with an empty LineData; addEntry creates the single data set on the first value.
        LineData data = new LineData();
        data.setValueTextColor(Color.LTGRAY);
        data.setValueTextSize(9f);
        binding.chart.setData(data);

        Legend l = binding.chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.LTGRAY);

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);

        YAxis leftAxis = binding.chart.getAxisLeft();
        leftAxis.setTextColor(Color.LTGRAY);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter((value, axis) -> formatAxisValue(value, axis));
        // With a limit set, e.g. 300, a horizontal line is drawn at 300 on the left axis.
        if (sensorConfig.hasLimit()) {
            float limit = sensorConfig.getLimit();
            LimitLine limitLine = new LimitLine(limit, activity.getResources().getString(R.string.action_set_limit));
            limitLine.setLineWidth(3f);
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            leftAxis.addLimitLine(limitLine);
        }

        binding.chart.getAxisRight().setEnabled(false);
    }

    // configure the Ad block
    private void updateAdView() {
        // Premium hides both the banner and the remove-ads button; otherwise both show and the
        // button opens the store listing.
        if (sensorConfig.isPremium()) {
            binding.adBanner.setVisibility(View.GONE);
            binding.removeAdsButton.setVisibility(View.GONE);
        } else {
            binding.adBanner.setVisibility(View.VISIBLE);
            binding.removeAdsButton.setVisibility(View.VISIBLE);
            binding.removeAdsButton.setOnClickListener(view -> {
                onPaidClick(view);
            });
        }
    }

    // stop current value hold
    private void stopHold() {
        isHold = false;
        // Registering again resumes the onLuxChanged callbacks.
        luxMeter.registerListener();
        Snackbar.make(rootView, getString(R.string.info_hold_released), Snackbar.LENGTH_LONG).show();
        activity.invalidateOptionsMenu();
    }

    // start the recording
    private void startRecording(int intervalSeconds, int locationId, String description) {

        // The calibration defaults to 50 when the preference is unset and is stored with the
        // record.
        int calibration = preferences.getInt("pref_calibration_multiplier", 50);

        intervalMs = intervalSeconds * 1000;

        // create a new record in the database
        recordId = dataStore.insertRecord(description, calibration, intervalSeconds, locationId, 0L);
        isRecording = true;
        Snackbar.make(rootView, getString(R.string.info_recording_started), Snackbar.LENGTH_LONG).show();
        binding.toggleButton.setImageDrawable(
                AppCompatResources.getDrawable(activity, R.drawable.ic_stop));
    }

    // start the value hold
    private void startHold() {
        isHold = true;
        // Without the listener no onLuxChanged arrives, so the shown value and stats stay frozen.
        luxMeter.unregisterListener();
        Snackbar.make(rootView, getString(R.string.info_hold_active), Snackbar.LENGTH_LONG).show();
        activity.invalidateOptionsMenu();
    }

    // stop recording
    private void stopRecording() {
        isRecording = false;
        // 0 marks no active record, so updateStatusViews stops storing values.
        recordId = 0L;
        binding.toggleButton.setImageDrawable(
                AppCompatResources.getDrawable(activity, R.drawable.ic_record));
        Snackbar.make(rootView, getString(R.string.info_recording_stopped), Snackbar.LENGTH_LONG).show();
    }

    // Add a new value to the chart diagram
    private void addEntry(int newEntry) {
        // Data is null when setupChart did not run, in which case nothing is added.
        if (binding.chart.getData() != null) {
            LineData data = binding.chart.getData();
            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createDataSet();
                data.addDataSet(set);
            }
            // The x value is the entry count before adding, so points get x 0, 1, 2 and so on in
            // data set 0.
            data.addEntry(new Entry(set.getEntryCount(), newEntry), 0);
            data.notifyDataChanged();

            // refresh the visible area of the chart
            binding.chart.notifyDataSetChanged();
            // Keeps at most 120 x units visible and moves the view to the newest x, so the chart
            // scrolls as points arrive.
            binding.chart.setVisibleXRangeMaximum(120);
            binding.chart.setHardwareAccelerationEnabled(true);

            binding.chart.moveViewToX(data.getEntryCount());
            binding.chart.resetViewPortOffsets();
        }
    }

    // update the views after every change
    private void updateStatusViews() {
        binding.currentValueView.setText(luxMeter.scaledCurrentDisplayText());
        binding.statsBlock.maxView.setText(luxMeter.maxDisplayText());
        binding.statsBlock.minView.setText(luxMeter.minDisplayText());
        binding.statsBlock.averageView.setText(luxMeter.averageDisplayText());

        if (sensorConfig.isChartEnabled()) {
            addEntry(luxMeter.currentDisplayValue());
        }

        // Example: with intervalMs 5000 and updates about once a second, a value is stored on
        // roughly every fifth update.
        if (isRecording && recordId != 0) {
            boolean shouldAdd = (elapsedSinceRecord() >= intervalMs);
            if (shouldAdd) {
                // Stores the raw integer reading, not the display value shown on screen.
                dataStore.insertRecordValue(recordId, luxMeter.currentRawInt());
                lastRecordTime = System.currentTimeMillis();
            }
        }
    }

    // adjust the unit based labels
    private void updateUnitLabel() {
        // A unit other than "lx" or "fc" leaves the label unchanged.
        switch (unit) {
            case "lx":
                binding.unitLabel.setText(R.string.unit_lux);
                break;
            case "fc":
                binding.unitLabel.setText(R.string.unit_fc);
                break;
        }
    }

    // switch to the locations screen
    public void openLocations() {
        // The cast needs the hosting activity to be MainActivity; the same index goes to both
        // calls so the shown fragment and the drawer selection match.
        FragmentSwitcher fragmentSwitcher = (MainActivity)getActivity();
        AdListener drawer = (MainActivity)getActivity();
        fragmentSwitcher.showFragment(3);
        drawer.setDrawerSelection(3);
    }

    // restore the state before any screen rotation
    public void restoreState(Bundle savedInstanceState) {
        // Null on first creation; the keys match onSaveInstanceState. A reopened dialog is built
        // new, so the entered text is not kept.
        if (savedInstanceState != null) {
            isRecording = savedInstanceState.getBoolean("state_is_recording");
            recordId = savedInstanceState.getLong("state_record_id");
            showDialog = savedInstanceState.getBoolean("state_record_dialog");
            lastRecordTime = savedInstanceState.getLong("state_time_last_record");
            intervalMs = savedInstanceState.getInt("state_time_difference");

            if (isRecording) {
                binding.toggleButton.setImageDrawable(
                        AppCompatResources.getDrawable(activity, R.drawable.ic_stop));
            }
            if (showDialog) {
                showRecordDialog();
            }
        }
    }

    // Implementation of the chart value selection listener
    @Override
    public void onNothingSelected() {
        Log.d("Nothing selected", "Nothing selected.");
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        Log.d("Entry selected", e.toString());
        binding.chart.centerViewToAnimated(e.getX(), e.getY(), binding.chart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency(), 500);
    }

    // Implementation of LuxMeter.LuxListener
    @Override
    public void onLuxChanged() {
        // Example with limit 300: a value of 250 applies the alert color and, if the alarm is
        // enabled and not yet raised, sounds it once; 320 clears the warning and restores the
        // normal color.
        int displayValue = luxMeter.currentDisplayValue();
        float limit = sensorConfig.getLimit();
        if (displayValue < limit) {
            if (sensorConfig.hasLimit()) {
                if (!dangerColorSet) setValueColor(true);
                // limitWarned is set only when the alarm actually sounds. While
                // isAlarmEnabled is false, every low reading checks again.
                if (!limitWarned) {
                    if (sensorConfig.isAlarmEnabled()) {
                        AlertHelper.alert(activity);
                        limitWarned = true;
                    }
                }
            }
        } else {
            limitWarned = false;
            if (dangerColorSet) setValueColor(false);
        }

        // Text, chart and storage update after the color decision, whether or not a limit is set.
        updateStatusViews();
    }

    // Implementation of BaseFragment abstract methods and overrides

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created here because onCreateView uses sensorConfig and luxMeter right away. unit
        // is read only once per fragment instance.
        sensorConfig = new PreferenceHelper(getActivity());
        // Built with the application context; this fragment is its listener.
        luxMeter = new LuxMeter(activity.getApplicationContext(), this);
        // Read once here, so a unit change takes effect only in a new fragment instance.
        unit = luxMeter.getPrimaryUnit();

        dataStore = new MeasurementsDatabaseHelper(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu, menu);
        // Kept so onPrepareOptionsMenu can change this item's icon.
        toggleItem = menu.findItem(R.id.action_toggle);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecordBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        // Reset for each new view so the first reading after recreation can color and warn again.
        limitWarned = false;
        dangerColorSet = false;

        setupToggleButton();
        if (sensorConfig.isChartEnabled()) {
            setupChart();
        } else {
            binding.chart.setVisibility(View.GONE);
        }

        // show or hide the views for the ad-free version
        updateAdView();
        updateUnitLabel();
        updateStatusViews();
        // Runs after setupToggleButton so the restored recording state sets the stop icon last.
        restoreState(savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // Any exception while handling the item is swallowed, and super still receives the
            // item.
            try {
                int id = item.getItemId();
                switch (id) {
                    case R.id.action_toggle:
                        toggleHold();
                        break;
                    case R.id.action_reset:
                        onResetClick();
                        break;
                }
            } catch (Exception e) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // stops reading values from the sensor
        luxMeter.unregisterListener();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // While held the play icon shows, since the action resumes updates; otherwise pause.
        if (isHold) {
            toggleItem.setIcon(R.drawable.ic_action_play);
        } else {
            toggleItem.setIcon(R.drawable.ic_action_pause);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // continues reading values from the sensor, unless a value is held
        if (!isHold) {
            // Skipped while held, so a held value stays frozen across pause and resume.
            luxMeter.registerListener();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back by restoreState.
        outState.putBoolean("state_is_recording", isRecording);
        outState.putLong("state_record_id", recordId);
        outState.putBoolean("state_record_dialog", showDialog);
        outState.putLong("state_time_last_record", lastRecordTime);
        outState.putInt("state_time_difference", intervalMs);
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
        Log.d(TAG, "onViewCreated");
    }
}
