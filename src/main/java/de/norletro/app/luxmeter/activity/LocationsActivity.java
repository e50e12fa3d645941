/*
 * Lists the stored locations, shows an empty-state layout when there are none, and lets the user
 * add, edit and delete entries through dialogs. onCreate loads the list from
 * MeasurementsDatabaseHelper and wires up the views and the adapter. After that, every change goes
 * through a dialog callback that writes to the database and then calls reloadLocations.
 * reloadLocations re-queries, toggles the layouts, refills the adapter and updates the count. The
 * add and edit dialogs inflate the same input layout and assign the same six view fields, so those
 * fields refer to whichever dialog was built last. Adding is gated by adHelper.isAllowed, and when
 * it refuses, a premium dialog is shown.
 */
package de.norletro.app.luxmeter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.adapter.LocationsAdapter;
import app.database.MeasurementsDatabaseHelper;
import app.measure.LogEntry;
import de.norletro.app.sharedlibrary.helper.Utils;

import java.util.ArrayList;

/**
 * Lists stored locations and edits them through dialogs. The list and its count are re-read from
 * the database rather than updated in place.
 */
public class LocationsActivity extends BaseActivity {

    /**
     * These five views are assigned by ButterKnife.bind in onCreate, through
     * LocationsActivity_ViewBinding, and are null before that call.
     */
    LinearLayout layout_no_location_found;
    LinearLayout layout_location_found;
    TextView tvTotalLocations;
    ListView lvLocations;
    FloatingActionButton fab;

    /**
     * Reassigned each time a location dialog is built. The save callbacks read them when the
     * button is pressed, so they must still point at that dialog's inputs.
     */
    private EditText titleInput;
    private EditText subtitleInput;
    private EditText noteInput;

    //dialog fields with input layout error messages
    private TextInputLayout titleLayout;
    private TextInputLayout subtitleLayout;
    private TextInputLayout noteLayout;

    /**
     * Created once in setupList. Later refreshes clear and refill this same adapter instead of
     * replacing it.
     */
    private LocationsAdapter locationsAdapter;
    /**
     * Replaced by a new list on each reload. The item click listener looks this field up at click
     * time, so a position is resolved against the latest reload.
     */
    private ArrayList<LogEntry> locations = new ArrayList<>();
    /**
     * Every read and write of locations in this activity goes through this helper.
     */
    private MeasurementsDatabaseHelper locationRepository;

    /**
     * Needs lvLocations bound and locations loaded first. Tapping a row opens the edit dialog for
     * the entry at that position.
     */
    private void setupList() {
        locationsAdapter = new LocationsAdapter(locations, getApplicationContext(), R.layout.layout_item_locations);
        lvLocations.setAdapter(locationsAdapter);
        lvLocations.setOnItemClickListener((parent, view, position, id) -> showLocationDialog(locations.get(position)));
    }

    /**
     * This method and showEmptyState set the two layouts to opposite visibilities, so exactly one
     * is shown after either call.
     */
    private void showFoundState() {
        layout_no_location_found.setVisibility(View.GONE);
        layout_location_found.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        layout_no_location_found.setVisibility(View.VISIBLE);
        layout_location_found.setVisibility(View.GONE);
    }

    /**
     * Re-reads from the database instead of patching the list. It runs after each dialog closes
     * and after a successful delete. For example, deleting the only entry gives a list of size 0,
     * so the empty layout appears and the count reads "0".
     */
    private void reloadLocations() {
        locations = locationRepository.getAllLocations();
        if (locations.size() < 1) {
            showEmptyState();
        } else {
            showFoundState();
        }
        refreshList();
        updateTotalCount();
    }

    /**
     * Clearing before addAll keeps entries from appearing twice. notifyDataSetChanged then redraws
     * the list.
     */
    private void refreshList() {
        locationsAdapter.clear();
        locationsAdapter.addAll(locations);
        locationsAdapter.notifyDataSetChanged();
    }

    /**
     * The count comes from the size of the loaded list, not from countLocations.
     */
    private void updateTotalCount() {
        tvTotalLocations.setText(String.valueOf(locations.size()));
    }

    /**
     * Back explicitly starts MainActivity and finishes this screen, then still lets the default
     * handling run.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * ButterKnife.bind must come before setupViews and setupList because both use the bound views.
     * locations is loaded before them because both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        ButterKnife.bind(this);
        setupToolbar();
        setToolbarTitle(R.string.titleLocations);
        locationRepository = new MeasurementsDatabaseHelper(getApplicationContext());
        locations = locationRepository.getAllLocations();
        setupViews();
        setupList();

        // Same empty-or-found decision as reloadLocations. The adapter needs no refill here
        // because setupList has just built it from this list.
        if (locations.size() < 1) {
            showEmptyState();
        } else {
            showFoundState();
        }
    }


    /**
     * Toolbar home goes to MainActivity like back does, but consumes the event without calling the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics on every resume, not only on first creation.
        analytics.setCurrentScreen(this, "Locations", null);
    }

    private void setupViews() {

        fab.setOnClickListener(view -> {
            // The limit is checked against the stored row count from the database, not against the
            // size of the displayed list.
            if (adHelper.isAllowed(locationRepository.countLocations())) {
                showNewLocationDialog();
            } else {
                showPremiumDialog(R.string.unlockPremiumLocations);
            }
        });
        // Initial count text. updateTotalCount writes the same value after each reload.
        tvTotalLocations.setText(String.valueOf(locations.size()));


    }


    /**
     * Not cancelable, so the user must press Done. The Done callback is what reloads the list
     * after a delete.
     */
    private void showDeleteSuccessDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.delete_success);
        builder.defaultStyle();
        builder.cancelable(false);
        builder.positiveText(R.string.done);
        builder.content(R.string.delete_success_description);
        builder.onPositive((dialog, which) -> reloadLocations());
        MaterialDialog dialog = builder.build();
        dialog.show();
        logEvent("open dialog", "locations-delete-success-dialog", "openSuccessDialog-1");
    }

    /**
     * Neither button finishes this activity. Positive starts MainActivity with the "fragmentId"
     * extra and logs the event, while negative only dismisses.
     */
    public void showPremiumDialog(int description) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.plusLegacyVersion);
        builder.defaultStyle();
        builder.cancelable(false);
        builder.positiveText(R.string.plusLegacyVersion);
        builder.negativeText(R.string.cancel);
        builder.content(description);
        builder.onPositive((dialog, which) -> {
            Intent i = new Intent(LocationsActivity.this, MainActivity.class);
            i.putExtra("fragmentId", 6);
            startActivity(i);
            logEvent("open get premium fragment", "locations-premium-dialog", "openPremiumDialog-2");
        });
        MaterialDialog dialog = builder.build();
        dialog.show();
        logEvent("open dialog", "locations-premium-dialog", "openPremiumDialog-1");
    }

    //BEGIN DIALOGS

    private void showNewLocationDialog() {
        // Builds the add dialog. Positive inserts a LogEntry built from the three texts, without
        // an id.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.layoutLocation);
        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        builder.customView(R.layout.dialog_location_input, true);
        builder.onPositive((dialog, which) -> {
            String title = titleInput.getText().toString();
            String subtitle = subtitleInput.getText().toString();
            String note = noteInput.getText().toString();
            locationRepository.insertLocation(new LogEntry(title, subtitle, note));
            logEvent("insert new", "locations-new-dialog", "openNewLocationDialog-2");
        });
        // Runs for every button, so the list is re-read after a save and also after cancel.
        builder.onAny((dialog, which) -> {
            reloadLocations();
        });

        MaterialDialog dialog = builder.build();
        View customView = dialog.getCustomView();

        // BEGIN BUSINESS LOGIC HERE

        if (customView != null) {
            // VIEWS
            titleInput = (EditText) customView.findViewById(R.id.title);
            subtitleInput = (EditText) customView.findViewById(R.id.subtitle);
            noteInput = (EditText) customView.findViewById(R.id.note);
            //INPUT LAYOUTS
            titleLayout = (TextInputLayout) customView.findViewById(R.id.title_layout);
            subtitleLayout = (TextInputLayout) customView.findViewById(R.id.subtitle_layout);
            noteLayout = (TextInputLayout) customView.findViewById(R.id.note_layout);

            // Save starts disabled. It turns on only once all three fields pass
            // Utils.hasMinLength with the argument 2.
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);

            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // The field being edited is checked against its new text, and the other two
                    // are read from their EditTexts. A failing field shows the error and disables
                    // Save. A passing field enables Save only if the other two also pass, so a
                    // valid title with a failing note keeps Save off.
                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        titleLayout.setError(getResources().getString(R.string.invalidText));
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        // This dialog clears errors with setErrorEnabled(false) alone, while the
                        // edit dialog goes through setFieldError.
                        titleLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(subtitleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(noteInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Same rule as the title watcher, with this field checked against its new text and
            // title and note read from their inputs.
            subtitleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        subtitleLayout.setError(getResources().getString(R.string.invalidText));
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        subtitleLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(titleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(noteInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Same rule again, with the note checked live and title and subtitle read from their
            // inputs.
            noteInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        noteLayout.setError(getResources().getString(R.string.invalidText));
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        noteLayout.setErrorEnabled(false);
                        if (Utils.hasMinLength(titleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(subtitleInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }


        // END BUSINESS LOGIC HERE
        dialog.show();
        logEvent("open dialog", "locations-new-dialog", "openNewLocationDialog-1");
    }

    /**
     * Edit dialog for a tapped row. Positive updates the row with the entry's id, or inserts a new
     * one when location is null. Neutral opens the delete confirmation, and every button triggers
     * a reload.
     */
    private void showLocationDialog(LogEntry location) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.layoutLocation);
        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        builder.neutralText(R.string.delete);
        builder.customView(R.layout.dialog_location_input, true);
        builder.onPositive((dialog, which) -> {
            String title = titleInput.getText().toString();
            String subtitle = subtitleInput.getText().toString();
            String note = noteInput.getText().toString();
            if (location != null) {
                locationRepository.updateLocation(new LogEntry(location.getId(), title, subtitle, note));
            } else {
                locationRepository.insertLocation(new LogEntry(title, subtitle, note));
            }

        });

        // The delete confirmation only receives the id. The reload from onAny happens at once,
        // before deletion is confirmed, and the success dialog reloads again once the row is gone.
        builder.onNeutral((dialog, which) -> {
            showDeleteDialog(location.getId());

        });
        builder.onAny((dialog, which) -> {
            reloadLocations();
        });

        MaterialDialog dialog = builder.build();
        View customView = dialog.getCustomView();

        // BEGIN BUSINESS LOGIC HERE

        if (customView != null) {
            // VIEWS
            titleInput = (EditText) customView.findViewById(R.id.title);
            subtitleInput = (EditText) customView.findViewById(R.id.subtitle);
            noteInput = (EditText) customView.findViewById(R.id.note);
            //INPUT LAYOUTS
            titleLayout = (TextInputLayout) customView.findViewById(R.id.title_layout);
            subtitleLayout = (TextInputLayout) customView.findViewById(R.id.subtitle_layout);
            noteLayout = (TextInputLayout) customView.findViewById(R.id.note_layout);

            // Errors start cleared before any watcher is attached.
            setFieldError(titleLayout, null, false);
            setFieldError(subtitleLayout, null, false);
            setFieldError(noteLayout, null, false);

            // Save starts disabled and is enabled only by the watchers, which the prefill below
            // already triggers.
            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
            String invalidText = getString(R.string.invalidText);
            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        setFieldError(titleLayout, invalidText, true);
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        setFieldError(titleLayout, null, false);
                        if (Utils.hasMinLength(subtitleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(noteInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            subtitleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        setFieldError(subtitleLayout, invalidText, true);
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        setFieldError(subtitleLayout, null, false);
                        if (Utils.hasMinLength(titleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(noteInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            noteInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                              int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    if (!Utils.hasMinLength(String.valueOf(charSequence), 2)) {
                        setFieldError(noteLayout, invalidText, true);
                        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    } else {
                        setFieldError(noteLayout, null, false);
                        if (Utils.hasMinLength(titleInput.getText().toString(), 2) &&
                                Utils.hasMinLength(subtitleInput.getText().toString(), 2)) {
                            dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Prefilling happens after the watchers are attached, so each setText runs
            // onTextChanged. An entry whose three stored values all pass opens with Save enabled,
            // while a short stored value opens with its error shown.
            if (location != null) {
                titleInput.setText(location.getLabel());
                subtitleInput.setText(location.getSummary());
                noteInput.setText(location.getDetails());
            }
        }


        // END BUSINESS LOGIC HERE
        dialog.show();
        logEvent("open dialog", "locations-edit-dialog", "openEditLocationDialog-1");
    }

    /**
     * Not cancelable. Positive deletes by id and then shows the success dialog, whose Done reloads
     * the list, while negative only logs the event.
     */
    private void showDeleteDialog(int locationId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.delete_entry);
        builder.defaultStyle();
        builder.cancelable(false);
        builder.positiveText(R.string.delete);
        builder.negativeText(R.string.cancel);
        builder.content(R.string.sure_delete_entry);
        builder.onPositive((dialog, which) -> {
            locationRepository.deleteLocation(locationId);
            showDeleteSuccessDialog();
            logEvent("delete successful", "locations-delete-dialog", "openDeleteLocationDialog-2");
        });

        builder.onNegative((dialog, which) -> {
            logEvent("delete canceled", "locations-delete-dialog", "openDeleteLocationDialog-3");
        });

        MaterialDialog dialog = builder.build();
        dialog.show();
        logEvent("open dialog", "locations-delete-dialog", "openDeleteLocationDialog-1");
    }

    /**
     * Called with a null error and false to clear a field, and with the message and true to show
     * the error.
     */
    private void setFieldError(TextInputLayout inputLayout, String error, boolean isEnabled) {
        inputLayout.setErrorEnabled(isEnabled);
        inputLayout.setError(error);
    }
}
