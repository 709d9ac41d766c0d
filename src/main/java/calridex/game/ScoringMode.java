/*
 * Two scoring options: the standard scheme, or scoring by level only.
 */
package calridex.game;

public enum ScoringMode {
    STANDARD,
    LEVEL_ONLY
}
