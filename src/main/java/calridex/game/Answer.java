/*
 * A two-valued setting held in GameOptions.answer, coded as "n" or "y" in option strings.
 */
package calridex.game;

public enum Answer {
    NO,
    YES
}
