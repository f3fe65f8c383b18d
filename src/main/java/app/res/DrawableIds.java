/*
 * Holds forty-six int identifiers, drawable01 to drawable46, assigned once in a static
 * initializer; referencing any of them triggers class initialization.
 */
package app.res;

public final class DrawableIds {

    /**
     * These are static finals without initializers; the static block gives each of them exactly
     * one value, which the compiler requires.
     */
    public static final int drawable01, drawable02, drawable03, drawable04, drawable05, drawable06, drawable07, drawable08, drawable09, drawable10;
    public static final int drawable11, drawable12, drawable13, drawable14, drawable15, drawable16, drawable17, drawable18, drawable19, drawable20;
    public static final int drawable21, drawable22, drawable23, drawable24, drawable25, drawable26, drawable27, drawable28, drawable29, drawable30;
    public static final int drawable31, drawable32, drawable33, drawable34, drawable35, drawable36, drawable37, drawable38, drawable39, drawable40;
    public static final int drawable41, drawable42, drawable43, drawable44, drawable45, drawable46;

    static {
        // drawable01 is larger than drawables 02 to 09, and pairs such as drawable13 and
        // drawable14 are swapped in value, so name order and value order differ.
        drawable01 = 2131230741;
        drawable02 = 2131230726;
        drawable03 = 2131230728;
        drawable04 = 2131230729;
        drawable05 = 2131230730;
        drawable06 = 2131230734;
        drawable07 = 2131230733;
        drawable08 = 2131230735;
        drawable09 = 2131230736;
        drawable10 = 2131230742;
        drawable11 = 2131230743;
        drawable12 = 2131230745;
        drawable13 = 2131230747;
        drawable14 = 2131230746;
        drawable15 = 2131230750;
        drawable16 = 2131230752;
        drawable17 = 2131230755;
        drawable18 = 2131230753;
        drawable19 = 2131230756;
        drawable20 = 2131230782;
        drawable21 = 2131230769;
        drawable22 = 2131230757;
        drawable23 = 2131230780;
        drawable24 = 2131230781;
        drawable25 = 2131230784;
        drawable26 = 2131230783;
        drawable27 = 2131230790;
        drawable28 = 2131230792;
        drawable29 = 2131230791;
        drawable30 = 2131230793;
        drawable31 = 2131230794;
        drawable32 = 2131230806;
        drawable33 = 2131230799;
        drawable34 = 2131230795;
        drawable35 = 2131230796;
        drawable36 = 2131230797;
        drawable37 = 2131230800;
        drawable38 = 2131230801;
        drawable39 = 2131230803;
        drawable40 = 2131230802;
        drawable41 = 2131230804;
        drawable42 = 2131230805;
        drawable43 = 2131230810;
        drawable44 = 2131230808;
        drawable45 = 2131230807;
        drawable46 = 2131230809;
    }
}
