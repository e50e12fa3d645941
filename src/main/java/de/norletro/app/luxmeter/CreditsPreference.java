package de.norletro.app.luxmeter;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

/**
 * CreditsPreference.java
 * Einstellungsdialog: Mehr-Über-uns Dialog
 */
@SuppressWarnings("deprecation")
public class CreditsPreference extends DialogPreference {

    /**
     * Setzen von des ursprünglichen Kontext und des DialogLayouts
     *
     * @param context der genutzte Kontext
     * @param attrs   die XML-Daten
     */

    public CreditsPreference(Context context, AttributeSet attrs) {
        // Only the layout is set; this dialog stores no value.
        super(context, attrs);

        // Einstellungen
        setDialogLayoutResource(R.layout.credits_dialog);
    }

    /**
     * Bindet die Daten im Dialog
     *
     * @param view Wird benutzt, um Objekte zu identifizieren
     */

    @Override
    protected void onBindDialogView(View view) {
        // No views are looked up or filled; the dialog shows the layout as inflated.
        super.onBindDialogView(view);
    }
}
