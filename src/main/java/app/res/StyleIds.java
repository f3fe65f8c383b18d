/*
 * Holds three int identifiers, style01 to style03, set in a static initializer.
 */
package app.res;

public final class StyleIds {
    public static final int style01, style02, style03;

    static {
        style01 = 2131755012;
        style02 = 2131755375;
        style03 = 2131755387;
    }
}
