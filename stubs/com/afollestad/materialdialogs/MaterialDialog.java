package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for material-dialogs 0.9's MaterialDialog and its Builder (library served only for the
 * old support library): a real androidx {@link AlertDialog} with title, content, up to three
 * action buttons and their callbacks, a custom view or a single-choice list. Only the members the
 * app calls are here.
 */
public class MaterialDialog extends AlertDialog {

    /** Called when an action button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Called with the chosen row of a single-choice list. */
    public interface ListCallbackSingleChoice {
        /**
         * @return whether the selection is allowed (the app's callers always return true)
         */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private View customView;
    private ListView listView;
    private int selectedIndex;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;

        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        setCancelable(builder.cancelable);

        int padding = Math.round(24 * getContext().getResources().getDisplayMetrics().density);
        if (builder.customViewRes != 0) {
            ViewGroup holder = builder.wrapInScrollView
                    ? new ScrollView(getContext()) : new FrameLayout(getContext());
            customView = LayoutInflater.from(getContext())
                    .inflate(builder.customViewRes, holder, false);
            holder.addView(customView);
            setView(holder, padding, padding / 2, padding, 0);
        } else if (builder.items != null) {
            setView(buildList(), 0, padding / 3, 0, 0);
        }

        addButton(BUTTON_POSITIVE, builder.positiveText, DialogAction.POSITIVE);
        addButton(BUTTON_NEGATIVE, builder.negativeText, DialogAction.NEGATIVE);
        addButton(BUTTON_NEUTRAL, builder.neutralText, DialogAction.NEUTRAL);
    }

    private ListView buildList() {
        listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, builder.items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
            listView.setItemChecked(selectedIndex, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            // Without a positive button a tap is the choice itself: report it and close.
            if (builder.positiveText == null) {
                sendSingleChoice();
                dismiss();
            }
        });
        return listView;
    }

    private void addButton(int whichButton, CharSequence text, DialogAction action) {
        if (text != null) {
            setButton(whichButton, text, (DialogInterface d, int w) -> onAction(action));
        }
    }

    /** Runs the callbacks for a pressed button; AlertDialog closes the dialog afterwards. */
    private void onAction(DialogAction action) {
        switch (action) {
            case POSITIVE:
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, action);
                }
                sendSingleChoice();
                break;
            case NEGATIVE:
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, action);
                }
                break;
            case NEUTRAL:
                if (builder.onNeutral != null) {
                    builder.onNeutral.onClick(this, action);
                }
                break;
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
    }

    private void sendSingleChoice() {
        if (builder.singleChoiceCallback == null || listView == null) {
            return;
        }
        CharSequence text = null;
        View itemView = null;
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
            text = builder.items[selectedIndex];
            itemView = listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition());
        }
        builder.singleChoiceCallback.onSelection(this, itemView, selectedIndex, text);
    }

    /**
     * The button of the given action. It exists from {@link Builder#build()} on, so it can be
     * disabled before the dialog is shown; a button without text is there but hidden.
     */
    public final Button getActionButton(DialogAction which) {
        create();
        switch (which) {
            case NEGATIVE:
                return getButton(BUTTON_NEGATIVE);
            case NEUTRAL:
                return getButton(BUTTON_NEUTRAL);
            default:
                return getButton(BUTTON_POSITIVE);
        }
    }

    /** The view inflated from {@link Builder#customView(int, boolean)}, or null. */
    public final View getCustomView() {
        return customView;
    }

    /** Collects what the dialog shows and builds it. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private boolean cancelable = true;
        private int customViewRes;
        private boolean wrapInScrollView;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private SingleButtonCallback onNeutral;
        private SingleButtonCallback onAny;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            this.content = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder neutralText(int neutralRes) {
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        /** Whether back and a touch outside close the dialog (default true). */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The app's own builder call (no counterpart in the library): keep the standard dialog
         * look, that is the alert-dialog style of the context's theme. Nothing else is set, so a
         * builder without this call looks the same.
         */
        public Builder defaultStyle() {
            return this;
        }

        /** Shows the inflated layout below the title, optionally inside a ScrollView. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /**
         * Shows the items as a single-choice list with {@code selectedIndex} checked. The callback
         * gets the checked row when the positive button is pressed, or on a tap when the dialog
         * has no positive button.
         */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        /** Called after the button's own callback, whichever button was pressed. */
        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        /** Builds the dialog (created, not shown), so its buttons and custom view can be set up. */
        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.create();
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
