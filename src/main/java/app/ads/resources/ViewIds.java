/*
 * Seven fixed integer view ids; idSixth is declared before idFifth, but the values still rise in
 * step with the names.
 */
package app.ads.resources;

public final class ViewIds {
    public static final int idFirst = 2131690058;
    public static final int idSecond = 2131690059;
    public static final int idThird = 2131690060;
    public static final int idFourth = 2131690061;
    public static final int idSixth = 2131690063;
    public static final int idFifth = 2131690062;
    public static final int idSeventh = 2131690064;
}
