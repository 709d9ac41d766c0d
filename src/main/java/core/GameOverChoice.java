/*
 * The two ways a game can end: by hands or by points.
 */
package core;

/** What ends a game: a number of hands ("nh") or a points limit ("np"). */
public enum GameOverChoice {
    NUMBER_OF_HANDS,
    NUMBER_OF_POINTS
}
