/*
 * Dialog setting that only shows the credits layout; it sets no button text, stores no value, and
 * its onBindDialogView just defers to the parent.
 */
package de.norletro.app.luxmeter.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import de.norletro.app.luxmeter.R;

public class CreditsPreference extends DialogPreference
{

    public CreditsPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setDialogLayoutResource(R.layout.credits_dialog);
    }

    @Override
    protected void onBindDialogView(View view)
    {
        super.onBindDialogView(view);
    }
}
