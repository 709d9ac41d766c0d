package com.google.android.gms.tasks;

/** Stand-in for Play services' TaskExecutors: MAIN_THREAD runs on the main thread. */
public class TaskExecutors {
    public static final O1.o_2 MAIN_THREAD = new O1.o_2();
}
