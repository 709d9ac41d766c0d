/*
 * Builds a complete set of game options in one of two ways: for a fixed GameType, by asking the
 * native AI wrapper for that type's option code, or directly from a colon-separated code string.
 * The string constructor first fills in defaults. It then requires a numeric leading field and has
 * the wrapper convert the string. After that it reads the converted fields in a fixed order, using
 * one index that advances past each field. toCodeString writes the same fields back out in the
 * same order, so its output can be parsed again, and kittySizeCount turns the kitty setting into a
 * card count. PRESETS holds one instance for each of the five non-custom game types.
 */
package calridex.game;

import com.briteren.calridex.ai.CalriDexCppAiWrapper;

import java.util.ArrayList;

import core.BidState;
import core.FinishRule;
import core.GameOverChoice;
import core.GameOverLimit;
import com.google.common.collect.ImmutableList;

public final class GameOptions extends BidState {
    /// Predefined game options
    public static final ImmutableList<GameOptions> PRESETS;
    /**
     * This is set only from the game type field of the code and gets no default before parsing.
     */
    public GameType gameType;
    /**
     * This field and those below it get defaults at the start of the string constructor, and each
     * default is then replaced by its parsed token.
     */
    public LowCardRule trickTieRule;
    public KittySize kittySize;
    public DiscardCount discardCount;
    public PointMultiplier2 pointMultiplier;
    public PointMultiplier biddingPointMode;
    public HandScoring handScoring;
    public DiscardRule discardRule;
    public KittyPenalty kittyPenalty;
    public PlayPolicy playPolicy;
    public Answer answer;
    public SlamBonusRule sixTrickBonus;
    public ScoringMode scoringMode;
    public BidderAnchor bidderAnchor;
    public YesNoChoice optionalFlag;
    public ScoreAdjustment scoreAdjustment;

    static {
        // Only the five fixed game types get presets, with no custom slots.
        GameOptions[] presets = {new GameOptions(GameType.STANDARD_SIX_KITTY), new GameOptions(GameType.STANDARD_FIVE_KITTY),
                new GameOptions(GameType.STANDARD_FOUR_KITTY), new GameOptions(GameType.STANDARD_NO_KITTY),
                new GameOptions(GameType.FIFTY_TWO)};
        // copyOf yields an unmodifiable list. Building it runs one wrapper query and one parse for
        // each preset when the class loads, so an exception from any preset makes class
        // initialization fail.
        PRESETS = ImmutableList.copyOf(presets);
    }

    public GameOptions(GameType type) {
        // The wrapper is asked for "opt|" plus the type's short code, for example "opt|s" for
        // STANDARD_SIX_KITTY, and its reply is parsed by the string constructor.
        this(new CalriDexCppAiWrapper().query("opt|" + type.toCodeString()));
    }

    /**
     * Throws IllegalStateException on an empty or non-numeric leading field, an empty conversion
     * reply, or any token it does not recognize. A code that is too short fails with
     * ArrayIndexOutOfBoundsException, and a bad number fails with NumberFormatException.
     */
    public GameOptions(String str) {
        optionsVersion = 2;
        // This default survives only when the code's version is below 2, because that branch skips
        // the limit entry instead of reading it.
        gameOverLimit = GameOverLimit.NONE;
        trickTieRule = LowCardRule.HIGH_AND_LOW_EQUIVALENT;
        kittySize = KittySize.SIX;
        discardCount = DiscardCount.THREE;
        pointMultiplier = PointMultiplier2.TWO_TIMES_POINTS;
        biddingPointMode = PointMultiplier.ONE_TIMES_POINTS;
        handScoring = HandScoring.STANDARD;
        discardRule = DiscardRule.MUST_DISCARD_AS_SOON_AS_POSSIBLE;
        kittyPenalty = KittyPenalty.ONE_POINT;
        playPolicy = PlayPolicy.NEVER;
        answer = Answer.NO;
        sixTrickBonus = SlamBonusRule.NO;
        scoringMode = ScoringMode.STANDARD;
        bidderAnchor = BidderAnchor.DECLARER;
        optionalFlag = YesNoChoice.NO;
        scoreAdjustment = ScoreAdjustment.DECLARER_MINUS_POINTS;

        // Parse the option code
        String[] pt = null;
        // An empty string leaves pt null, which makes the constructor throw below.
        if (str.length() != 0) {
            // A limit of -1 keeps trailing empty fields, so field positions stay fixed even when
            // the last entries are blank.
            String[] head = str.split(":", -1);
            boolean numeric;
            try {
                // Only the leading field is tested here. For example, "5:s:..." passes, while
                // "x:s:..." leaves pt null and throws.
                Integer.parseInt(head[0]);
                numeric = true;
            } catch (NumberFormatException e) {
                numeric = false;
            }
            if (numeric) {
                // The "uos|" query has the wrapper rewrite the code, and only its reply is parsed
                // from here on, not str itself.
                String converted = new CalriDexCppAiWrapper().query("uos|" + str);
                if (converted.length() != 0) {
                    pt = converted.split(":", -1);
                }
            }
        }

        if (pt == null) {
            throw new IllegalStateException();
        }

        // Throws NumberFormatException if the converted leading field is not an integer.
        Integer.parseInt(pt[0]);

        // These tokens match GameType.toCodeString, so a type written by toCodeString reads back
        // as the same constant.
        switch (pt[1]) {
            case "s": gameType = GameType.STANDARD_SIX_KITTY; break;
            case "5": gameType = GameType.STANDARD_FIVE_KITTY; break;
            case "4": gameType = GameType.STANDARD_FOUR_KITTY; break;
            case "0": gameType = GameType.STANDARD_NO_KITTY; break;
            case "ft": gameType = GameType.FIFTY_TWO; break;
            case "c1": gameType = GameType.CUSTOM; break;
            case "c2": gameType = GameType.CUSTOM_1; break;
            case "c3": gameType = GameType.CUSTOM_2; break;
            default: throw new IllegalStateException();
        }

        // ix walks through the fields from here on. An optional version field shifts every later
        // position by one.
        int ix = 2;

        // charAt(0) throws StringIndexOutOfBoundsException if this field is empty.
        char c = pt[ix].charAt(0);
        // If the char is a digit
        if (Character.isDigit(c)) {
            // For example, "...:s:2:t:..." gives version 2 and reads the flag from pt[3], while
            // "...:s:t:..." has no version field, counts as version 1, and reads the flag from
            // pt[2].
            optionsVersion = Long.parseLong(pt[ix]);
            ix++;
        } else {
            optionsVersion = 1;
        }

        // Any token other than "t" reads as false, so "f" and unknown text both give false.
        primaryFlag = pt[ix++].equals("t");

        switch (pt[ix++]) {
            case "nh": gameOverChoice = GameOverChoice.NUMBER_OF_HANDS; break;
            case "np": gameOverChoice = GameOverChoice.NUMBER_OF_POINTS; break;
            default: throw new IllegalStateException();
        }

        // Three integers are read in a fixed order, and each must parse as an int.
        handLimit = Integer.parseInt(pt[ix++]);
        lowerPointLimit = Integer.parseInt(pt[ix++]);
        upperPointLimit = Integer.parseInt(pt[ix++]);
        // This field is taken as raw text and may be empty.
        textSetting = pt[ix++];
        // This entry is not read
        ix++;
        countSetting = Integer.parseInt(pt[ix++]);

        switch (pt[ix++]) {
            case "pe": finishRule = FinishRule.ALWAYS; break;
            case "fe": finishRule = FinishRule.FINISH_EARLY_WHEN_DECIDED; break;
            default: throw new IllegalStateException();
        }

        secondaryFlag = pt[ix++].equals("t");
        tertiaryFlag = pt[ix++].equals("t");

        // Codes of version 2 and later carry a game-over limit token. Older codes keep the NONE
        // default set above.
        if (optionsVersion >= 2) {
            switch (pt[ix++]) {
                case "n": gameOverLimit = GameOverLimit.NONE; break;
                case "2": gameOverLimit = GameOverLimit.TWO; break;
                case "3": gameOverLimit = GameOverLimit.THREE; break;
                case "4": gameOverLimit = GameOverLimit.FOUR; break;
                case "5": gameOverLimit = GameOverLimit.FIVE; break;
                default: throw new IllegalStateException();
            }
        } else {
            // Below version 2 this entry is skipped
            ix++;
        }

        // From here on, each field maps exactly one token to one enum constant, in the same order
        // toCodeString writes them, and any other token throws.
        switch (pt[ix++]) {
            case "hle": trickTieRule = LowCardRule.HIGH_AND_LOW_EQUIVALENT; break;
            case "lbh": trickTieRule = LowCardRule.LOW_BEATS_HIGH; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "0": kittySize = KittySize.ZERO; break;
            case "4": kittySize = KittySize.FOUR; break;
            case "5": kittySize = KittySize.FIVE; break;
            case "6": kittySize = KittySize.SIX; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "1": discardCount = DiscardCount.ONE; break;
            case "2": discardCount = DiscardCount.TWO; break;
            case "3": discardCount = DiscardCount.THREE; break;
            case "4": discardCount = DiscardCount.FOUR; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "1": pointMultiplier = PointMultiplier2.ONE_TIMES_POINTS; break;
            case "2": pointMultiplier = PointMultiplier2.TWO_TIMES_POINTS; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "1x": biddingPointMode = PointMultiplier.ONE_TIMES_POINTS; break;
            case "2x": biddingPointMode = PointMultiplier.TWO_TIMES_POINTS; break;
            case "bnr2x": biddingPointMode = PointMultiplier.BIDDING_NOT_REQUIRED_TWO_TIMES_POINTS; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "s": handScoring = HandScoring.STANDARD; break;
            case "pah": handScoring = HandScoring.POINT_A_HAND; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "dn": discardRule = DiscardRule.DISCARD_NORMALLY; break;
            case "mdasap": discardRule = DiscardRule.MUST_DISCARD_AS_SOON_AS_POSSIBLE; break;
            case "pa": discardRule = DiscardRule.PLAY_ANYTIME; break;
            case "mewk": discardRule = DiscardRule.MUST_EXCHANGE_WITH_KITTY; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "np": kittyPenalty = KittyPenalty.NO_POINTS; break;
            case "1p": kittyPenalty = KittyPenalty.ONE_POINT; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "n": playPolicy = PlayPolicy.NEVER; break;
            case "a": playPolicy = PlayPolicy.ALWAYS; break;
            case "to": playPolicy = PlayPolicy.TRUMP_ONLY; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "n": answer = Answer.NO; break;
            case "y": answer = Answer.YES; break;
            default: throw new IllegalStateException();
        }

        // The switch compares whole strings, so "y1" is a separate choice from "y".
        switch (pt[ix++]) {
            case "n": sixTrickBonus = SlamBonusRule.NO; break;
            case "y": sixTrickBonus = SlamBonusRule.YES_FOR_MORE_THAN_SIX_TRICKS; break;
            case "y1": sixTrickBonus = SlamBonusRule.YES_FOR_MORE_THAN_SIX_TRICKS_ONE_POINT_ALWAYS; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "s": scoringMode = ScoringMode.STANDARD; break;
            case "lo": scoringMode = ScoringMode.LEVEL_ONLY; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "d": bidderAnchor = BidderAnchor.DECLARER; break;
            case "ft": bidderAnchor = BidderAnchor.FIRST_TRICK; break;
            default: throw new IllegalStateException();
        }

        switch (pt[ix++]) {
            case "n": optionalFlag = YesNoChoice.NO; break;
            case "y": optionalFlag = YesNoChoice.YES; break;
            default: throw new IllegalStateException();
        }

        // This is the last field read. Any fields after it are ignored, so longer codes are still
        // accepted.
        switch (pt[ix++]) {
            case "dmp": scoreAdjustment = ScoreAdjustment.DECLARER_MINUS_POINTS; break;
            case "dpp": scoreAdjustment = ScoreAdjustment.DEFENDERS_PLUS_POINTS; break;
            default: throw new IllegalStateException();
        }
    }

    /**
     * Fields are gathered in the order the string constructor reads them and then joined with ':'.
     * The leading version is written as 5 and the options version as 2, so parsing this output
     * always takes the version-2 branch and reads the game-over limit.
     */
    @Override
    public final String toCodeString() {
        ArrayList<String> items = new ArrayList<>();

        final long version = 5;
        items.add(Long.toString(version));

        items.add(gameType.toCodeString());

        items.add(Long.toString(2));

        items.add(primaryFlag ? "t" : "f");

        items.add(gameOverChoice == GameOverChoice.NUMBER_OF_HANDS ? "nh" : "np");

        // Values below -100000 are written as -100000. For example, a handLimit of -200000 becomes
        // "-100000", while -5 stays "-5".
        items.add(handLimit < -100000 ? "-100000" : Integer.toString(handLimit));
        items.add(lowerPointLimit < -100000 ? "-100000" : Integer.toString(lowerPointLimit));
        items.add(upperPointLimit < -100000 ? "-100000" : Integer.toString(upperPointLimit));

        items.add(textSetting);
        // A fixed 4 fills the slot the constructor skips, which keeps every later field in its
        // expected position.
        items.add(Integer.toString(4));
        items.add(Integer.toString(countSetting));

        // This switch and the gameOverLimit switch throw on a value that has no token. A null
        // value in any of these switches throws NullPointerException.
        switch (finishRule) {
            case ALWAYS: items.add("pe"); break;
            case FINISH_EARLY_WHEN_DECIDED: items.add("fe"); break;
            default:
                throw new IllegalStateException();
        }
        items.add(secondaryFlag ? "t" : "f");
        items.add(tertiaryFlag ? "t" : "f");

        switch (gameOverLimit) {
            case NONE: items.add("n"); break;
            case TWO: items.add("2"); break;
            case THREE: items.add("3"); break;
            case FOUR: items.add("4"); break;
            case FIVE: items.add("5"); break;
            default:
                throw new IllegalStateException();
        }

        switch (trickTieRule) {
            case HIGH_AND_LOW_EQUIVALENT: items.add("hle"); break;
            case LOW_BEATS_HIGH: items.add("lbh"); break;
        }

        switch (kittySize) {
            case ZERO: items.add("0"); break;
            case FOUR: items.add("4"); break;
            case FIVE: items.add("5"); break;
            case SIX: items.add("6"); break;
        }

        switch (discardCount) {
            case ONE: items.add("1"); break;
            case TWO: items.add("2"); break;
            case THREE: items.add("3"); break;
            case FOUR: items.add("4"); break;
        }

        switch (pointMultiplier) {
            case ONE_TIMES_POINTS: items.add("1"); break;
            case TWO_TIMES_POINTS: items.add("2"); break;
        }

        switch (biddingPointMode) {
            case ONE_TIMES_POINTS: items.add("1x"); break;
            case TWO_TIMES_POINTS: items.add("2x"); break;
            case BIDDING_NOT_REQUIRED_TWO_TIMES_POINTS: items.add("bnr2x"); break;
        }

        switch (handScoring) {
            case STANDARD: items.add("s"); break;
            case POINT_A_HAND: items.add("pah"); break;
        }

        switch (discardRule) {
            case DISCARD_NORMALLY: items.add("dn"); break;
            case MUST_DISCARD_AS_SOON_AS_POSSIBLE: items.add("mdasap"); break;
            case PLAY_ANYTIME: items.add("pa"); break;
            case MUST_EXCHANGE_WITH_KITTY: items.add("mewk"); break;
        }

        switch (kittyPenalty) {
            case NO_POINTS: items.add("np"); break;
            case ONE_POINT: items.add("1p"); break;
        }

        switch (playPolicy) {
            case NEVER: items.add("n"); break;
            case ALWAYS: items.add("a"); break;
            case TRUMP_ONLY: items.add("to"); break;
        }

        switch (answer) {
            case NO: items.add("n"); break;
            case YES: items.add("y"); break;
        }

        switch (sixTrickBonus) {
            case NO: items.add("n"); break;
            case YES_FOR_MORE_THAN_SIX_TRICKS: items.add("y"); break;
            case YES_FOR_MORE_THAN_SIX_TRICKS_ONE_POINT_ALWAYS: items.add("y1"); break;
        }

        switch (scoringMode) {
            case STANDARD: items.add("s"); break;
            case LEVEL_ONLY: items.add("lo"); break;
        }

        switch (bidderAnchor) {
            case DECLARER: items.add("d"); break;
            case FIRST_TRICK: items.add("ft"); break;
        }

        switch (optionalFlag) {
            case NO: items.add("n"); break;
            case YES: items.add("y"); break;
        }

        switch (scoreAdjustment) {
            case DECLARER_MINUS_POINTS: items.add("dmp"); break;
            case DEFENDERS_PLUS_POINTS: items.add("dpp"); break;
        }

        // The items are joined with no trailing separator. For example, ["5","s","2"] gives
        // "5:s:2".
        StringBuilder ret = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            ret.append(items.get(i));
            if (i != items.size() - 1) {
                ret.append(":");
            }
        }

        return ret.toString();
    }

    /**
     * Maps the kitty size to its number of cards, for example FIVE gives 5. The default branch
     * throws only for a constant not listed here.
     */
    @Override
    public final int kittySizeCount() {
        switch (kittySize) {
            case FOUR:
                return 4;
            case ZERO:
                return 0;
            case FIVE:
                return 5;
            case SIX:
                return 6;
            default:
                throw new IllegalStateException();
        }
    }
}
