/*
 * Three visibility settings, show, hide and auto, as plain enum constants.
 */
package app.captions;

public enum VisibilityMode {
    show,hide,auto
}
