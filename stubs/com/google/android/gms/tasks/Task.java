package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task (library not served): the outcome of an asynchronous
 * operation. Listeners are called on the main thread once the task is complete.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
