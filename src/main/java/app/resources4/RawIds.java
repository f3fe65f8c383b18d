/*
 * Holds one constant named after its hexadecimal value, 2131231086.
 */
package app.resources4;

public final class RawIds {
   public static final int res_0x7f08016e = 2131231086;
}
