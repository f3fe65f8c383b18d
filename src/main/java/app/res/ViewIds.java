/*
 * Holds forty-two int identifiers, id01 to id42, assigned once in a static initializer.
 */
package app.res;

public final class ViewIds {
    /**
     * Each field is static final with no initializer, so the static block must give every one a
     * value exactly once, or the class will not compile.
     */
    public static final int id01, id02, id03, id04, id05, id06, id07, id08, id09, id10;
    public static final int id11, id12, id13, id14, id15, id16, id17, id18, id19, id20;
    public static final int id21, id22, id23, id24, id25, id26, id27, id28, id29, id30;
    public static final int id31, id32, id33, id34, id35, id36, id37, id38, id39, id40;
    public static final int id41, id42;

    static {
        // As in the other holders, value order differs from name order: for example, id01 (...320)
        // is larger than id02 through id09.
        id01 = 2131296320;
        id02 = 2131296304;
        id03 = 2131296305;
        id04 = 2131296306;
        id05 = 2131296309;
        id06 = 2131296313;
        id07 = 2131296310;
        id08 = 2131296317;
        id09 = 2131296319;
        id10 = 2131296352;
        id11 = 2131296443;
        id12 = 2131296505;
        id13 = 2131296532;
        id14 = 2131296506;
        id15 = 2131296533;
        id16 = 2131296542;
        id17 = 2131296723;
        id18 = 2131296618;
        id19 = 2131296882;
        id20 = 2131297094;
        id21 = 2131297083;
        id22 = 2131296971;
        id23 = 2131297084;
        id24 = 2131297085;
        id25 = 2131297099;
        id26 = 2131297097;
        id27 = 2131297102;
        id28 = 2131297108;
        id29 = 2131297107;
        id30 = 2131297109;
        id31 = 2131297115;
        id32 = 2131297306;
        id33 = 2131297214;
        id34 = 2131297155;
        id35 = 2131297177;
        id36 = 2131297184;
        id37 = 2131297215;
        id38 = 2131297259;
        id39 = 2131297279;
        id40 = 2131297260;
        id41 = 2131297280;
        id42 = 2131297289;
    }
}
