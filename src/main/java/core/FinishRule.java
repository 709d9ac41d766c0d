/*
 * The two choices of whether a decided hand is still played to its end.
 */
package core;

/** Play every hand to its end ("pe"), or stop a hand once its result is decided ("fe"). */
public enum FinishRule {
    ALWAYS,
    FINISH_EARLY_WHEN_DECIDED
}
