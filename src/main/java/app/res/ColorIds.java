/*
 * Holds seven int identifiers, color01 to color07, set in a static initializer; like the other
 * holders here, they are not compile-time constants.
 */
package app.res;

public final class ColorIds {
    public static final int color01, color02, color03, color04, color05, color06, color07;

    static {
        color01 = 2131099655;
        color02 = 2131099666;
        color03 = 2131099667;
        color04 = 2131099668;
        color05 = 2131099670;
        color06 = 2131099669;
        color07 = 2131099671;
    }
}
