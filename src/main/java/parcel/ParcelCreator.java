/*
 * createFromParcel builds a PlayReviewData from eleven values read in a fixed order. Each read
 * must match the write at the same place, or every later field reads the wrong data. newArray
 * makes the typed array that Parcelable.Creator requires.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.review.PlayReviewData;

import bridge.bidding.SeatCard;

import calridex.game.GameOptions;

import cards.CardGroup;
import cards.Hand;
import cards.PlayerAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads back a Parcelable by kind: 24 is PlayReviewData, read in the order its writeToParcel
 * writes.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        PlayReviewData data = new PlayReviewData();
        data.options = new GameOptions(parcel.readString());
        data.dealer = parcel.readInt();
        data.currentHands = new Hand(parcel.readString());
        // Tricks are written joined by ',' (PlayerAction strings hold none).
        data.tricks = new ArrayList();
        String tricks = parcel.readString();
        // Without this check an empty string would split into one empty element and add a trick
        // parsed from "".
        if (!tricks.isEmpty()) {
            for (String trick : tricks.split(",")) {
                data.tricks.add(new PlayerAction(trick));
            }
        }
        // The boolean travels as an int: any non-zero value reads as true.
        data.showBid = parcel.readInt() != 0;
        data.bidIndex = parcel.readInt();
        data.kittyDiscards = new CardGroup(parcel.readString());
        data.contract = new SeatCard(parcel.readString());
        // The cast to List fails at run time if some other type was written here.
        data.teamTricks = (List) parcel.readSerializable();
        data.reviewHands = new Hand(parcel.readString());
        data.kittyCards = new CardGroup(parcel.readString());
        return data;
    }

    @Override
    public Object[] newArray(int size) {
        return new PlayReviewData[size];
    }
}
