package de.norletro.app.luxmeter.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.BaseActivity;
import de.norletro.app.luxmeter.adapter.ListItemAdapter;
import de.norletro.app.luxmeter.helper.DividerItemDecoration;
import de.norletro.app.luxmeter.model.ListItem;
import de.norletro.app.luxmeter.model.Lux;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Main Fragment
 */

public class Fragment_main extends BaseFragment {

    // the sensor manager
    private SensorManager sensorManager;

    // the light sensor
    private Sensor lightSensor;

    // lux object
    private Lux lux;

    // text for labels
    private String primaryUnit, originalLabel, minLabel, maxLabel, averageLabel, measurementsLabel, luxUnit, fcUnit;

    // status flag
    private Boolean paused = false;

    // the start time
    private String startTime;

    //our menu item
    private MenuItem holdMenuItem;

    // TextViews to display the values
    private TextView puValueView, suValueView, puUnitView, suUnitView;

    // RecyclerView
    private RecyclerView recyclerView;

    // adapter for the RecyclerView
    private ListItemAdapter adapter;

    // list of items
    private LinkedList<ListItem> items;

    View rootView;
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String tag = this.getClass().getSimpleName();


    // last sensor value, to skip unchanged readings
    private double lastValue = 0.0;


    // sensor listener
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Nothing yet
        }

        // Only light-sensor events are handled. A reading equal to the previous one never reaches
        // lux, so it does not change min, max or average.
        @Override
        public void onSensorChanged(SensorEvent event) {

            // check if event is from light sensor
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {

                // get the value
                double newValue = event.values[0];

                // check if differs from last value
                if (newValue != lastValue) {
                    // lastValue starts at 0.0, so a first reading of exactly 0 is skipped until
                    // the value changes. resetValues does not touch lastValue, so after a reset an
                    // unchanged reading is not recorded again.
                    lastValue = newValue;
                    lux.setLux(event.values[0]);
                    updateDisplay();        // update the display
                }
            }
        }
    };


    /**
     * setHasOptionsMenu(true) is needed for the menu callbacks below to be called for this
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //activate usage of options menu
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root view are not applied.
        rootView = inflater.inflate(R.layout.fragment_main, null);

        LinearLayout sensorFound =  (LinearLayout) rootView.findViewById(R.id.main_sensor_found);
        LinearLayout noSensorFound =  (LinearLayout) rootView.findViewById(R.id.main_no_sensor_found);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_main);

        /*
         * adding item decoration,
         * which will put some indents in the child views.
         */
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

        /*
         * here using linear layout manager,
         * it will help to arrange the child views
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        /*
         * now defining the animator to the recyclerview,
         * this is not compulsory but it makes the recyclerview items movements good.
         * here using the default item animator.
         */
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // initialize the list
        items = new LinkedList<>();
        items.clear();

        // create the adapter
        adapter = new ListItemAdapter(getActivity(), items);

        // check if saved
        if (savedInstanceState != null) {
            // The key "time_key" must match the one used in onSaveInstanceState. On recreation the
            // start time is restored; on a fresh start it is the current epoch milliseconds as
            // text.
            startTime = savedInstanceState.getString("time_key");
        } else {
            // get the current time as start time
            startTime = "" + Calendar.getInstance().getTimeInMillis();
        }

        // get the sensor manager
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);

        // get the light sensor
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // check if the device has a light sensor
        if (lightSensor != null) {

            // lux, the unit strings and the TextViews are created only in this branch. Code that
            // uses them must run only when lightSensor is non-null.
            sensorFound.setVisibility(View.VISIBLE);
            noSensorFound.setVisibility(View.GONE);

            // get lux object
            lux = new Lux(mActivity);

            // get preferred values for units
            primaryUnit = mPrefs.getString("pref_primary_unit", "lx");
            luxUnit = getString(R.string.lx);
            fcUnit = getString(R.string.fc);

            // get texts for labels
            originalLabel = getString(R.string.original);
            minLabel = getString(R.string.min);
            maxLabel = getString(R.string.max);
            averageLabel = getString(R.string.average);
            measurementsLabel = getString(R.string.measurements);

            // get TextViews
            puValueView = (TextView) rootView.findViewById(R.id.tvPuValue);
            suValueView = (TextView) rootView.findViewById(R.id.tvSuValue);
            puUnitView = (TextView) rootView.findViewById(R.id.tvUnitPu);
            suUnitView = (TextView) rootView.findViewById(R.id.tvUnitSu);

            // Unit labels are set only here, so a change to the unit preference takes effect only
            // when the view is created again.
            updateUnitLabels();     // update the unit labels
            updateDisplay();        // update display
        } else {
            sensorFound.setVisibility(View.GONE);
            noSensorFound.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Needs lux to be non-null, which holds only when a light sensor exists.
     */
    private void resetValues() {
        lux.reset();
        updateDisplay();
        Toast.makeText(mActivity, getString(R.string.reset), Toast.LENGTH_SHORT).show();
        utils.vibrate(mActivity.getApplicationContext(),100);
        analyticsHelper.eventTracker("Button", "PRESSED", "Zur\u00fccksetzen");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Save status
     *
     * @param savedInstanceState bundle to store the start time in
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // super is called first, then the start time is added to the same bundle.
        super.onSaveInstanceState(savedInstanceState);
        // save start time
        savedInstanceState.putString("time_key", startTime);
    }

    /**
     * Handle resume
     */
    @Override
    public void onResume() {
        // The listener is registered here and removed in onPause, so no readings arrive while the
        // fragment is off screen. Resuming also clears paused, so a hold set by the user does not
        // survive leaving the screen.
        super.onResume();
        analyticsHelper.google("Startseite");

        // check if the device has a light sensor
        if (lightSensor != null) {
            startSensor();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        holdMenuItem = menu.findItem(R.id.menu_hold);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * While paused the item shows the play icon, otherwise the stop icon. startSensor and
     * stopSensor call invalidateOptionsMenu so that this runs again with the new state.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            holdMenuItem = menu.findItem(R.id.menu_hold);
            if (holdMenuItem != null) {
                if (paused) {
                    holdMenuItem.setIcon(R.drawable.play);
                    holdMenuItem.setTitle(getString(R.string.play));
                } else {
                    holdMenuItem.setIcon(R.drawable.ic_stop_black_24dp);
                    holdMenuItem.setTitle(getString(R.string.pause));
                }
            }
        } catch (Exception ex) {
            // Errors are only logged to Firebase Crash, and super is still called.
            FirebaseCrash.log("Error onPrepareOptionsMenu: " + ex);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles menu item selection.
     *
     * @param item Menu item.
     * @return true if item selection was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle null
        if (item != null) {
            // Any exception while handling the item is swallowed. The return value always comes
            // from super, whichever branch ran.
            try {
                // handle item
                switch (item.getItemId()) {
                    // The hold item toggles between registering and unregistering the listener.
                    // Both directions log the same event label, "Halten".
                    case R.id.menu_hold:
                        if (paused) {
                            startSensor();
                            Toast.makeText(mActivity, getString(R.string.start), Toast.LENGTH_SHORT).show();
                            utils.vibrate(mActivity.getApplicationContext(),100);
                            analyticsHelper.eventTracker("Button", "PRESSED", "Halten");
                        } else {
                            stopSensor();
                            Toast.makeText(mActivity, getString(R.string.stop), Toast.LENGTH_SHORT).show();
                            utils.vibrate(mActivity.getApplicationContext(),100);
                            analyticsHelper.eventTracker("Button", "PRESSED", "Halten");
                        }
                        break;
                    case R.id.menu_reset:
                        resetValues();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // do nothing
            }
        }
        // return result
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // check if the device has a light sensor
        if (lightSensor != null) {
            stopSensor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Register sensor to start data collection
     */
    private void startSensor() {
        paused = false;                                                 // set paused flag
        // paused is set before the menu is invalidated, so onPrepareOptionsMenu reads the new
        // value.
        mActivity.invalidateOptionsMenu();                              // force redrawing menu
        // SENSOR_DELAY_NORMAL is only a rate hint to the system.
        sensorManager.registerListener(sensorListener, lightSensor,     // register sensor
                SensorManager.SENSOR_DELAY_NORMAL);
        BaseActivity.debug(tag + ": LightSensor: start");    // log
    }

    /**
     * Deregister sensor to stop data collection
     */
    private void stopSensor() {
        paused = true;                                                  // set paused flag
        mActivity.invalidateOptionsMenu();                              // force redrawing menu
        // Without a sensor argument, this removes the listener from every sensor it was registered
        // for.
        sensorManager.unregisterListener(sensorListener);               // unregister sensor
        BaseActivity.debug(tag + ": LightSensor: stop");     // log
    }

    /**
     * Update display
     */
    private void updateDisplay() {

        // update values based on unit settings
        items.clear();
        // Only "lx" and "fc" are handled. Any other stored value leaves the value views unchanged
        // and the list empty.
        switch (primaryUnit) {
            case "lx":
                // Element 1 of the arrays from getLux() and getFc() fills the large value views,
                // and element 0 fills the "original" row.
                puValueView.setText(lux.getLux()[1]);                  // update primary value
                suValueView.setText(lux.getFc()[1]);                   // update secondary value
                items.add(new ListItem(originalLabel, lux.getLux()[0] + " " + luxUnit));
                items.add(new ListItem(minLabel, lux.getLuxMin() + " " + luxUnit));
                items.add(new ListItem(maxLabel, lux.getLuxMax() + " " + luxUnit));
                items.add(new ListItem(averageLabel + " / " + measurementsLabel,
                        lux.getLuxAverage() + " " + luxUnit + " / " +
                                lux.getMeasurements()));

                break;
            case "fc":
                puValueView.setText(lux.getFc()[1]);                   // update primary value
                suValueView.setText(lux.getLux()[1]);                  // update secondary value
                items.add(new ListItem(originalLabel, lux.getFc()[0] + " " + fcUnit));
                items.add(new ListItem(minLabel, lux.getFcMin() + " " + fcUnit));
                items.add(new ListItem(maxLabel, lux.getFcMax() + " " + fcUnit));
                items.add(new ListItem(averageLabel + " / " + measurementsLabel,
                        lux.getLuxAverageFc() + " " + fcUnit + " / " +
                                lux.getMeasurements()));
                break;
            default:
                break;
        }
        // Setting the adapter again makes the RecyclerView rebind every row after each reading.
        recyclerView.setAdapter(adapter);

    }

    /**
     * Update unit labels
     */
    private void updateUnitLabels() {
        switch (primaryUnit) {
            case "lx":
                puUnitView.setText(luxUnit);                            // primary unit
                suUnitView.setText(fcUnit);                             // secondary unit
                break;
            case "fc":
                puUnitView.setText(fcUnit);                             // primary unit
                suUnitView.setText(luxUnit);                            // secondary unit
                break;
            default:
                break;
        }
    }
}
