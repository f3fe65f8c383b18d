/*
 * Holds int constants named after their hexadecimal value; 0x7f020001 is 2130837505.
 */
package app.resources4;

public final class DrawableIds {
   public static final int res_0x7f020001 = 2130837505;

   public static final int res_0x7f020002 = 2130837506;

   public static final int res_0x7f02000e = 2130837518;

   public static final int res_0x7f02000f = 2130837519;
}
