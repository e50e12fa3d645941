package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import de.norletro.app.luxmeter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

    @Test
    public void listsTheRecordsWithTheirLocationAndOpensOne() {
        MeasurementsDatabaseHelper database = new MeasurementsDatabaseHelper(RuntimeEnvironment.getApplication());
        database.insertLocation(new LogEntry("Office", "Main street 1", "Desk"));
        long id = database.insertRecord("Morning", 50, 1, ((LogEntry) database.getAllLocations().get(0)).getId(), 0);

        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.records_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Morning", ((TextView) row.findViewById(R.id.record_name)).getText().toString());
        assertEquals("Office", ((TextView) row.findViewById(R.id.record_location)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getLongExtra("recordsId", -1));
    }

    @Test
    public void showsAHintWithoutRecordsAndGoesBackToTheMainWindow() {
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        View hint = records.findViewById(R.id.no_records_layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hint.isShown() && hint.getGlobalVisibleRect(new Rect()));

        shadowOf(records).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
        assertTrue(records.isFinishing());
    }
}
