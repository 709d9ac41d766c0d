package com.google.android.gms.tasks;

/** Stand-in for Play services' TaskCompletionSource: a is the task it completes. */
public class TaskCompletionSource {
    public final t2.p_2 a = new t2.p_2();
}
