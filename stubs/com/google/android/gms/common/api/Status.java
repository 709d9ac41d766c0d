package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' Status: q status code (0 success, 4 sign-in required, 8 internal
 * error, 17 API not connected), r status message. u is SUCCESS and w RESULT_INTERNAL_ERROR.
 */
public class Status implements Parcelable {
    public static final Status u = new Status(0, null, null, null);
    public static final Status w = new Status(8, null, null, null);

    public final int q;
    public final String r;

    /**
     * The intent and connection result are dropped, so no resolution exists; Play services' Status
     * keeps them for startResolutionForResult.
     */
    public Status(int statusCode, String statusMessage, Object pendingIntent, Object connectionResult) {
        this.q = statusCode;
        this.r = statusMessage;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), null, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(q);
        out.writeString(r);
    }
}
