/*
 * Robolectric tests that open the locations screen from the drawer of a freshly started main
 * activity and drive its add, edit and delete dialogs, checking both the list on screen and the
 * rows in the measurements database. Each dialog step uses the same helpers: a click or edit on
 * the fragment, an idle of the main looper so the dialog gets built, then a read of the latest
 * dialog. List rows are read only after a forced layout. Tests that need existing data write it
 * through the database helper before the screen is opened.
 */
package app.contacts.ui;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.activity.MainActivity;
import de.norletro.app.luxmeter.activity.MainActivityTest;
import de.norletro.app.luxmeter.databinding.FragmentContactsBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

    /**
     * Set by openLocations; view() reads the fragment currently shown in this activity.
     */
    private MainActivity main;

    /**
     * Drawer position 3 is the locations entry, the same index the record-screen test expects
     * after it is sent here.
     */
    private FragmentContactsBinding openLocations() {
        main = MainActivityTest.startMain().get();
        MainActivityTest.select(main, 3);
        return view();
    }

    /**
     * Binds afresh on every call, so assertions made after a dialog closes see the fragment's
     * current views rather than a binding taken earlier.
     */
    private FragmentContactsBinding view() {
        return FragmentContactsBinding.bind(MainActivityTest.shown(main).getView());
    }

    /**
     * Idling first lets the dialog that a click posted be created and shown, so getLatestDialog
     * returns it and not an older one.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void fill(AlertDialog dialog, String name, String address, String description) {
        ((EditText) dialog.findViewById(R.id.nameInput)).setText(name);
        ((EditText) dialog.findViewById(R.id.phoneInput)).setText(address);
        ((EditText) dialog.findViewById(R.id.emailInput)).setText(description);
    }

    /**
     * The looper is idled after the click so the dialog's result, such as a list refresh or a
     * follow-up dialog, is in place before the next assertion.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A ListView creates row views only during layout, so the list is first measured and laid out
     * at a fixed 320 by 480. The position counts laid-out children, so it must fall within that
     * height.
     */
    private static String row(ListView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void addsALocationOnceEveryFieldHasTwoCharacters() {
        FragmentContactsBinding view = openLocations();
        assertTrue(view.emptyView.isShown());

        view.addButton.performClick();
        AlertDialog add = dialog();
        // The third field holds a single character, so the save button must stay disabled until
        // that field is changed to "Desk".
        fill(add, "Office", "Main street 1", "D");
        assertFalse(add.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) add.findViewById(R.id.emailInput)).setText("Desk");
        assertTrue(add.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        click(add, AlertDialog.BUTTON_POSITIVE);

        assertFalse(view().emptyView.isShown());
        assertEquals(1, view().contactList.getAdapter().getCount());
        assertEquals("Office", row(view().contactList, 0, R.id.location_name));
        assertEquals("Main street 1", row(view().contactList, 0, R.id.location_address));
    }

    @Test
    public void editStartsFilledInAndSavesUnderTheSameId() {
        // Written straight to the database before the screen opens, so the list loads it as its
        // first row.
        new MeasurementsDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication())
                .insertLocation(new LogEntry("Office", "Main street 1", "Desk"));
        FragmentContactsBinding view = openLocations();

        // Clicking row 0 opens the edit dialog for the inserted location.
        view.contactList.performItemClick(null, 0, 0);
        AlertDialog edit = dialog();
        assertEquals("Office", ((EditText) edit.findViewById(R.id.nameInput)).getText().toString());
        assertTrue(edit.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        ((EditText) edit.findViewById(R.id.nameInput)).setText("Lab");
        click(edit, AlertDialog.BUTTON_POSITIVE);

        // There is still one row after saving, so the edit replaced the location instead of adding
        // another.
        assertEquals(1, view().contactList.getAdapter().getCount());
        assertEquals("Lab", row(view().contactList, 0, R.id.location_name));
    }

    @Test
    public void deleteAsksRemovesTheLocationWithItsRecordsAndConfirms() {
        MeasurementsDatabaseHelper database = new MeasurementsDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication());
        database.insertLocation(new LogEntry("Office", "Main street 1", "Desk"));
        // The location's id is taken from the stored list. The record then gets one value so that
        // the cascade on delete can be checked.
        long record = database.insertRecord("Morning", 50, 1, ((LogEntry) database.getAllLocations().get(0)).getId(), 0);
        database.insertRecordValue(record, 120);
        FragmentContactsBinding view = openLocations();

        view.contactList.performItemClick(null, 0, 0);
        // The edit dialog's neutral button starts the deletion and opens a confirmation.
        click(dialog(), AlertDialog.BUTTON_NEUTRAL);
        AlertDialog confirm = dialog();
        // Nothing is removed until the confirmation is accepted.
        assertEquals(1, database.countLocations());
        click(confirm, AlertDialog.BUTTON_POSITIVE);

        assertEquals(0, database.countLocations());
        assertEquals(0, database.countRecordValues(record));
        // A third dialog reports the deletion, and its message is the deleted_contact string.
        AlertDialog done = dialog();
        assertEquals(main.getString(R.string.deleted_contact), ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        click(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(view().emptyView.isShown());
        assertEquals(0, view().contactList.getAdapter().getCount());
    }
}
