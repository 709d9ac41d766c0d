/*
 * The base of the rule sets: shared game-length fields, a code string each subclass writes, and
 * the kitty size. CalriDexCppAiWrapper reads primaryFlag, secondaryFlag and tertiaryFlag as its
 * claim rules, and kittySizeCount for discards.
 */
package core;

import java.io.Serializable;

/**
 * Game-length settings shared by every rule set. Subclasses write themselves as one code string,
 * which is also what two rule sets are compared by.
 */
public abstract class BidState implements Serializable {
    public long optionsVersion;
    public boolean primaryFlag;
    public GameOverChoice gameOverChoice;
    public int handLimit;
    public int lowerPointLimit;
    public int upperPointLimit;
    public String textSetting;
    public int countSetting;
    public FinishRule finishRule;
    public boolean secondaryFlag;
    public boolean tertiaryFlag;
    public GameOverLimit gameOverLimit;

    public abstract String toCodeString();

    /** Number of kitty cards. */
    public abstract int kittySizeCount();

    /** True when both give the same code string. */
    public boolean matches(BidState other) {
        // A null other never matches, and the comparison covers only what toCodeString writes.
        return other != null && toCodeString().equals(other.toCodeString());
    }
}
