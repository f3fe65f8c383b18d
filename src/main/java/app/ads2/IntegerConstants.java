/*
 * Integer type and format codes assigned in a static initialiser, with getters for the arrays.
 * TYPES holds 1 to 3 and FORMATS holds only 1.
 */
package app.ads2;

public final class IntegerConstants {
   public static final int DEFAULT_TYPE_MAX;
   public static final int TYPE_MIN;
   public static final int TYPE_MID;
   public static final int TYPE_MAX;
   public static final int FORMAT_DEFAULT;
   public static final int DEFAULT_TYPE_MIN;
   public static final int DEFAULT_TYPE_MID;
   private static final int[] TYPES;
   private static final int[] FORMATS;
   private static final int[] DEFAULT_TYPES;

   static {
      DEFAULT_TYPE_MAX = 3;
      TYPE_MIN = 1;
      TYPE_MID = 2;
      TYPE_MAX = 3;
      FORMAT_DEFAULT = 1;
      DEFAULT_TYPE_MIN = 1;
      DEFAULT_TYPE_MID = 2;
      TYPES = new int[]{1, 2, 3};
      FORMATS = new int[]{1};
      DEFAULT_TYPES = new int[]{1, 2, 3};
   }

   public static int[] getTypes() {
      // clone gives each caller its own copy, so writing into the result leaves the shared array
      // unchanged.
      return TYPES.clone();
   }

   public static int[] getFormats() {
      return FORMATS.clone();
   }
}
