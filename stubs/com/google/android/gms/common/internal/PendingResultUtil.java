package com.google.android.gms.common.internal;

/** Stand-in for Play services' PendingResultUtil, for its ResultConverter. */
public class PendingResultUtil {
    /** Stand-in for Play services' PendingResultUtil.ResultConverter. */
    public interface ResultConverter {
        Object convert(Object result);
    }
}
