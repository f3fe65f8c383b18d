/*
 * Holds int constants, each named after its own value in hexadecimal; 0x7f060064 is 2131099748.
 * javac copies them into the code that reads them.
 */
package app.resources4;

public final class ColorIds {
   public static final int res_0x7f060064 = 2131099748;

   public static final int res_0x7f060068 = 2131099752;

   public static final int res_0x7f060069 = 2131099753;

   public static final int res_0x7f06006a = 2131099754;

   public static final int res_0x7f0601d6 = 2131100118;

   public static final int res_0x7f06006b = 2131099755;

   public static final int res_0x7f0601d7 = 2131100119;

   public static final int res_0x7f0601d9 = 2131100121;
}
