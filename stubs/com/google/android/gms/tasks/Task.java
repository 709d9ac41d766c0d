package com.google.android.gms.tasks;

/** Stand-in for Play services' Task: isSuccessful() tells whether it succeeded, getResult() gives its result. */
public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract Object getResult();
}
