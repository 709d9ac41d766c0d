/*
 * WHEN_ASKED is written on reset and whenever the stored name fails to parse.
 */
package app.calridex.ui;

/**
 * When bidding hints are shown (key biddingHintsType). Stored by name in preferences.
 */
public enum BiddingHintsType {
    WHEN_ASKED,
    ALWAYS
}
