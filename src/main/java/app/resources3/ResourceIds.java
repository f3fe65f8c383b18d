/*
 * Holds resource ids as static final int constants. Because they are compile-time constants, javac
 * copies each value into the classes that read it. Changing a value here only reaches those
 * callers after they are recompiled.
 */
package app.resources3;

public final class ResourceIds {

    public static final int resId7f0f009c = 2131689628;
    public static final int resId7f0f0093 = 2131689619;
    public static final int resId7f0f0094 = 2131689620;
    public static final int resId7f0f0095 = 2131689621;
    public static final int resId7f0f0096 = 2131689622;
    public static final int resId7f0f0098 = 2131689624;
    public static final int resId7f0f0097 = 2131689623;
    public static final int resId7f0f0099 = 2131689625;
    public static final int resId7f0f009a = 2131689626;
    public static final int resId7f0f009d = 2131689629;
    public static final int resId7f0f009e = 2131689630;
    public static final int resId7f0f009f = 2131689631;
    public static final int resId7f0f00a1 = 2131689633;
    public static final int resId7f0f00a0 = 2131689632;
    public static final int resId7f0f00a2 = 2131689634;

}
