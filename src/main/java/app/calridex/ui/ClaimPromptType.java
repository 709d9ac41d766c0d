/*
 * The three notices ClaimPromptFragment can show about a take-the-rest claim.
 */
package app.calridex.ui;

public enum ClaimPromptType {
    ACCEPTED,
    REJECTED,
    WILL_TAKE_THE_REST
}
