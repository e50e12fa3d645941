package de.norletro.app.luxmeter.fragment;

import android.app.Fragment;

/**
 * The oldest main window only creates this screen; it has no content.
 */
public class HistoryFragment extends Fragment {
}
