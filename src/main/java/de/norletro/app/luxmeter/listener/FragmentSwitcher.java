package de.norletro.app.luxmeter.listener;

/**
 * Implemented by the host activity: shows the fragment of a drawer id.
 */
public interface FragmentSwitcher {
    void showFragment(int id);
}
