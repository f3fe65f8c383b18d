package app.ads2;

public final class AdModes {
  /**
   * Assigned in a static block, so these are not compile-time constants and are read at runtime.
   */
  public static final int MODE_PRIMARY;
  public static final int MODE_SECONDARY;
  private static final int[] MODES;

  static {
    MODE_PRIMARY = 1;
    MODE_SECONDARY = 2;
    MODES = new int[]{MODE_PRIMARY, MODE_SECONDARY, 3};
  }
}
