/*
 * Holds int constants named after their own hexadecimal value, so 0x7f0c0031 equals 2131492913.
 * Declaration order is not numeric order.
 */
package app.resources4;

public final class LayoutIds {
   public static final int res_0x7f0c0031 = 2131492913;

   public static final int res_0x7f0c0032 = 2131492914;

   public static final int res_0x7f0c0033 = 2131492915;

   public static final int res_0x7f0c0034 = 2131492916;

   public static final int res_0x7f0c003c = 2131492924;

   public static final int res_0x7f0c003b = 2131492923;

   public static final int res_0x7f0c0117 = 2131493143;

   public static final int res_0x7f0c0118 = 2131493144;
}
