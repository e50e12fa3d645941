/*
 * Shows a form with name, language and message fields, and when the send item of its action bar
 * menu is picked, builds a plain-text mail from those fields plus the app name, version and system
 * locale and hands it to a mail chooser. The recipient comes from the remote config key
 * CONF_EMAIL_TRANSLATE, and after the chooser opens the translation prompt flag is switched off.
 * The inputs are bound in onCreateView, so sendTranslation only works once the view exists.
 */
package de.norletro.app.luxmeter.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.norletro.app.luxmeter.R;
import de.norletro.app.luxmeter.MainActivity;
import de.norletro.app.luxmeter.helper.PreferenceHelper;

public class Fragment_translate extends BaseFragment {

    private EditText nameInput, languageInput, messageInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, so the send tick would not
        // appear in the action bar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) mActivity).setActionBarTitle(getString(R.string.translate));
        View fragmentView = inflater.inflate(R.layout.fragment_translate, null);

        // Kept as fields because sendTranslation reads them later, when the menu item is picked,
        // not at creation.
        nameInput = (EditText) fragmentView.findViewById(R.id.etName);
        languageInput = (EditText) fragmentView.findViewById(R.id.etLanguage);
        messageInput = (EditText) fragmentView.findViewById(R.id.etMessage);

        return fragmentView;
    }

    private void sendTranslation() {
        // Each input becomes a labelled block ending in a blank line, so a name of Ana gives
        // "Name:\nAna\n\n".
        String nameFeld = "Name:\n" + nameInput.getText() + "\n\n";
        String languageFeld = "Language:\n" + languageInput.getText() + "\n\n";
        String messageFeld = "Message:\n" + messageInput.getText() + "\n\n";
        String app = "App:\n" + getString(R.string.app_name) + " " + PreferenceHelper.getVersion() + "(" + PreferenceHelper.getSystemLanguage() + ")\n";
        String mSendTo = mFirebaseRemoteConfig.getString("CONF_EMAIL_TRANSLATE");
        // The subject brackets the app name, a Translation tag, the typed language and the typed
        // name, for example "[App] [Translation] [fr] [Ana]" when the app name string is App.
        String betreff = "[" + getString(R.string.app_name) + "] [Translation] [" + languageInput.getText() + "] [" + nameInput.getText() + "]";
        String text = nameFeld + languageFeld + messageFeld + app;

        Intent send = utils.emailIntent(mSendTo, betreff, text);
        utils.startActivity(Intent.createChooser(send, getString(R.string.send_mail)));

        Log.d("Debugger", nameFeld);
        Log.d("Debugger", languageFeld);
        Log.d("Debugger", messageFeld);
        Log.d("Debugger", app);

        // Once this is false, PreferenceHelper.showTranslationDialog returns false. It is stored
        // as soon as the chooser is started, whether or not a mail is actually sent.
        utils.setBoolean("pref_translation_ask", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsHelper.google("\u00dcbersetzen");
    }

    //region ACTION BAR
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tick, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the send item builds a mail. Every item, this one included, is then passed to
            // the superclass, and its result is returned.
            case R.id.menu_send:
                sendTranslation();
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

}
