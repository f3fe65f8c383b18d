/*
 * Holds two constants named after their hexadecimal values, 2131689601 and 2131689602.
 */
package app.resources4;

public final class StringIds {
   public static final int res_0x7f0f0081 = 2131689601;

   public static final int res_0x7f0f0082 = 2131689602;
}
