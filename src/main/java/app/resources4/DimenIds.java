/*
 * Holds int constants whose names give their value in hexadecimal, so 0x7f07009e is 2131165342.
 */
package app.resources4;

public final class DimenIds {
   /**
    * A compile-time constant, so code that reads it keeps the old value until that code is
    * recompiled.
    */
   public static final int res_0x7f07009e = 2131165342;

   public static final int res_0x7f070080 = 2131165312;

   public static final int res_0x7f070084 = 2131165316;

   public static final int res_0x7f070085 = 2131165317;

   public static final int res_0x7f07008a = 2131165322;

   public static final int res_0x7f070098 = 2131165336;

   public static final int res_0x7f070097 = 2131165335;

   public static final int res_0x7f07009b = 2131165339;

   public static final int res_0x7f07009d = 2131165341;

   public static final int res_0x7f070133 = 2131165491;

   public static final int res_0x7f070136 = 2131165494;

   public static final int res_0x7f070138 = 2131165496;

   public static final int res_0x7f070139 = 2131165497;
}
