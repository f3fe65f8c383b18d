/*
 * Holds forty int identifiers, attr01 to attr40, each assigned once in a static initializer.
 */
package app.res;

public final class AttrIds {
    /**
     * Because these are set in a static block rather than by constant initializers, they are not
     * compile-time constants: Java will not inline them into other classes, and they cannot serve
     * as switch case labels.
     */
    public static final int attr01, attr02, attr03, attr04, attr05, attr06, attr07, attr08, attr09, attr10;
    public static final int attr11, attr12, attr13, attr14, attr15, attr16, attr17, attr18, attr19, attr20;
    public static final int attr21, attr22, attr23, attr24, attr25, attr26, attr27, attr28, attr29, attr30;
    public static final int attr31, attr32, attr33, attr34, attr35, attr36, attr37, attr38, attr39, attr40;

    static {
        attr01 = 2130968599;
        attr02 = 2130968578;
        attr03 = 2130968579;
        attr04 = 2130968581;
        attr05 = 2130968583;
        attr06 = 2130968585;
        // Numeric order does not follow name order: attr07 (...584) is smaller than attr06
        // (...585), so code must not rely on the suffixes being sorted by value.
        attr07 = 2130968584;
        attr08 = 2130968586;
        attr09 = 2130968588;
        attr10 = 2130968603;
        attr11 = 2130968605;
        attr12 = 2130968606;
        attr13 = 2130968618;
        attr14 = 2130968617;
        attr15 = 2130968619;
        attr16 = 2130968646;
        attr17 = 2130968710;
        attr18 = 2130968697;
        attr19 = 2130968753;
        attr20 = 2130968779;
        attr21 = 2130968767;
        attr22 = 2130968766;
        attr23 = 2130968768;
        attr24 = 2130968769;
        attr25 = 2130968871;
        attr26 = 2130968843;
        attr27 = 2130968899;
        attr28 = 2130969104;
        attr29 = 2130968983;
        attr30 = 2130969105;
        attr31 = 2130969202;
        attr32 = 2130969274;
        attr33 = 2130969244;
        attr34 = 2130969245;
        attr35 = 2130969271;
        attr36 = 2130969310;
        attr37 = 2130969339;
        attr38 = 2130969423;
        attr39 = 2130969395;
        attr40 = 2130969424;
    }
}
