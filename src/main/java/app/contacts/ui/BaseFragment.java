/*
 * Abstract base fragment that, in onCreate, stores the host activity and the app's default
 * SharedPreferences, so subclasses can use both from onCreate onward.
 */
package app.contacts.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

abstract public class BaseFragment extends Fragment {

    private final String tag = this.getClass().getSimpleName();

    protected AppCompatActivity activity;
    protected SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) this.getActivity();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
    }
}
