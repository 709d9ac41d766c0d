/*
 * The four discard policies; GameOptions reads and writes each one as a short token.
 */
package calridex.game;

public enum DiscardRule {
    DISCARD_NORMALLY,

    MUST_DISCARD_AS_SOON_AS_POSSIBLE,

    PLAY_ANYTIME,

    MUST_EXCHANGE_WITH_KITTY
}
