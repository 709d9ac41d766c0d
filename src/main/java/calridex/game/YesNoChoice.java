/*
 * A two-valued setting whose ordinal 0 is NO and 1 is YES.
 */
package calridex.game;

public enum YesNoChoice {
    NO,
    YES
}
