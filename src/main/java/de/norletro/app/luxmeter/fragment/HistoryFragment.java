package de.norletro.app.luxmeter.fragment;

import android.app.Fragment;

/**
 * The oldest main window only creates this screen; no version of the app gives it content, so it
 * stays empty.
 */
public class HistoryFragment extends Fragment {
}
