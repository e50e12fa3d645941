package app.database;

import app.measure.LogEntry;
import app.measure.MeasurementSession;

/**
 * A stored record together with the location it was recorded at.
 */
public class RecordEntry {

    private final LogEntry location;
    private final MeasurementSession session;

    public RecordEntry(LogEntry location, MeasurementSession session) {
        this.location = location;
        this.session = session;
    }

    public LogEntry getLocation() {
        return location;
    }

    public MeasurementSession getSession() {
        return session;
    }
}
