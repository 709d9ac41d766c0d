/*
 * Declares an abstract class with no members.
 */
package app.cards;

abstract public class WinningRankSwitchMap {
}
