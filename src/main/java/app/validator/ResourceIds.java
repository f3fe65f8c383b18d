/*
 * Holds five int identifiers as constants, set once in a static initializer.
 */
package app.validator;

public final class ResourceIds {

    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    public static final int resIdFourth;
    public static final int resIdFifth;

    static {
        resIdFirst = 2131689980;
        resIdSecond = 2131689981;
        resIdThird = 2131689982;
        resIdFourth = 2131689983;
        resIdFifth = 2131689984;
    }

}
