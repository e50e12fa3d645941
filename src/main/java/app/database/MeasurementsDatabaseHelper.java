package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.measure.LogEntry;
import app.measure.MeasurementSession;
import app.measure.TimeSample;
import de.norletro.app.luxmeter.utils.LuxConverter;

import java.util.ArrayList;

/**
 * Stellt die Methoden zum Zugriff auf die SQLite Datenbank mit Locations, Records und
 * RecordValues zur Verfügung.
 */
public class MeasurementsDatabaseHelper extends SQLiteOpenHelper {

  // ----------------------------------------------------------------------------------
  // Datenbank Parameter
  // ----------------------------------------------------------------------------------

  // Datenbank Version
  private static final int DATABASE_VERSION = 5;
  // Datenbank Name
  private static final String DATABASE_NAME = "MeasurementsManager";
  // Table names
  private static final String TABLE_LOCATIONS = "tbl_locations";
  private static final String TABLE_RECORDS = "tbl_records";
  private static final String TABLE_RECORDS_VALUES = "tbl_records_values";
  private static final String TABLE_USERS = "tbl_users";
  private static final String TABLE_GROUPS = "tbl_groups";
  private static final String TABLE_PERMISSIONS = "tbl_permissions";
  private static final String TABLE_LANGUAGES = "tbl_languages";
  private static final String TABLE_UNITS = "tbl_units";

  /**
   * Opening a database stored with a lower DATABASE_VERSION runs onUpgrade, which drops every
   * table along with its data.
   */
  public MeasurementsDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * getReadableDatabase returns the connection the calling method already opened, so this closes
   * that one. The next call reopens it, and onConfigure runs again.
   */
  private void closeDatabase() {
    SQLiteDatabase db = this.getReadableDatabase();
    if (db != null && db.isOpen()) {
      db.close();
    }
  }

  /**
   * Insert a new location into the database
   *
   * @param locationEntry contains the data of the location
   */
  public void insertLocation(LogEntry locationEntry) {

    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("loc_name", locationEntry.getLabel());
    contentValues.put("loc_address", locationEntry.getSummary());
    contentValues.put("loc_desc", locationEntry.getDetails());
    // Epoch milliseconds are written here, so the CURRENT_TIMESTAMP default of the column is not
    // used for these rows.
    contentValues.put("loc_timestamp", System.currentTimeMillis());
    db.insert(TABLE_LOCATIONS, null, contentValues);
    closeDatabase();
  }

  /**
   * Insert a new record in a table associated with the given location
   *
   * @param description  a description of the measurement
   * @param multiplier   stored as the multiplier of the record
   * @param period       the period of the record
   * @param locationId   the id of the location
   * @param userId       stored as the user id of the record
   * @return the row id of the new record
   */
  public long insertRecord(String description,
                           int multiplier,
                           int period,
                           long locationId,
                           long userId) {

    // Foreign keys are enforced, so a locationId that names no existing location makes the insert
    // fail.
    SQLiteDatabase db = this.getWritableDatabase();

    // Put init data into record
    ContentValues contentValues = new ContentValues();
    contentValues.put("rec_desc", description);
    contentValues.put("rec_multiplier", multiplier);
    contentValues.put("rec_period", period);
    contentValues.put("f_loc_id", locationId);
    contentValues.put("f_user_id", userId);
    contentValues.put("rec_timestamp", System.currentTimeMillis());

    // insert returns the recId
    long recId = db.insert(TABLE_RECORDS, null, contentValues);
    closeDatabase();

    // The row id equals rec_id because rec_id is an INTEGER PRIMARY KEY. The value is -1 when the
    // insert fails.
    return recId;
  }

  /**
   * Insert a single recordValue
   *
   * @param recId the current recId
   * @param value a single measured value
   */
  public void insertRecordValue(long recId, int value) {
    // recId must name an existing record, otherwise the foreign key check rejects the row. The
    // value is stored unscaled, and factors are applied only when reading.
    SQLiteDatabase db = this.getWritableDatabase();

    ContentValues contentValues = new ContentValues();
    contentValues.put("f_rec_id", recId);
    contentValues.put("rec_value_value", value);
    contentValues.put("rec_value_timestamp", System.currentTimeMillis());
    db.insert(TABLE_RECORDS_VALUES, null, contentValues);
    closeDatabase();
  }

  // ----------------------------------------------------------------------------------
  // --- Update-Funktionen ------------------------------------------------------------
  // ----------------------------------------------------------------------------------

  /**
   * To update a location
   *
   * @param locEntry LocEntry format contains the current values
   */
  public void updateLocation(LogEntry locEntry) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("loc_name", locEntry.getLabel());
    contentValues.put("loc_address", locEntry.getSummary());
    contentValues.put("loc_desc", locEntry.getDetails());
    // The location id is the one getAllLocations filled from loc_id.
    db.update(TABLE_LOCATIONS, contentValues, "loc_id = ?", new String[]{String.valueOf(locEntry.getId())});
    closeDatabase();
  }

  // ----------------------------------------------------------------------------------
  // --- Delete-Funktionen ------------------------------------------------------------
  // ----------------------------------------------------------------------------------

  /**
   * Delete location, with parameter width the locID
   */
  public void deleteLocation(long locationId) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Because foreign keys are enabled in onConfigure, deleting a location also deletes its
    // records and, through them, their values.
    db.delete(TABLE_LOCATIONS, "loc_id = ?", new String[]{String.valueOf(locationId)});
    closeDatabase();
  }

  public void deleteRecord(long recId) {
    SQLiteDatabase db = this.getWritableDatabase();
    // Deleting a record cascades to its values through f_rec_id.
    db.delete(TABLE_RECORDS, "rec_id = ?", new String[]{String.valueOf(recId)});
    closeDatabase();
  }

  public void deleteRecordValue(long recValueId) {
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_RECORDS_VALUES, "rec_value_id = ?", new String[]{String.valueOf(recValueId)});
    closeDatabase();
  }

  // ----------------------------------------------------------------------------------
  // --- Get-Daten-Schnittstellen -----------------------------------------------------
  // ----------------------------------------------------------------------------------

  /**
   * Return all locations as ArrayList
   *
   * @return returns a array list of all saved locations
   */
  public ArrayList getAllLocations() {
    SQLiteDatabase db = this.getReadableDatabase();

    String selectQuery = "SELECT * FROM " + TABLE_LOCATIONS;

    Log.e("DatabaseHelper", "getAllLocations");
    Log.e("DatabaseHelper", selectQuery);

    Cursor cursor = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    ArrayList<LogEntry> locations = new ArrayList<>();
    // An empty table yields an empty list.
    if (cursor.moveToFirst()) {
      do {
        LogEntry locEntry = new LogEntry();
        locEntry.setId(cursor.getInt(cursor.getColumnIndex("loc_id")));
        locEntry.setLabel(cursor.getString(cursor.getColumnIndex("loc_name")));
        locEntry.setSummary(cursor.getString(cursor.getColumnIndex("loc_address")));
        locEntry.setDetails(cursor.getString(cursor.getColumnIndex("loc_desc")));
        locEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex("loc_timestamp")));

        // Adding location to list
        locations.add(locEntry);

      } while (cursor.moveToNext());
    }
    cursor.close();

    closeDatabase();

    return locations;
  }


  /**
   * Get all records together with their location
   *
   * @return records
   */
  public ArrayList getAllRecords(Integer limit, Integer pageNumber) {
    SQLiteDatabase db;
    db = this.getReadableDatabase();

    // tbl_locations also has an f_user_id column, so the column is qualified here to avoid
    // ambiguity. The inner join drops records without a matching location, and the oldest records
    // come first. pageNumber is used as a row offset, not a page, so limit 20 with pageNumber 2
    // skips 2 rows, not 40.
    String selectQuery = "SELECT rec_id, rec_desc, rec_multiplier, rec_period, f_loc_id," +
      " tbl_records.f_user_id, rec_timestamp," +
      " loc_id, loc_name, loc_address, loc_desc, loc_timestamp" +
      " FROM tbl_records" +
      " INNER JOIN tbl_locations" +
      " ON loc_id = tbl_records.f_loc_id" +
      " ORDER BY rec_timestamp ASC"
      + (limit == null ? "" : " LIMIT " + Integer.toString(limit))
      + (pageNumber == null ? "" : " OFFSET " + Integer.toString(pageNumber));

    Log.e("DatabaseHelper", "getAllRecords");
    Log.e("DatabaseHelper", selectQuery);

    Cursor cursor = db.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    ArrayList<RecordEntry> records = new ArrayList<>();

    if (cursor.moveToFirst()) {
      do {
        MeasurementSession session = new MeasurementSession();
        session.setSessionId(cursor.getInt(cursor.getColumnIndex("rec_id")));
        session.setDescription(cursor.getString(cursor.getColumnIndex("rec_desc")));
        session.setMultiplier(cursor.getInt(cursor.getColumnIndex("rec_multiplier")));
        session.setPeriod(cursor.getInt(cursor.getColumnIndex("rec_period")));
        session.setLocationId(cursor.getInt(cursor.getColumnIndex("f_loc_id")));
        session.setUserId(cursor.getInt(cursor.getColumnIndex("f_user_id")));
        session.setTimestamp(cursor.getLong(cursor.getColumnIndex("rec_timestamp")));

        LogEntry locEntry = new LogEntry();
        locEntry.setId(cursor.getInt(cursor.getColumnIndex("loc_id")));
        locEntry.setLabel(cursor.getString(cursor.getColumnIndex("loc_name")));
        locEntry.setSummary(cursor.getString(cursor.getColumnIndex("loc_address")));
        locEntry.setDetails(cursor.getString(cursor.getColumnIndex("loc_desc")));
        locEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex("loc_timestamp")));

        // adding to record list
        RecordEntry record = new RecordEntry(locEntry, session);
        records.add(record);

      } while (cursor.moveToNext());
    }
    cursor.close();

    closeDatabase();
    return records;
  }

  /**
   * Get Location of record
   *
   * @param recId Record ID
   * @return location
   */
  public LogEntry getLocationByRecordId(long recId) {
    SQLiteDatabase db = this.getReadableDatabase();
    LogEntry currentLocation = new LogEntry();


    // The loc_* columns exist only in tbl_locations, so reading them by name from SELECT * over
    // the join is unambiguous.
    String selectQuery = "SELECT * FROM " + TABLE_RECORDS + " INNER JOIN " + TABLE_LOCATIONS +
      " ON " + TABLE_LOCATIONS + ".loc_id = " + TABLE_RECORDS + ".f_loc_id" + " WHERE " + TABLE_RECORDS + ".rec_id = " +
      recId;

    Log.e("DatabaseHelper", "getLocationByRecordId");
    Log.e("DatabaseHelper", selectQuery);

    Cursor c = db.rawQuery(selectQuery, null);

    // A record id with no row leaves the location empty.
    if (c != null) {
      if (c.moveToFirst()) {
        currentLocation.setId(c.getInt(c.getColumnIndex("loc_id")));
        currentLocation.setLabel(c.getString(c.getColumnIndex("loc_name")));
        currentLocation.setSummary(c.getString(c.getColumnIndex("loc_address")));
        currentLocation.setDetails(c.getString(c.getColumnIndex("loc_desc")));
        currentLocation.setTimestamp(c.getLong(c.getColumnIndex("loc_timestamp")));
      }

      c.close();
    }
    closeDatabase();

    return currentLocation;
  }

  public long countLocations() {
    return DatabaseUtils.longForQuery(getReadableDatabase(),
        "select count(*) from " + TABLE_LOCATIONS, null);
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    super.onConfigure(db);
    // SQLite keeps foreign keys off on each connection by default. Enabling them here, on every
    // open, is what makes the reference checks and ON DELETE CASCADE take effect.
    db.setForeignKeyConstraintsEnabled(true);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // REFERENCES may name a table created later, such as tbl_users here, because SQLite checks
    // references only when rows change. Each INTEGER PRIMARY KEY is the rowid, which insert()
    // returns.
    String CREATE_TABLE_LOCATIONS = "CREATE TABLE " + TABLE_LOCATIONS
      + "(loc_id INTEGER PRIMARY KEY," +
      "loc_name TEXT," +
      "loc_address TEXT," +
      "loc_desc TEXT," +
      "loc_gps_lat TEXT," +
      "loc_gps_long TEXT," +
      "f_user_id INTEGER REFERENCES tbl_users(user_id) ," +
      "loc_timestamp INTEGER DEFAULT CURRENT_TIMESTAMP)";
    db.execSQL(CREATE_TABLE_LOCATIONS);

    // Through f_loc_id, deleting a location removes its records. f_user_id carries no reference
    // here, unlike in tbl_locations.
    String CREATE_TABLE_RECORDS = "CREATE TABLE " + TABLE_RECORDS
      + "(rec_id INTEGER PRIMARY KEY," +
      "rec_desc TEXT," +
      "rec_multiplier INTEGER," +
      "rec_period INTEGER," +
      "f_loc_id INTEGER REFERENCES tbl_locations(loc_id) ON DELETE CASCADE," +
      "f_user_id INTEGER," +
      "rec_timestamp INTEGER DEFAULT CURRENT_TIMESTAMP)";
    db.execSQL(CREATE_TABLE_RECORDS);

    // Deleting a record removes its values.
    String CREATE_TABLE_RECORDS_VALUES = "CREATE TABLE " + TABLE_RECORDS_VALUES
      + "(rec_value_id INTEGER PRIMARY KEY," +
      "f_rec_id INTEGER REFERENCES tbl_records(rec_id) ON DELETE CASCADE," +
      "rec_value_value INTEGER," +
      "rec_value_timestamp INTEGER DEFAULT CURRENT_TIMESTAMP)";
    db.execSQL(CREATE_TABLE_RECORDS_VALUES);

    String CREATE_TABLE_USERS = "CREATE TABLE " + TABLE_USERS
      + "(user_id INTEGER PRIMARY KEY," +
      "user_first_name TEXT," +
      "user_last_name TEXT," +
      "user_gender TEXT," +
      "user_screen BOOL," +
      "user_pushmessage BOOL," +
      "f_lang_id INTEGER REFERENCES tbl_languages(lang_id)," +
      "f_units_id INTEGER REFERENCES tbl_units(unit_id)," +
      "f_groups_id INTEGER REFERENCES tbl_groups(group_id))";
    db.execSQL(CREATE_TABLE_USERS);

    String CREATE_TABLE_GROUPS = "CREATE TABLE " + TABLE_GROUPS
      + "(group_id INTEGER PRIMARY KEY," +
      "group_name TEXT," +
      "group_adverts BOOL," +
      "f_per_id INTEGER REFERENCES tbl_permissions(per_id))";
    db.execSQL(CREATE_TABLE_GROUPS);

    String CREATE_TABLE_PERMISSIONS = "CREATE TABLE " + TABLE_PERMISSIONS
      + "(per_id INTEGER PRIMARY KEY," +
      "per_max_records INTEGER," +
      "per_max_time INTEGER," +
      "per_max_values INTEGER," +
      "per_min_dt INTEGER)";
    db.execSQL(CREATE_TABLE_PERMISSIONS);

    String CREATE_TABLE_LANGUAGES = "CREATE TABLE " + TABLE_LANGUAGES
      + "(lang_id INTEGER PRIMARY KEY," +
      "lang_name TEXT," +
      "lang_symbol TEXT)";
    db.execSQL(CREATE_TABLE_LANGUAGES);

    String CREATE_TABLE_UNITS = "CREATE TABLE " + TABLE_UNITS
      + "(unit_id INTEGER PRIMARY KEY," +
      "unit_name TEXT," +
      "unit_symbol TEXT)";
    db.execSQL(CREATE_TABLE_UNITS);
  }

  /**
   * Every upgrade discards all stored data. Each table is dropped and rebuilt by onCreate, and no
   * rows are migrated.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // Drop older table if existed
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS_VALUES);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERMISSIONS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_UNITS);

    // Create tables again
    onCreate(db);
  }

  public MeasurementSession getRecordAggregate(long recId) {
    SQLiteDatabase db = this.getReadableDatabase();
    MeasurementSession recordAggregate = new MeasurementSession();
    // get max min and avg value of current recId
    String selectQuery = "SELECT MIN(rec_value_value) AS aggregate_min," +
      " MAX(rec_value_value) AS aggregate_max," +
      " AVG(rec_value_value) AS aggregate_avg," +
      " COUNT(rec_value_value) AS aggregate_count," +
      " MIN(rec_value_timestamp) AS aggregate_ts_start," +
      " MAX(rec_value_timestamp) AS aggregate_ts_end" +
      " FROM " + TABLE_RECORDS_VALUES +
      " WHERE f_rec_id = " + recId;

    Log.e("DatabaseHelper", "getRecord() - Aggregate");
    Log.e("DatabaseHelper", selectQuery);

    // Even with no values for recId, this query returns one row, with COUNT 0 and NULL for MIN,
    // MAX and AVG.
    Cursor c = db.rawQuery(selectQuery, null);
    if (c != null) {
      c.moveToFirst();
      recordAggregate.setMaxValue(c.getLong(c.getColumnIndex("aggregate_max")));
      recordAggregate.setMinValue(c.getLong(c.getColumnIndex("aggregate_min")));
      // The average is read as a long, so fractions are dropped. For example, the values 1 and 2
      // give 1.
      recordAggregate.setAverage(c.getLong(c.getColumnIndex("aggregate_avg")));
      recordAggregate.setTotal(c.getLong(c.getColumnIndex("aggregate_count")));
      recordAggregate.setStartTime(c.getLong(c.getColumnIndex("aggregate_ts_start")));
      recordAggregate.setEndTime(c.getLong(c.getColumnIndex("aggregate_ts_end")));
      c.close();
    }

    // A second query fills the record fields into the same object, next to the aggregates set
    // above. A record id with no row leaves those fields unset.
    selectQuery = "SELECT rec_id, rec_desc, rec_multiplier, rec_period, f_loc_id," +
      " f_user_id, rec_timestamp" +
      " FROM " + TABLE_RECORDS + " WHERE rec_id = " + recId;

    Log.e("DatabaseHelper", selectQuery);

    c = db.rawQuery(selectQuery, null);
    if (c != null) {
      if (c.moveToFirst()) {
        recordAggregate.setSessionId(c.getInt(c.getColumnIndex("rec_id")));
        recordAggregate.setDescription(c.getString(c.getColumnIndex("rec_desc")));
        recordAggregate.setMultiplier(c.getInt(c.getColumnIndex("rec_multiplier")));
        recordAggregate.setPeriod(c.getInt(c.getColumnIndex("rec_period")));
        recordAggregate.setLocationId(c.getInt(c.getColumnIndex("f_loc_id")));
        recordAggregate.setUserId(c.getInt(c.getColumnIndex("f_user_id")));
        recordAggregate.setTimestamp(c.getLong(c.getColumnIndex("rec_timestamp")));
      }

      c.close();
    }

    closeDatabase();

    return recordAggregate;
  }

  /**
   * Returns a arrayList of recordValues for the given record
   *
   * @param recValId the currently selected record
   * @param factor   scale the returned values
   * @return returns a arrayList of recordValues
   */
  public ArrayList getScaledRecordValues(long recValId, double factor) {
    SQLiteDatabase db = this.getReadableDatabase();

    // Values come back oldest first.
    String selectQuery = "SELECT * FROM " + TABLE_RECORDS_VALUES +
      " WHERE " + "f_rec_id" + " = " + recValId +
      " ORDER BY " + "rec_value_timestamp" + " ASC";

    Log.e("DatabaseHelper", "getRecordValues2");
    Log.e("DatabaseHelper", selectQuery);

    Cursor c = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    ArrayList<TimeSample> recordValues = new ArrayList<TimeSample>();
    if (c.moveToFirst()) {
      do {
        TimeSample recordValue = new TimeSample();
        recordValue.setValueId(c.getInt(c.getColumnIndex("rec_value_id")));
        recordValue.setRecordId(c.getInt(c.getColumnIndex("f_rec_id")));
        // The value is read as a double and scaled, so 250 with factor 0.1 gives 25.0.
        recordValue.setValue(c.getDouble(c.getColumnIndex("rec_value_value")) * factor);
        recordValue.setMillis(c.getLong(c.getColumnIndex("rec_value_timestamp")));

        // Adding to ArrayList
        recordValues.add(recordValue);
      } while (c.moveToNext());
    }
    c.close();

    closeDatabase();

    return recordValues;
  }

  public ArrayList getRecordValuesPaged(
    long recValId, Integer limit, Integer offset, double factor) {
    SQLiteDatabase db = this.getReadableDatabase();

    // limit and offset are appended only when non-null, and offset counts rows. For example, limit
    // 50 with offset 100 returns rows 101 to 150.
    String selectQuery = "SELECT * FROM " + TABLE_RECORDS_VALUES +
      " WHERE " + "f_rec_id" + " = " + recValId +
      " ORDER BY " + "rec_value_timestamp" + " ASC"
      + (limit == null ? "" : " LIMIT " + Integer.toString(limit))
      + (offset == null ? "" : " OFFSET " + Integer.toString(offset));

    Log.e("DatabaseHelper", "getRecordValues");
    Log.e("DatabaseHelper", selectQuery);

    Cursor c = db.rawQuery(selectQuery, null);

    // looping through all rows and adding to list
    ArrayList<TimeSample> recordValues = new ArrayList<TimeSample>();
    if (c.moveToFirst()) {
      // With a factor of 1 the multiply is skipped and the values are returned unchanged.
      if (factor == 1) {
        do {
          TimeSample recordValue = new TimeSample();
          recordValue.setValueId(c.getInt(c.getColumnIndex("rec_value_id")));
          recordValue.setRecordId(c.getInt(c.getColumnIndex("f_rec_id")));
          recordValue.setValue(c.getInt(c.getColumnIndex("rec_value_value")));
          recordValue.setMillis(c.getLong(c.getColumnIndex("rec_value_timestamp")));

          // Adding to ArrayList
          recordValues.add(recordValue);
        } while (c.moveToNext());
      } else {
        do {
          TimeSample recordValue = new TimeSample();
          recordValue.setValueId(c.getInt(c.getColumnIndex("rec_value_id")));
          recordValue.setRecordId(c.getInt(c.getColumnIndex("f_rec_id")));
          // The scaled value is truncated toward zero, so 255 with factor 0.1 gives 25.
          recordValue.setValue(
            (int) (c.getDouble(c.getColumnIndex("rec_value_value")) * factor));
          recordValue.setMillis(c.getLong(c.getColumnIndex("rec_value_timestamp")));

          // Adding to ArrayList
          recordValues.add(recordValue);
        } while (c.moveToNext());
      }
    }
    c.close();

    closeDatabase();

    return recordValues;
  }

  /**
   * Exports the recordValues of a record from the intern database as String
   *
   * @param recValId the current record id
   * @param factor   the factor to scale the values
   * @return returns the parsed String with delimiters to cvs file
   */
  public String exportRecordValuesCsv(long recValId, double factor, String unit) {

    // Each value becomes one line of four quoted fields: a number counted from 1, the value, the
    // date and the time. A record without values yields an empty string with no header.
    String exportString = "";

    // Get Data from database
    ArrayList<TimeSample> scaledRecordValues = getScaledRecordValues(recValId, factor);

    // Create Strings from the value list and Timestamps
    // ["Nummer",	"Wert", "Datum" , "Zeit"]
    int i = 1; // Number of measurement (from 1 to n)
    for (TimeSample recordValue : scaledRecordValues) {
      exportString += "\"" + (i++) + "\"";

      // The scaled value is truncated to int before any conversion, so 25.9 becomes 25.
      int value = (int) recordValue.getValue();
      // unit must not be null. Only "fc" triggers the conversion, and any other unit leaves the
      // value as it is.
      if (unit.equals("fc")) value = (int) LuxConverter.toFootCandles(value); // convert to fc
      exportString += "," + "\"" + value + "\"";
      exportString += "," + "\"" + recordValue.formatDate() + "\"";
      exportString += "," + "\"" + recordValue.formatTime() + "\"";
      exportString += "\n";
    }

    return exportString;

  }

  public long countRecordValues(long recValId) {
    // The id is quoted, but f_rec_id has INTEGER affinity, so SQLite converts the text before
    // comparing and the count still matches.
    return DatabaseUtils.longForQuery(getReadableDatabase(),
      "select count(*) from " + TABLE_RECORDS_VALUES + " WHERE "
        + "f_rec_id" + " = '" + recValId + "'; ", null);
  }
}
