/*
 * Shows the contact entries held by a database helper in a list and lets the user add, edit and
 * delete them through dialogs. onCreateView opens the store, loads the entries, wires the add
 * button and the list adapter, and shows or hides the empty view. Tapping a row opens the edit
 * dialog, whose save inserts or updates and whose neutral button leads to a delete confirmation
 * and then a notice. Most dialog outcomes end in reloadContacts, which re-reads the store and
 * refills the adapter. The input and layout fields are shared: each dialog build reassigns them,
 * and the save handlers read whichever dialog was built last.
 */
package app.contacts.ui;

import de.norletro.app.luxmeter.adapter.LocationsAdapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.databinding.FragmentContactsBinding;
import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import de.norletro.app.sharedlibrary.helper.Utils;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class ContactListFragment extends BaseFragment {
    /**
     * Log tag taken from the runtime class, used by onViewCreated.
     */
    private final String tag = getClass().getSimpleName();
    private FragmentContactsBinding binding;
    private View rootView;
    private MeasurementsDatabaseHelper store;
    /**
     * Raw list filled from store.getAllLocations; items are cast to LogEntry when a row is
     * clicked, and reloadContacts replaces the reference.
     */
    private ArrayList contacts = new ArrayList<>();
    private LocationsAdapter adapter;

    /**
     * Rebound from the custom view each time an add or edit dialog is built, so they always point
     * at the newest dialog's widgets.
     */
    private TextInputLayout nameLayout;
    private TextInputLayout phoneLayout;
    private TextInputLayout emailLayout;

    /**
     * The text watchers and save handlers read these at the moment they run, not at the moment the
     * dialog was built.
     */
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;

    private void bindClickListeners() {
        binding.addButton.setOnClickListener(this::onAddClicked);
    }

    /**
     * Sets the enabled flag before the message, so passing null with false clears the error shown
     * under the field.
     */
    private void setLayoutError( TextInputLayout til , String message,  boolean enabled ) {
        til.setErrorEnabled( enabled );
        til.setError( message );
    }

    private void onAddClicked(View view) {
        showAddDialog();
    }

    /**
     * The list is not reloaded here; that happens when the user dismisses the follow-up notice in
     * onDeleteDismissed.
     */
    private void onDeleteConfirmed(int id, MaterialDialog dialog, DialogAction which) {
        store.deleteLocation(id);
        showDeleteDoneDialog();
    }

    /**
     * A non-null contact is updated under its existing id with the three field values; null falls
     * back to inserting a new entry.
     */
    private void onEditSaved(LogEntry contact, MaterialDialog dialog, DialogAction which) {
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();
        if( contact != null )
            store.updateLocation(new LogEntry( contact.getId(), name, phone, email));
        else
            store.insertLocation(new LogEntry( name, phone, email));
        reloadContacts();
    }

    /**
     * Only the entry's id goes on to the confirmation dialog; nothing is deleted until that
     * dialog's positive button is pressed.
     */
    private void onEditDeleteClicked(LogEntry contact, MaterialDialog dialog, DialogAction which) {
        showDeleteConfirm(contact.getId());
    }

    /**
     * Re-reads the store even though nothing was written, so the list matches the database after
     * any dismissal.
     */
    private void onEditCancelled(MaterialDialog dialog, DialogAction which) {
        reloadContacts();
    }

    private void onAddSaved(MaterialDialog dialog, DialogAction which) {
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();
        store.insertLocation(new LogEntry( name, phone, email));
        reloadContacts();
    }

    private void onAddCancelled(MaterialDialog dialog, DialogAction which) {
        reloadContacts();
    }

    private void onDeleteDismissed(MaterialDialog dialog, DialogAction which) {
        reloadContacts();
    }

    /**
     * The position indexes contacts directly, which matches the adapter because refreshAdapter
     * copies contacts into it in the same order.
     */
    private void onContactClicked(AdapterView<?> parent, View view, int position, long id) {
        showEditDialog((LogEntry) contacts.get(position));
    }

    /**
     * Not cancelable, so only its two buttons close it; the negative button has no handler and
     * leads to no reload.
     */
    private void showDeleteConfirm(final int id) {
        new MaterialDialog.Builder( this.activity )
                .title( R.string.delete_entry )
                .defaultStyle()
                .cancelable( false )
                .positiveText( R.string.delete_contact_message )
                .negativeText( R.string.cancel )
                .content( R.string.yes_delete )
                .onPositive((dialog, which) -> onDeleteConfirmed(id, dialog, which))
                .build()
                .show();
    }

    /**
     * Builds the edit dialog around the dialog_add_contact layout, with save, cancel and delete
     * handlers that capture the contact being edited.
     */
    private void showEditDialog( final LogEntry contact ) {
        MaterialDialog dialog = new MaterialDialog.Builder( this.activity )
                .title( R.string.add_contact )
                .positiveText( R.string.contact_data )
                .negativeText( R.string.cancel )
                .neutralText( R.string.delete_contact_message )
                .customView( R.layout.dialog_add_contact, true )
                .onPositive((dlg, which) -> onEditSaved(contact, dlg, which))
                .onNeutral((dlg, which) -> onEditDeleteClicked(contact, dlg, which))
                .onNegative((dlg, which) -> onEditCancelled(dlg, which))
                .build();
        // The watchers and prefilled text are set up only when the dialog returns its custom view.
        View layout = dialog.getCustomView();
        if( layout != null )
        {
            nameInput  = layout.findViewById( R.id.nameInput );
            phoneInput = layout.findViewById( R.id.phoneInput );
            emailInput = layout.findViewById( R.id.emailInput );

            nameLayout = layout.findViewById( R.id.name_layout );
            phoneLayout = layout.findViewById( R.id.phone_layout );
            emailLayout = layout.findViewById( R.id.email_layout );

            // start off disabling everything
            setLayoutError( nameLayout,  null, false );
            setLayoutError( phoneLayout, null, false );
            setLayoutError( emailLayout, null, false );
            // Save stays off until the watchers see all three fields pass the length check.
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled( false );

            // One error string is fetched once and shared by all three watchers.
            String error = getString(R.string.validator_requires_some_characters);
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each watcher disables save as soon as its own field fails, and turns save on
                    // only if the other two fields also pass.
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        setLayoutError(nameLayout, error, true );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled( false );
                    } else {
                        setLayoutError(nameLayout, null,false);
                        // Qualified with the outer instance so the field values current at typing
                        // time are read.
                        if (Utils.hasMinLength(ContactListFragment.this.phoneInput.getText().toString(), 2) &&
                                Utils.hasMinLength(ContactListFragment.this.emailInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        setLayoutError( phoneLayout, error, true );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled( false );
                    } else {
                        setLayoutError( phoneLayout, null,false);
                        if (Utils.hasMinLength(ContactListFragment.this.nameInput.getText().toString(), 2) &&
                                Utils.hasMinLength(ContactListFragment.this.emailInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });
            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        setLayoutError( emailLayout, error, true  );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled( false );
                    } else {
                        setLayoutError( emailLayout, null,false);
                        if (Utils.hasMinLength(ContactListFragment.this.nameInput.getText().toString(), 2) &&
                                Utils.hasMinLength(ContactListFragment.this.phoneInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });

            // Prefilling happens after the watchers are attached, so each setText runs them. For
            // example, with label "Al", summary "12" and details "a@", setting the name leaves
            // save off while phone and email are still unset; setting the email, with name and
            // phone passing, turns save on.
            if( contact != null )
            {
                nameInput.setText( contact.getLabel() );
                phoneInput.setText( contact.getSummary() );
                emailInput.setText( contact.getDetails() );
            }
        }
        dialog.show();
    }

    /**
     * Same layout and validation as the edit dialog, but with no neutral delete button, and saving
     * always inserts.
     */
    private void showAddDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder( this.activity )
                .title( R.string.add_contact )
                .positiveText( R.string.contact_data )
                .negativeText( R.string.cancel )
                .customView( R.layout.dialog_add_contact, true )
                .onPositive((dlg, which) -> onAddSaved(dlg, which))
                .onNegative((dlg, which) -> onAddCancelled(dlg, which))
                .build();
        View layout = dialog.getCustomView();
        if( layout != null )
        {
            nameInput  = layout.findViewById( R.id.nameInput );
            phoneInput = layout.findViewById( R.id.phoneInput );
            emailInput = layout.findViewById( R.id.emailInput );

            nameLayout = layout.findViewById( R.id.name_layout );
            phoneLayout = layout.findViewById( R.id.phone_layout );
            emailLayout = layout.findViewById( R.id.email_layout );

            // start off with the positive button disabled
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled( false );
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        // Sets the error text directly and reads the string from resources on each
                        // failing change.
                        nameLayout.setError( getResources().getString(R.string.validator_requires_some_characters) );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        // Passing input only disables the error display, without clearing its
                        // message.
                        nameLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(phoneInput.getText().toString(), 2) &&
                                Utils.hasMinLength(emailInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        phoneLayout.setError( getResources().getString(R.string.validator_requires_some_characters) );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        phoneLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(nameInput.getText().toString(), 2) &&
                                Utils.hasMinLength(emailInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });
            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void afterTextChanged(Editable s) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ( !Utils.hasMinLength( String.valueOf(s), 2 ) ) {
                        emailLayout.setError( getResources().getString(R.string.validator_requires_some_characters) );
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        emailLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(nameInput.getText().toString(), 2) &&
                                Utils.hasMinLength(phoneInput.getText().toString(), 2)) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        }
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Not cancelable, so the user must press OK, and only that press triggers the reload that
     * follows a delete.
     */
    private void showDeleteDoneDialog() {
        new MaterialDialog.Builder( this.activity )
                .title( R.string.deleted )
                .defaultStyle()
                .cancelable( false )
                .positiveText( R.string.ok )
                .content( R.string.deleted_contact )
                .onPositive((dialog, which) -> onDeleteDismissed(dialog, which))
                .build()
                .show();
    }

    private void setupList() {
        // The adapter is created over the current contacts list and renders each entry with
        // list_row_contact.
        adapter = new LocationsAdapter(contacts, this.activity, R.layout.list_row_contact);
        binding.contactList.setAdapter(adapter);
        // Row clicks are forwarded to onContactClicked, which opens the edit dialog for that
        // position.
        binding.contactList.setOnItemClickListener((parent, view, position, id) -> onContactClicked(parent, view, position, id));
    }

    /////////// CONTACT LIST

    private void hideEmptyState() {
        binding.emptyView.setVisibility(View.GONE);
    }
    private void showEmptyState() {
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-queries every entry; zero entries shows the empty view, any other count hides it, and
     * then the adapter is refilled.
     */
    private void reloadContacts() {
        contacts = store.getAllLocations();
        if ( contacts.size() < 1 )
            showEmptyState();
        else
            hideEmptyState();
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Clearing first keeps entries from being duplicated; addAll copies the new list in, and
        // notify redraws the rows.
        adapter.clear();
        adapter.addAll(contacts);
        adapter.notifyDataSetChanged();
    }

    /////////// FRAGMENT

    public ContactListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root view
        // for the framework to attach.
        binding = FragmentContactsBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // Uses the activity reference held by BaseFragment, which must already be set before
        // onCreateView runs.
        store = new MeasurementsDatabaseHelper( this.activity );
        contacts = store.getAllLocations();
        bindClickListeners();
        setupList();
        // Applies the same zero-entry check as reloadContacts for the first load.
        if ( contacts.size() < 1 )
            showEmptyState();
        else
            hideEmptyState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view; a new one is inflated the next time onCreateView runs.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState) {
        super.onViewCreated( pView, pSavedInstanceState );
        // Logs only; all view setup already happened in onCreateView.
        Log.d( tag, "onViewCreated" );
    }
}
