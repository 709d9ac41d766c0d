/*
 * Carries a SeatCard through a Parcel as one string: writeToParcel writes its toString text and
 * CREATOR rebuilds it with the SeatCard string constructor, so the round trip holds as far as that
 * constructor reads that text back.
 */
package app.cards;

import android.os.Parcel;
import android.os.Parcelable;

import bridge.bidding.SeatCard;

/** A contract in fragment arguments, written as its code. */
public final class ParcelableContract implements Parcelable {
    public static final Creator<ParcelableContract> CREATOR = new Creator<ParcelableContract>() {
        @Override
        public ParcelableContract createFromParcel(Parcel in) {
            return new ParcelableContract(new SeatCard(in.readString()));
        }

        @Override
        public ParcelableContract[] newArray(int size) {
            return new ParcelableContract[size];
        }
    };

    public final SeatCard contract;

    public ParcelableContract(SeatCard contract) {
        this.contract = contract;
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contract.toString());
    }
}
