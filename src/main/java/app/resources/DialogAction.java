package app.resources;

/**
 * The three buttons of an InputDialog.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
