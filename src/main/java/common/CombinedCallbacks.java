/*
 * Joins BaseCallbacks and events.EventCallbacks into one interface that adds no members of its
 * own.
 */
package common;

public interface CombinedCallbacks extends BaseCallbacks, events.EventCallbacks {}
