package com.google.android.gms.common.api.internal;

/** Stand-in for Play services' RemoteCall: runs against the connected service client and completes the task source. */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
