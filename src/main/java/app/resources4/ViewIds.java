/*
 * Holds one constant named after its hexadecimal value, 2131361794.
 */
package app.resources4;

public final class ViewIds {
   public static final int res_0x7f0a0002 = 2131361794;
}
