/*
 * Fixed threat classifications, each carrying a number exposed through getCount; fromNumber maps
 * numbers 0 to 4 back to constants and returns null for anything else.
 */
package app.ads2;

/**
 * Threat classification.
 */
public enum ThreatType implements CountSource {
  SAFE(0),
  DANGEROUS(1),
  UNKNOWN(2),
  POTENTIALLY_UNWANTED(3),
  DANGEROUS_HOST(4);

  private static final Factory<ThreatType> converter = new ThreatTypeLookup();
  private final int value;

  ThreatType(int value) {
    this.value = value;
  }

  @Override
  public int getCount() {
    return value;
  }

  /**
   * For example, fromNumber(3) yields POTENTIALLY_UNWANTED, while -1 or 5 yield null, so callers
   * must check the result.
   */
  public static ThreatType fromNumber(int value) {
    switch (value) {
      case 0:
        return SAFE;
      case 1:
        return DANGEROUS;
      case 2:
        return UNKNOWN;
      case 3:
        return POTENTIALLY_UNWANTED;
      case 4:
        return DANGEROUS_HOST;
      default:
        return null;
    }
  }

  /**
   * @return a verifier for threat type numbers
   */
  public static IntPredicate internalVerifier() {
    return NonNullIntPredicate.INSTANCE;
  }

  @Override
  public String toString() {
    // For DANGEROUS this gives the class name, an @ and hex identity hash, then number=1
    // name=DANGEROUS inside angle brackets.
    return "<" + ThreatType.class.getName() + '@' + Integer.toHexString(System.identityHashCode(this))
        + " number=" + getCount() + " name=" + name() + '>';
  }
}
