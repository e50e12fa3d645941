/*
 * Robolectric tests of the SQLite helper that stores locations, recordings and their values, each
 * run against a fresh helper on the application context. Helpers insert a location and read it
 * back to learn its id, and insert a recording with multiplier 75 and period 5 followed by its
 * values. The tests check cascading deletes, paging, aggregates read back scaled by the
 * recording's multiplier, and CSV export with unit conversion.
 */
package app.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.measure.LogEntry;
import app.measure.MeasurementSession;
import app.measure.TimeSample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeasurementsDatabaseHelperTest {

    private MeasurementsDatabaseHelper db;

    @Before
    public void setUp() {
        db = new MeasurementsDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * The inserted location is taken as the last one listed, which relies on the list keeping
     * insertion order, as checked below. Reading it back gives it the id and timestamp the
     * database assigned.
     */
    private LogEntry addLocation(String name) {
        db.insertLocation(new LogEntry(name, name + " street", name + " room"));
        ArrayList<?> all = db.getAllLocations();
        return (LogEntry) all.get(all.size() - 1);
    }

    private long addRecord(LogEntry location, int... values) throws InterruptedException {
        // Every recording made here gets multiplier 75 and period 5. The aggregate test reads
        // these back as a factor of 1.5 and "5 s".
        long recId = db.insertRecord("session", 75, 5, location.getId(), 0);
        for (int value : values) {
            db.insertRecordValue(recId, value);
            Thread.sleep(2); // values are ordered by their timestamp
        }
        return recId;
    }

    @Test
    public void locationsAreInsertedUpdatedAndDeletedWithTheirRecords() throws Exception {
        LogEntry office = addLocation("Office");
        LogEntry lab = addLocation("Lab");
        assertEquals(2, db.countLocations());
        assertEquals("Office street", office.getSummary());
        assertEquals("Office room", office.getDetails());
        assertTrue(office.getTimestamp() > 0);

        office.setLabel("Desk");
        db.updateLocation(office);
        assertEquals("Desk", ((LogEntry) db.getAllLocations().get(0)).getLabel());
        assertEquals("Lab", ((LogEntry) db.getAllLocations().get(1)).getLabel());

        long officeRecord = addRecord(office, 10, 20);
        long labRecord = addRecord(lab, 30);
        // Deleting a location takes its recordings and their values with it, while the other
        // location's recording stays.
        db.deleteLocation(office.getId());

        assertEquals(1, db.countLocations());
        assertEquals(0, db.countRecordValues(officeRecord));
        assertEquals(1, db.countRecordValues(labRecord));
        List<?> records = db.getAllRecords(null, null);
        assertEquals(1, records.size());
        assertEquals(labRecord, ((RecordEntry) records.get(0)).getSession().getSessionId());
    }

    @Test
    public void recordsComeWithTheirLocationAndAggregates() throws Exception {
        LogEntry office = addLocation("Office");
        long first = addRecord(office, 100, 300, 201);
        long second = addRecord(office);

        List<?> records = db.getAllRecords(null, null);
        assertEquals(2, records.size());
        assertEquals(first, ((RecordEntry) records.get(0)).getSession().getSessionId());
        // Arguments 1, 1 return one recording after skipping the first, which is the second one
        // inserted.
        assertEquals(1, db.getAllRecords(1, 1).size());
        assertEquals(second, ((RecordEntry) db.getAllRecords(1, 1).get(0)).getSession().getSessionId());
        assertEquals("Office", db.getLocationByRecordId(first).getLabel());

        MeasurementSession stats = db.getRecordAggregate(first);
        // Three values were stored. The maximum 300 and minimum 100 scale by 1.5 to 450 and 150.
        assertEquals(3, stats.getTotal());
        assertEquals("session", stats.getDescription());
        // multiplier 75 is a factor of 1.5
        assertEquals(450, stats.getScaledMax());
        assertEquals(150, stats.getScaledMin());
        assertEquals(300, stats.getScaledAverage()); // AVG 200.33 read as 200
        assertEquals("5 s", stats.getPeriodText());
        // Start and end times compare as text, and the first value's time is not later than the
        // last.
        assertTrue(stats.getStartTimeText().compareTo(stats.getEndTimeText()) <= 0);

        // A recording without values still has an aggregate, with a total of 0.
        assertEquals(0, db.getRecordAggregate(second).getTotal());
        db.deleteRecord(second); // a record deleted earlier has no location and no values
        assertNull(db.getLocationByRecordId(second).getLabel());
        assertEquals(0, db.getRecordAggregate(second).getTotal());
    }

    @Test
    public void valuesArePagedScaledAndExported() throws Exception {
        LogEntry office = addLocation("Office");
        long recId = addRecord(office, 100, 255, 1000);
        assertEquals(3, db.countRecordValues(recId));

        // A page of 2 after skipping 1, with factor 1, starts at the second value, 255.
        List<?> page = db.getRecordValuesPaged(recId, 2, 1, 1);
        assertEquals(2, page.size());
        assertEquals(255, ((TimeSample) page.get(0)).getValue(), 0);
        // Paged values are scaled and then cut to whole numbers, so 255 × 0.1 = 25.5 reads as 25.
        // getScaledRecordValues keeps the 25.5.
        assertEquals(25, ((TimeSample) db.getRecordValuesPaged(recId, 1, 1, 0.1).get(0)).getValue(), 0);
        assertEquals(25.5, ((TimeSample) db.getScaledRecordValues(recId, 0.1).get(1)).getValue(), 0.001);

        // Each exported line is quoted: position, then value scaled by 1.5 (100 gives 150 and 1000
        // gives 1500), then a third field. Three values give three lines.
        String[] lx = db.exportRecordValuesCsv(recId, 1.5, "lx").split("\n");
        assertEquals(3, lx.length);
        assertTrue(lx[0].startsWith("\"1\",\"150\",\""));
        assertTrue(lx[2].startsWith("\"3\",\"1500\",\""));
        String[] fc = db.exportRecordValuesCsv(recId, 1, "fc").split("\n");
        assertTrue(fc[2].startsWith("\"3\",\"92\",\"")); // 1000 lx = 92.9 fc

        db.deleteRecord(recId);
        assertEquals(0, db.countRecordValues(recId));
        // A recording without values exports as an empty string.
        assertEquals("", db.exportRecordValuesCsv(recId, 1, "lx"));
    }
}
