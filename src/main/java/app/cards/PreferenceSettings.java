/*
 * Reads and writes the game rule options kept in SharedPreferences, returning them as a
 * GameOptions and saving a GameOptions back under the same keys. getInstance builds one instance
 * with defaults from GameType.STANDARD_SIX_KITTY, and first rewrites preference keys left in older
 * formats. Each typed getter parses a stored enum name, fills a missing key with the default, and
 * falls back to the default when parsing fails. getGame combines these getters with direct boolean
 * and string reads, and setGame writes the same keys, so the two must change together.
 */
package app.cards;

import android.content.SharedPreferences;

import app.calridex.ui.SettingsStore;

import calridex.game.Answer;
import calridex.game.BidderAnchor;
import calridex.game.DiscardCount;
import calridex.game.DiscardRule;
import calridex.game.GameOptions;
import calridex.game.GameType;
import calridex.game.HandScoring;
import calridex.game.KittyPenalty;
import calridex.game.KittySize;
import calridex.game.LowCardRule;
import calridex.game.PlayPolicy;
import calridex.game.PointMultiplier;
import calridex.game.PointMultiplier2;
import calridex.game.ScoreAdjustment;
import calridex.game.ScoringMode;
import calridex.game.SlamBonusRule;
import calridex.game.YesNoChoice;

import registry.CardResourceRegistry;

import core.BidState;
import core.FinishRule;
import core.GameOverLimit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PreferenceSettings extends SettingsStore {
    
    /**
     * Source of the fallback for every typed getter and for most boolean reads in getGame; the
     * point and hand limits instead fall back to the store's game field.
     */
    public static final GameOptions DEFAULT_SETTINGS;

    /**
     * Created by the first getInstance call, which also runs the migrations, and returned by every
     * later call.
     */
    public static PreferenceSettings instance;

    static {
        DEFAULT_SETTINGS = new GameOptions(
                GameType.STANDARD_SIX_KITTY);
    }

    public PreferenceSettings(final GameOptions defaultSettings) {
        super(defaultSettings);
    }
    
    public static PreferenceSettings getInstance() {
        if (instance == null) {
            final GameOptions defaultSettings = DEFAULT_SETTINGS;
            final PreferenceSettings settings = new PreferenceSettings(defaultSettings);
            final SharedPreferences prefs = settings.prefs;

            // migration: the old `STANDARD` game variation becomes the default one.
            String oldGameVar = prefs.getString("gameVariation", "");
            // The old STANDARD value is overwritten with the default game type's name, so this
            // check can match only once.
            if (oldGameVar.equals("STANDARD")) {
            	final SharedPreferences.Editor editor = prefs.edit();
            	editor.putString("gameVariation", defaultSettings.gameType.toString());
            	editor.apply();
            }
            
            // migration: finishHandImmediatelyWhenSet -> finishEarlyWhenDetermined
            if (prefs.contains("finishHandImmediatelyWhenSet")) {
                boolean finishEarly = prefs.getBoolean("finishHandImmediatelyWhenSet", false);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("finishEarlyWhenDetermined", finishEarly);
                editor.remove("finishHandImmediatelyWhenSet");
                editor.apply();
            }
                    
            // migration: loseOnFailingTwoBids -> setLimitToGameOverType
            if (prefs.contains("loseOnFailingTwoBids")) {
                boolean loseOnFailingTwo = prefs.getBoolean("loseOnFailingTwoBids", false);
                // For example, a stored true becomes the string TWO and a stored false becomes
                // NONE.
                GameOverLimit gol = loseOnFailingTwo ? GameOverLimit.TWO : GameOverLimit.NONE;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("setLimitToGameOverType", gol.toString());
                editor.remove("loseOnFailingTwoBids");
                editor.apply();
            }

            // migration: twoOfSpadesChoice -> twoOfSpadesBecomesHighTrump
            if (prefs.contains("twoOfSpadesChoice")) {
            	String strTwosChoice = prefs.getString("twoOfSpadesChoice", "YES");
            	// Only the exact string YES maps to true; any other stored string, such as NO,
            	// becomes false.
            	boolean twosBecomesHighTrump = strTwosChoice.equals("YES");
            	SharedPreferences.Editor editor = prefs.edit();
            	editor.putBoolean("twoOfSpadesBecomesHighTrump", twosBecomesHighTrump);
            	editor.remove("twoOfSpadesChoice");
            	editor.apply();
            }
            // The instance is published only after every migration edit has been applied, so later
            // getters see the migrated keys.
            instance = settings;
        }
        return instance;
    }
    
    public ScoringMode getBiddingStyleType() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	ScoringMode biddingStyle = defaultSettings.scoringMode;
    	final String defaultChoice = defaultSettings.scoringMode.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "biddingStyleType";
    	// Every typed getter follows this pattern. If the key is present, the stored name is
    	// parsed with valueOf. If the key is absent, the default's name is written so that later
    	// reads find it.
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String biddingStyleString = prefs.getString(key, null);
    			biddingStyle = ScoringMode.valueOf(biddingStyleString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		// An unknown name or a null string makes valueOf throw; biddingStyle still holds the
    		// default assigned above, and the default name is passed to putPreference.
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return biddingStyle;
    }
    
    @Override
    public void setGame(final BidState bidState) {
	    // Don't call `super.setGame`
	    final SharedPreferences prefs = this.prefs;
	    // The first editor writes the BidState part of the options; the second editor below adds
	    // the GameOptions fields.
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("gameOverChoice", bidState.gameOverChoice.toString());
	    // Numbers are stored as strings because getGame reads them back with getString and
	    // Integer.parseInt.
	    editor.putString("handsToGameOver",
			    Integer.toString(bidState.handLimit));
	    editor.putString("pointsToGameOver",
			    Integer.toString(bidState.upperPointLimit));
		FinishRule finishEarly =
				FinishRule.FINISH_EARLY_WHEN_DECIDED;
	    // Stored as true only for FINISH_EARLY_WHEN_DECIDED, so getGame turns every other
	    // FinishRule back into ALWAYS.
	    editor.putBoolean("finishEarlyWhenDetermined",
		    finishEarly == bidState.finishRule);
	    editor.putString("setLimitToGameOverType",
			    bidState.gameOverLimit.toString());
	    editor.apply();

	    // Requires bidState to be a GameOptions; any other BidState throws ClassCastException
	    // here, after the first group has already been applied.
	    final GameOptions gameOptions = (GameOptions) bidState;
	    editor = prefs.edit();
	    // Several keys have names that differ from the field they hold, for example minBidChoice
	    // holds discardCount and overtricksChoice holds kittyPenalty; the matching getters read
	    // these same keys.
	    editor.putString("kittySizeChoice",
			    gameOptions.kittySize.toString());
	    editor.putString("scoringChoice",
			    gameOptions.handScoring.toString());
	    editor.putString("overtricksChoice",
			    gameOptions.kittyPenalty.toString());
	    boolean choice = gameOptions.answer == Answer.YES;
	    // True only for Answer.YES; getGame maps false back to NO.
	    editor.putBoolean("twoOfSpadesBecomesHighTrump", choice);
	    editor.putString("biddingChoice",
			    gameOptions.trickTieRule.toString());
	    editor.putString("gameVariation",
			    gameOptions.gameType.toString());
	    editor.putString("minBidChoice",
			    gameOptions.discardCount.toString());
	    editor.putString("notrumpContractScoringChoice",
			    gameOptions.pointMultiplier.toString());
	    editor.putString("bostonContractScoringChoice",
			    gameOptions.biddingPointMode.toString());
	    editor.putString("notrumpJokerPlayChoice",
			    gameOptions.discardRule.toString());
	    editor.putString("sportKittyChoice",
			    gameOptions.playPolicy.toString());
	    editor.putString("defenderScoringType",
			    gameOptions.sixTrickBonus.toString());
	    editor.putString("biddingStyleType",
			    gameOptions.scoringMode.toString());
	    editor.putString("kittyTrickReceiverType",
			    gameOptions.bidderAnchor.toString());
	    choice = gameOptions.optionalFlag == YesNoChoice.YES;
	    editor.putBoolean("dealerCanSteal", choice);
	    // True only for DEFENDERS_PLUS_POINTS; getGame maps false back to DECLARER_MINUS_POINTS.
	    choice = gameOptions.scoreAdjustment ==
			    ScoreAdjustment.DEFENDERS_PLUS_POINTS;
	    editor.putBoolean("positiveOnlyScoring", choice);
	    editor.apply();
    }
    
    /**
     * Reads the biddingPointMode field from the bostonContractScoringChoice key.
     */
    public PointMultiplier getBostonContractScoringChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	PointMultiplier bcs = defaultSettings.biddingPointMode;
    	final String defaultChoice = defaultSettings.biddingPointMode.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "bostonContractScoringChoice";
    	try {
		    if (prefs.getAll().containsKey(key)) {
			    String bcsString = prefs.getString(key, null);
			    bcs = PointMultiplier.valueOf(bcsString);
		    }
		    // Else, update with defaultSettings.
	        else {
			    prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
	        CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return bcs;
    }
    
    /**
     * Reads the trickTieRule field from the biddingChoice key.
     */
    public LowCardRule getBiddingChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	LowCardRule biddingChoice = defaultSettings.trickTieRule;
    	final String defaultChoice = defaultSettings.trickTieRule.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "biddingChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String biddingChoiceString = prefs.getString(key, null);
    			biddingChoice = LowCardRule.valueOf(biddingChoiceString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return biddingChoice;
    }
    
    /**
     * Reads the sixTrickBonus field from the defenderScoringType key.
     */
    public SlamBonusRule getDefenderScoringType() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	SlamBonusRule defenderScoring = defaultSettings.sixTrickBonus;
    	final String defaultChoice = defaultSettings.sixTrickBonus.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "defenderScoringType";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String defenderScoringString = prefs.getString(key, null);
    			defenderScoring = SlamBonusRule.valueOf(defenderScoringString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return defenderScoring;
    }
    
    /**
     * getGame passes this value to the GameOptions constructor before it sets the other fields.
     */
    public GameType getGameVariation() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	GameType gameVariation = defaultSettings.gameType;
    	final String defaultChoice = defaultSettings.gameType.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "gameVariation";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String gameVariationString = prefs.getString(key, null);
    			gameVariation = GameType.valueOf(gameVariationString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return gameVariation;
    }
    
    public KittySize getKittySizeChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	KittySize kittySize = defaultSettings.kittySize;
    	final String defaultChoice = defaultSettings.kittySize.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "kittySizeChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String kittySizeChoiceString = prefs.getString(key, null);
    			kittySize = KittySize.valueOf(kittySizeChoiceString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return kittySize;
    }
    
    /**
     * Reads the bidderAnchor field from the kittyTrickReceiverType key.
     */
    public BidderAnchor getKittyTrickReceiverType() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	BidderAnchor ktrt = defaultSettings.bidderAnchor;
    	final String defaultChoice = defaultSettings.bidderAnchor.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "kittyTrickReceiverType";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String ktrtString = prefs.getString(key, null);
    			ktrt = BidderAnchor.valueOf(ktrtString);
    		}
    		// Else, update with defaultSettings.
    	    else {
    	    	prefs.edit().putString(key, defaultChoice).apply();
		    }
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return ktrt;
    }
    
    /**
     * Reads the discardCount field from the minBidChoice key.
     */
    public DiscardCount getMinBidChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	DiscardCount minBidChoice = defaultSettings.discardCount;
    	final String defaultChoice = defaultSettings.discardCount.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "minBidChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String minBidChoiceString = prefs.getString(key, null);
    			minBidChoice = DiscardCount.valueOf(minBidChoiceString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return minBidChoice;
    }
    
    /**
     * Reads the pointMultiplier field from the notrumpContractScoringChoice key.
     */
    public PointMultiplier2 getNotrumpContractScoringChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	PointMultiplier2 nccs = defaultSettings.pointMultiplier;
    	final String defaultChoice = defaultSettings.pointMultiplier.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "notrumpContractScoringChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String nccsString = prefs.getString(key, null);
    			nccs = PointMultiplier2.valueOf(nccsString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
	        CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return nccs;
    }
    
    /**
     * Reads the discardRule field from the notrumpJokerPlayChoice key.
     */
    public DiscardRule getNotrumpJokerPlayChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	DiscardRule njpc = defaultSettings.discardRule;
    	final String defaultChoice = defaultSettings.discardRule.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "notrumpJokerPlayChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String njpcString = prefs.getString(key, null);
    			njpc = DiscardRule.valueOf(njpcString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return njpc;
    }
    
    /**
     * Reads the kittyPenalty field from the overtricksChoice key.
     */
    public KittyPenalty getOvertricksChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	KittyPenalty overtricksPolicy = defaultSettings.kittyPenalty;
    	final String defaultChoice = defaultSettings.kittyPenalty.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "overtricksChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String overtricksPolicyString = prefs.getString(key, null);
    			overtricksPolicy = KittyPenalty.valueOf(overtricksPolicyString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return overtricksPolicy;
    }
    
    /**
     * Reads the handScoring field from the scoringChoice key.
     */
    public HandScoring getScoringChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	HandScoring scoringPolicy = defaultSettings.handScoring;
    	final String defaultChoice = defaultSettings.handScoring.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "scoringChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String scoringPolicyString = prefs.getString(key, null);
    			scoringPolicy = HandScoring.valueOf(scoringPolicyString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return scoringPolicy;
    }
    
    /**
     * Reads the playPolicy field from the sportKittyChoice key.
     */
    public PlayPolicy getSportKittyChoice() {
    	final GameOptions defaultSettings = DEFAULT_SETTINGS;
    	PlayPolicy sportKittyPolicy = defaultSettings.playPolicy;
    	final String defaultChoice = defaultSettings.playPolicy.toString();
    	final SharedPreferences prefs = this.prefs;
    	final String key = "sportKittyChoice";
    	try {
    		if (prefs.getAll().containsKey(key)) {
    			String sportKittyPolicyString = prefs.getString(key, null);
    			sportKittyPolicy = PlayPolicy.valueOf(sportKittyPolicyString);
    		}
    		// Else, update with defaultSettings.
    		else {
    			prefs.edit().putString(key, defaultChoice).apply();
    		}
    	} catch (Exception e) {
    		CardResourceRegistry.putPreference(prefs, key, defaultChoice);
    	}
    	return sportKittyPolicy;
    }

	@Override
    public GameOptions getGame() {
    	// The game type is read first because the result is constructed from it; each field set
    	// afterwards replaces what that constructor chose.
    	final GameType gameVariation = this.getGameVariation();
    	final GameOptions result = new GameOptions(gameVariation);
	    result.playPolicy = this.getSportKittyChoice();
	    result.kittyPenalty = this.getOvertricksChoice();
        // The fallback comes from DEFAULT_SETTINGS, so a missing key yields the default option
        // rather than plain false.
        boolean choice = DEFAULT_SETTINGS.answer == Answer.YES;
        result.answer = (prefs.getBoolean(
                "twoOfSpadesBecomesHighTrump", choice)) ? Answer.YES : Answer.NO;
	    result.kittySize = this.getKittySizeChoice();
	    result.discardCount = this.getMinBidChoice();
	    result.trickTieRule = this.getBiddingChoice();
	    result.discardRule = this.getNotrumpJokerPlayChoice();
	    result.pointMultiplier = this.getNotrumpContractScoringChoice();
	    result.biddingPointMode = this.getBostonContractScoringChoice();
	    result.handScoring = this.getScoringChoice();
	    result.sixTrickBonus = this.getDefenderScoringType();
	    result.scoringMode = this.getBiddingStyleType();
	    result.bidderAnchor = this.getKittyTrickReceiverType();
        choice = DEFAULT_SETTINGS.optionalFlag == YesNoChoice.YES;
        result.optionalFlag = (prefs.getBoolean(
                "dealerCanSteal", choice)) ? YesNoChoice.YES : YesNoChoice.NO;
        choice = DEFAULT_SETTINGS.scoreAdjustment ==
		        ScoreAdjustment.DEFENDERS_PLUS_POINTS;
        result.scoreAdjustment = (prefs.getBoolean(
                "positiveOnlyScoring", choice))
		        ? ScoreAdjustment.DEFENDERS_PLUS_POINTS
		        : ScoreAdjustment.DECLARER_MINUS_POINTS;
        // Each comma-separated level gets a dash and the bidding aggressiveness to two decimals.
        // With the default 3,3,3,3 and no aggressiveness key, the result is
        // 3-0.50,3-0.50,3-0.50,3-0.50.
        String computerLevels = prefs.getString(
		        "playerComputerLevels", "3,3,3,3");
        String[] computerLevelArray = computerLevels.split(",");
		String strLevel = null;
        List<String> computerLevelList = new ArrayList<>();
		for (String computerLevel : computerLevelArray) {
			strLevel = computerLevel;
			strLevel += "-";
			// Locale.US keeps the decimal separator a period, whatever the device locale.
			NumberFormat nf = new DecimalFormat(
					"0.00", new DecimalFormatSymbols(Locale.US));
			double aggressiveness = 0.5;
			// The aggressiveness is stored as a whole number a hundred times the value. A stored
			// 75 becomes 0.75, so each level gets the suffix -0.75.
			if (prefs.contains("biddingAggressiveness2")) {
				int aggITimes100 = prefs.getInt("biddingAggressiveness2", -1);
				aggressiveness = (double) aggITimes100 / 100;
			}
			strLevel += nf.format(aggressiveness);
			computerLevelList.add(strLevel);
		}
		String delimiter = ",";
		computerLevels = String.join(delimiter, computerLevelList);
	    result.textSetting = computerLevels;
	    // The game-over choice and the set limit come from getters inherited from the store, not
	    // defined in this class.
	    result.gameOverChoice = this.getGameOverChoice();
	    // A missing key falls back to the store's game field. A stored string that is not an
	    // integer makes parseInt throw NumberFormatException out of getGame.
	    result.upperPointLimit = Integer.parseInt(prefs.getString(
			    "pointsToGameOver", Integer.toString(
					    this.game.upperPointLimit)));
	    result.handLimit = Integer.parseInt(prefs.getString(
			    "handsToGameOver", Integer.toString(
					    this.game.handLimit)));
	    // The three claim flags use fixed fallbacks of true, false and false rather than values
	    // from DEFAULT_SETTINGS.
	    result.primaryFlag = (prefs.getBoolean("computerCanClaim", true));
	    result.secondaryFlag = (prefs.getBoolean(
			    "computerClaimsOnFirstTrick", false));
	    result.tertiaryFlag = (prefs.getBoolean(
			    "computerAlwaysAcceptsClaims", false));
		FinishRule finishEarly =
				FinishRule.FINISH_EARLY_WHEN_DECIDED;
		// This fallback comes from the store's game field rather than DEFAULT_SETTINGS, unlike the
		// earlier boolean reads.
		choice = this.game.finishRule == finishEarly;
	    result.finishRule =
			    (prefs.getBoolean("finishEarlyWhenDetermined",
						    choice))
			    ? FinishRule.FINISH_EARLY_WHEN_DECIDED
			    : FinishRule.ALWAYS;
	    result.gameOverLimit = this.getSetLimitToGameOverType();
	    return result;
    }
}
