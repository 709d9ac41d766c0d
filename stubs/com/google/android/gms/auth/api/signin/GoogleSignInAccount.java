package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' signed-in account: id and display name of the player, x is when its sign-in
 * expires, in epoch seconds. Parcelable, as the sign-in screen hands it back in its result.
 */
public class GoogleSignInAccount implements Parcelable {
    public String id;
    public String displayName;
    public long x;

    public GoogleSignInAccount() {
    }

    public GoogleSignInAccount(String id, String displayName, long expirySeconds) {
        this.id = id;
        this.displayName = displayName;
        this.x = expirySeconds;
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only these three fields are parcelled; the Play services account also carries email,
        // photo and tokens.
        out.writeString(id);
        out.writeString(displayName);
        out.writeLong(x);
    }
}
