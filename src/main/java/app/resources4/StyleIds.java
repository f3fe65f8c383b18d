/*
 * Holds int constants named after their hexadecimal value, so 0x7f10011e equals 2131755294.
 * Declaration order is not numeric order.
 */
package app.resources4;

public final class StyleIds {
   public static final int res_0x7f10011e = 2131755294;

   public static final int res_0x7f10015b = 2131755355;

   public static final int res_0x7f100205 = 2131755525;

   public static final int res_0x7f100209 = 2131755529;

   public static final int res_0x7f100212 = 2131755538;

   public static final int res_0x7f10020a = 2131755530;
}
