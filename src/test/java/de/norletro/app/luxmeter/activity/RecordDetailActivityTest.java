/*
 * Robolectric checks of the record details window over the app's database helper: its four tabs
 * and its delete, share and mail menu actions. setUp stores one location and one record with three
 * values. open stores the preferred unit and then builds the window for that record id. tab
 * switches the view pager and finds the tab's fragment by type. In foot-candles, expected numbers
 * are the calibrated lux divided by 10.7639, with only the whole part shown.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.contacts.ui.ChartFragment;
import app.contacts.ui.RecordInfoFragment;
import app.contacts.ui.ListFragment;
import app.contacts.ui.RecordDataFragment;
import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.databinding.FragmentChartBinding;
import de.norletro.app.luxmeter.databinding.FragmentInfo2Binding;
import de.norletro.app.luxmeter.databinding.FragmentListBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record has the calibration multiplier 75 (factor 1.5) and the values 100, 300 and 200 lx.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {

    /**
     * Kept so that tests can add values or check the rows that remain after deletion.
     */
    private MeasurementsDatabaseHelper database;
    private long recordId;

    @Before
    public void setUp() {
        database = new MeasurementsDatabaseHelper(RuntimeEnvironment.getApplication());
        database.insertLocation(new LogEntry("Office", "Main street 1", "Desk"));
        // The record is tied to the location just stored, found as the first of all locations
        // because insertLocation's result is not kept. insertRecord returns the id that the
        // details window is opened with.
        recordId = database.insertRecord("Morning", 75, 5, ((LogEntry) database.getAllLocations().get(0)).getId(), 0);
        for (int value : new int[]{100, 300, 200}) database.insertRecordValue(recordId, value);
    }

    /**
     * The unit is written before the window is built, so the window and its tabs read it when they
     * are created; each call builds a fresh window.
     */
    private RecordDetailActivity open(String unit) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_primary_unit", unit).apply();
        // The record is passed by id under the extra key "recordsId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class).putExtra("recordsId", recordId);
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    /**
     * Selects the tab at index without smooth scrolling and returns its fragment, or throws an
     * AssertionError naming the type if no such fragment is attached.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(RecordDetailActivity details, int index, Class<T> type) {
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also holds the fragments of neighbouring tabs, so the wanted one is found by
        // type rather than by position. The unchecked cast holds because isInstance was checked
        // first.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * The text of the TextView with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void infoTabShowsTheCalibratedStatisticsInTheUnit() {
        // Calibrated statistics: max 300 × 1.5 = 450, min 100 × 1.5 = 150, average (100 + 300 +
        // 200) / 3 = 200, times 1.5 = 300, all shown without decimals.
        FragmentInfo2Binding lx = FragmentInfo2Binding.bind(tab(open("lx"), 0, RecordInfoFragment.class).getView());
        assertEquals("450", lx.statsBlock.maxValue.getText().toString());
        assertEquals("150", lx.statsBlock.minValue.getText().toString());
        assertEquals("300", lx.statsBlock.avgValue.getText().toString());
        // Info rows are read through the adapter: row 0 holds the record's name, row 1 the number
        // of values (3) and row 4 the calibration factor.
        ListView info = lx.infoList;
        assertEquals("Morning", text(info.getAdapter().getView(0, null, info), R.id.value));
        assertEquals("3", text(info.getAdapter().getView(1, null, info), R.id.value));
        assertEquals("1.5", text(info.getAdapter().getView(4, null, info), R.id.value));

        // The fraction is dropped rather than rounded, so 41.8 shows as 41.
        FragmentInfo2Binding fc = FragmentInfo2Binding.bind(tab(open("fc"), 0, RecordInfoFragment.class).getView());
        assertEquals("41", fc.statsBlock.maxValue.getText().toString()); // 450 lx = 41.8 fc
    }

    @Test
    public void locationTabShowsTheRecordsLocation() {
        // The rows follow the three strings given to LogEntry, in the same order.
        View view = tab(open("lx"), 1, RecordDataFragment.class).getView();
        ListView list = view.findViewById(R.id.list);
        assertEquals("Office", text(list.getAdapter().getView(0, null, list), R.id.value));
        assertEquals("Main street 1", text(list.getAdapter().getView(1, null, list), R.id.value));
        assertEquals("Desk", text(list.getAdapter().getView(2, null, list), R.id.value));
    }

    @Test
    public void listTabPagesTheValuesInTheUnit() {
        // 160 more values make 163 in all, more than the 150 that the list loads at first.
        for (int i = 0; i < 160; i++) database.insertRecordValue(recordId, 10);
        RecyclerView list = FragmentListBinding.bind(tab(open("fc"), 2, ListFragment.class).getView())
                .listContainer.getRecyclerView();
        assertEquals(150, list.getAdapter().getItemCount());
        // The first value, 100 lx, calibrates to 150 lx, which is 13.9 fc and shows as "13 fc".
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("13 fc", text(first.itemView, android.R.id.text1)); // 150 lx calibrated

        // Scrolling to the last loaded row fetches the remaining 13 values.
        list.scrollToPosition(149);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(163, list.getAdapter().getItemCount());
    }

    @Test
    public void chartTabPlotsTheCalibratedValues() {
        FragmentChartBinding lx = FragmentChartBinding.bind(tab(open("lx"), 3, ChartFragment.class).getView());
        // One entry per stored value. Entry 1 is the second value, 300 lx, which calibrates to 450
        // and in foot-candles is 41.8, cut to 41.
        assertEquals(3, lx.chart.getData().getEntryCount());
        assertEquals(450, lx.chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);

        FragmentChartBinding fc = FragmentChartBinding.bind(tab(open("fc"), 3, ChartFragment.class).getView());
        assertEquals(41, fc.chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
    }

    @Test
    public void deleteRemovesTheRecordAndLeadsToTheRecords() {
        RecordDetailActivity details = open("lx");
        // Confirming the first dialog deletes the record and its values from the database.
        shadowOf(details).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, database.getAllRecords(null, null).size());
        assertEquals(0, database.countRecordValues(recordId));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog that follows the deletion opens the records window and finishes
        // this one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecordsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void shareAndMailSendTheReport() {
        RecordDetailActivity details = open("lx");
        // Sharing goes through the system chooser, whose wrapped ACTION_SEND carries the report as
        // EXTRA_TEXT.
        shadowOf(details).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains("Morning"));
        // The report holds calibrated figures: the maximum 450, and a quoted row beginning with
        // "2" that carries 450, the calibrated second value 300.
        assertTrue(report.contains("Maximum: 450"));
        assertTrue(report.contains("Name: Office"));
        assertTrue(report.contains("Address: Main street 1"));
        assertTrue(report.contains("\"2\",\"450\","));

        shadowOf(details).clickMenuItem(R.id.menu_email);
        Intent mail = shadowOf(details).getNextStartedActivity();
        // Mail uses a mailto SENDTO intent carrying exactly the same report text as sharing.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(report, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
