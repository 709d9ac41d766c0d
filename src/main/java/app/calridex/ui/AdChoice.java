/*
 * SettingsStore.getAdChoice rewrites BANNER and both rewarded-video values to
 * INTERSTITIAL_WITH_AUDIO.
 */
package app.calridex.ui;

/**
 * Ad setting (key adChoice). Stored by name in preferences.
 */
public enum AdChoice {
    BANNER,
    INTERSTITIAL,
    INTERSTITIAL_WITH_AUDIO,
    REWARDED_VIDEO,
    REWARDED_VIDEO_ALWAYS_SHOW,
    REMOVE_ADS
}
