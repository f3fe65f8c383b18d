/*
 * Holds twenty int identifiers, layout01 to layout20, assigned once in a static initializer.
 */
package app.res;

public final class LayoutIds {
    /**
     * Values are plain ints fixed at class initialization; because they are not compile-time
     * constants, callers see these values at run time rather than copies inlined at compile time.
     */
    public static final int layout01, layout02, layout03, layout04, layout05, layout06, layout07, layout08, layout09, layout10;
    public static final int layout11, layout12, layout13, layout14, layout15, layout16, layout17, layout18, layout19, layout20;

    static {
        layout01 = 2131492879;
        layout02 = 2131492864;
        layout03 = 2131492866;
        layout04 = 2131492867;
        layout05 = 2131492869;
        layout06 = 2131492876;
        layout07 = 2131492875;
        layout08 = 2131492877;
        layout09 = 2131492878;
        layout10 = 2131492880;
        layout11 = 2131492881;
        layout12 = 2131492882;
        layout13 = 2131492885;
        layout14 = 2131492883;
        layout15 = 2131492886;
        layout16 = 2131492887;
        layout17 = 2131492889;
        layout18 = 2131492888;
        layout19 = 2131492891;
        // layout20 lies far above layout19, whereas the others are close together, so gaps between
        // values carry no meaning for lookups.
        layout20 = 2131493185;
    }
}
