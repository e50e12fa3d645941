/*
 * Dialog setting that stores an int chosen with a NumberPicker limited to 0 through 100.
 * onSetInitialValue loads or defaults the value, binding the dialog places it on the picker, and
 * it is persisted only when the dialog closes with OK; Cancel changes nothing.
 */
package de.norletro.app.luxmeter.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import de.norletro.app.luxmeter.R;

public class NumberPickerPreference extends DialogPreference
{

    private static String tag = NumberPickerPreference.class.getSimpleName();
    private NumberPicker picker;
    private Integer value;
    /**
     * Fallback for the persisted int and for an XML default that gives no value.
     */
    private final int defaultValue = 0;

    public NumberPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setDialogLayoutResource(R.layout.numberpicker_dialog);
        setPositiveButtonText("OK");
        setNegativeButtonText("Cancel");
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);

        picker = (NumberPicker) view.findViewById(R.id.numberPicker);
        picker.setMinValue(0);
        picker.setMaxValue(100);
        // value is null only if onSetInitialValue has not run, and the picker then keeps its own
        // starting value.
        if (value != null) {
            picker.setValue(value);
        }
    }

    /**
     * This method will be called when the dialog is closing. The given param
     * tells us if the user has clicked on the OK or Cancel button.
     *
     * @param positiveResult
     */
    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        if (positiveResult) {
            // The in-memory value is updated together with the stored one, so reopening the dialog
            // shows the accepted choice.
            value = picker.getValue();
            persistInt(value);
        }
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
    {
        if (restorePersistedValue) {
            value = this.getPersistedInt(this.defaultValue);
        } else {

            // Unlike the restore path, the default is written at once, so later reads find it
            // already persisted.
            value = ((Integer) defaultValue).intValue();
            persistInt(value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray typedArray, int index)
    {
        // Default value for the preference
        int defaultValue = typedArray.getInteger(index, this.defaultValue);
        return defaultValue;
    }

}
