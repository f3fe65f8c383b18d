/*
 * Exposes one fixed integer dimension constant for reference by name.
 */
package app.ui.styles;

public final class DimenResources {
    public final static int defaultDimen = 2131297232;
}
