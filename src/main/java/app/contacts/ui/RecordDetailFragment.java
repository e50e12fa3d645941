/*
 * Base for record detail screens. onCreate reads the record id from the host activity's intent
 * extras, opens the measurements database and loads the record's aggregate stats and its logged
 * entry. onViewCreated then turns those into a plain-text report, which the share and email menu
 * items send. The delete item runs a two-dialog flow: confirm, delete the row, show a
 * non-cancelable success dialog, then open the records list and finish the current activity.
 * Subclasses supply the view and their menu layout.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import app.measure.MeasurementSession;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.RecordsActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.NumberFormat;
import java.util.Locale;

import de.norletro.app.luxmeter.share.MailUtils;
import de.norletro.app.luxmeter.share.ShareUtils;

import de.norletro.app.luxmeter.utils.LuxConverter;

abstract public class RecordDetailFragment extends Fragment {

    private final String tag = this.getClass().getSimpleName();

    protected Activity activity;
    protected MeasurementsDatabaseHelper database;
    protected SharedPreferences preferences;

    /**
     * Read from the "recordsId" extra; it stays 0 when the activity has no extras.
     */
    protected long recordId;
    /**
     * Set in onViewCreated and null until then, so share or email before that point would pass
     * null text.
     */
    protected String reportText;
    protected String primaryUnit;
    /**
     * Aggregate for recordId, giving the scaled max, min and average plus the text fields printed
     * in the report.
     */
    protected MeasurementSession recordStats;
    /**
     * Logged entry tied to the record; its id, label, summary and details fill the status section
     * of the report.
     */
    protected LogEntry location;

    /**
     * Not cancelable and with only a positive button, so the user can leave it only through
     * onExitConfirmed.
     */
    private void showExitDialog() {
        new MaterialDialog.Builder(this.activity)
                .title(R.string.dialog_headline_success)
                .defaultStyle()
                .cancelable(false)
                .content(R.string.dialog_text_success)
                .positiveText(R.string.dialog_exit)
                .onPositive(this::onExitConfirmed)
                .build()
                .show();
    }

    /**
     * Builds three sections separated by blank lines: the record stats, the status of the logged
     * entry, and a CSV header followed by the record's values, which the database exports in the
     * chosen unit.
     */
    private String buildReport() {
        int scaledMax = recordStats.getScaledMax();
        int scaledMin = recordStats.getScaledMin();
        int scaledAvg = recordStats.getScaledAverage();

        // values are stored in lux; convert them when foot-candles are the primary unit
        if(this.primaryUnit.equals("fc")) {
            // The (int) cast drops any fraction of the converted value, so a result of 9.9 is
            // printed as 9.
            scaledMax = (int) LuxConverter.toFootCandles(scaledMax);
            scaledMin = (int) LuxConverter.toFootCandles(scaledMin);
            scaledAvg = (int) LuxConverter.toFootCandles(scaledAvg);
        }

        // Max, min and average go through NumberFormat for the default locale, so 12345 prints as
        // 12,345 in an English locale.
        return this.activity.getResources().getString(R.string.report_intro) + "\n"
                + this.activity.getResources().getString(R.string.report_how_to) + "\n"
                + "\n"
                + this.activity.getResources().getString(R.string.label_record) + "\n"
                + "\n"
                + "ID: " + this.recordStats.getSessionId() + "\n"
                + this.activity.getResources().getString(R.string.hint_role) + ": " + this.recordStats.getDescription() + "\n"
                + this.activity.getResources().getString(R.string.hint_sex) + ": " + this.recordStats.getTotal() + "\n"
                + this.activity.getResources().getString(R.string.resultview_result_start) + ": " + this.recordStats.getStartTimeText() + "\n"
                + this.activity.getResources().getString(R.string.resultview_result_end) + ": " + this.recordStats.getEndTimeText() + "\n"
                + this.activity.getResources().getString(R.string.hint_facility_type) + ": " + this.recordStats.getMultiplierText() + "\n"
                + this.activity.getResources().getString(R.string.report_period) + ": " + this.recordStats.getPeriodText() + "\n"
                + this.activity.getResources().getString(R.string.label_value_max) + ": " + NumberFormat.getInstance(Locale.getDefault()).format(scaledMax) + "\n"
                + this.activity.getResources().getString(R.string.label_value_min) + ": " + NumberFormat.getInstance(Locale.getDefault()).format(scaledMin) + "\n"
                + this.activity.getResources().getString(R.string.label_value_avg) + ": " + NumberFormat.getInstance(Locale.getDefault()).format(scaledAvg) + "\n"
                + "\n"
                + this.activity.getResources().getString(R.string.report_headline_status) + "\n"
                + "\n"
                + "ID: " + this.location.getId() + "\n"
                + this.activity.getResources().getString(R.string.report_app_launch_count) + ": " + this.location.getLabel() + "\n"
                + this.activity.getResources().getString(R.string.report_app_first_start) + ": " + this.location.getSummary() + "\n"
                + this.activity.getResources().getString(R.string.hint_role) + ": " + this.location.getDetails() + "\n"
                + "\n"
                + this.activity.getResources().getString(R.string.report_headline_values) + "\n"
                + "\n"
                + "\"id\"" + ", " + "\"value\"" + ", " + "\"date\"" + ", " + "\"time\"" + "\n"
                + this.database.exportRecordValuesCsv(this.recordId, this.recordStats.getMultiplierFactor(), this.primaryUnit);
    }

    /**
     * Joins app name, record label and id, for example "<app name> <record label> #42" for
     * recordId 42; it is used as the share and mail subject.
     */
    private String buildShareTitle() {
        return new StringBuilder(this.activity.getResources().getString(R.string.app_name)).append(" ")
                .append(this.activity.getResources().getString(R.string.label_record)).append(" #")
                .append(this.recordId).toString();
    }

    private void onExitConfirmed(MaterialDialog dialog, DialogAction which) {
        this.openRecords();
    }

    /**
     * Deletes at once and then shows the success dialog, whose only exit returns to the records
     * list.
     */
    private void onDeleteConfirmed(MaterialDialog dialog, DialogAction which) {
        this.database.deleteRecord(this.recordId);
        this.showExitDialog();
    }

    private void showDeleteDialog() {
        new MaterialDialog.Builder(this.activity)
                .title(R.string.dialog_headline_delete)
                .defaultStyle()
                .cancelable(false)
                .content(R.string.dialog_text_delete)
                .negativeText(R.string.dialog_no)
                .positiveText(R.string.dialog_yes)
                .onPositive(this::onDeleteConfirmed)
                .build()
                .show();
    }

    /**
     * Finishing the host keeps the deleted record's screen off the back stack.
     */
    private void openRecords() {
        Intent i = new Intent(this.activity, RecordsActivity.class);
        this.startActivity(i);
        this.activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this.getActivity();
        // Guards setTitle and the extras lookup against a null activity; the database and
        // preferences below still use activity.
        if(this.activity != null) {
            this.activity.setTitle(this.getString(R.string.label_share_report));
        }

        Bundle bundle = null;
        if(this.activity != null) {
            bundle = this.activity.getIntent().getExtras();
        }

        if(bundle != null) {
            this.recordId = bundle.getLong("recordsId");
        }

        this.database = new MeasurementsDatabaseHelper(this.activity);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Same key and lx default as the settings screen; the value "fc" makes buildReport convert
        // to foot-candles.
        this.primaryUnit = this.preferences.getString("pref_primary_unit", "lx");

        this.location = this.database.getLocationByRecordId(this.recordId);

        this.recordStats = this.database.getRecordAggregate(this.recordId);
    }

    /**
     * Handles delete, share and email by item id; any other id does nothing here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception from a dialog or share call is caught and dropped, and the method still
        // returns the base class result.
        try {
            if (item != null) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        this.showDeleteDialog();
                        break;
                    case R.id.menu_share :
                        ShareUtils.share(this.activity, this.buildShareTitle(), this.reportText);
                        break;
                    case R.id.menu_email:
                        MailUtils.send(this.activity, this.buildShareTitle(), this.reportText);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ignored) {}

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here because buildReport reads recordStats and location, which onCreate has already
        // loaded.
        this.reportText = this.buildReport();
    }
}
