/*
 * Three prompt values: WHEN_ASKED, WHEN_DIFFERENT and ALWAYS, with ordinals 0 to 2.
 */
package app.calridex.ui;

public enum PromptPolicy {
    WHEN_ASKED,
    WHEN_DIFFERENT,
    ALWAYS
}
