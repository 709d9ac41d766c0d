/*
 * Carries what a play review needs (options, dealer, contract, hands, tricks and kitty) across
 * components as a Parcelable. writeToParcel flattens most fields to strings in a fixed order:
 * options, dealer, current hands, tricks, showBid, bidIndex, kitty discards, contract, team
 * tricks, review hands, kitty cards. Parcel reads are positional, so the reading side must take
 * the values back in exactly that order.
 */
package app.review;

import android.os.Parcel;
import android.os.Parcelable;

import bridge.bidding.SeatCard;

import cards.CardGroup;
import cards.Hand;

import calridex.game.GameOptions;

import parcel.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

public final class PlayReviewData implements Parcelable {
    public static final Parcelable.Creator<PlayReviewData> CREATOR = new ParcelCreator(24);
    public GameOptions options;
    public int dealer;
    public int bidIndex;
    public boolean showBid;
    public SeatCard contract;
    public Hand currentHands;
    public Hand reviewHands;
    public ArrayList tricks;
    public List teamTricks;
    public CardGroup kittyDiscards;
    public CardGroup kittyCards;

    @Override
    public final int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every object field is dereferenced here and below, so each must be non-null before
        // writing.
        parcel.writeString(this.options.toCodeString());
        parcel.writeInt(this.dealer);
        parcel.writeString(this.currentHands.toString());
        // Removes the square brackets and the space after each comma, so a list printed as [A, B]
        // is written as A,B.
        parcel.writeString((this.tricks.toString()).replaceAll("[]\\[]", "").replaceAll(", ", ","));
        // showBid is written as 1 for true and 0 for false.
        parcel.writeInt(this.showBid ? 1 : 0);
        parcel.writeInt(this.bidIndex);
        parcel.writeString(this.kittyDiscards.toString());
        parcel.writeString(this.contract.toString());
        // Copied into an ArrayList so writeSerializable always gets a serializable list, whatever
        // List teamTricks holds.
        parcel.writeSerializable(new ArrayList(this.teamTricks));
        parcel.writeString(this.reviewHands.toString());
        parcel.writeString(this.kittyCards.toString());
    }
}
