/*
 * Builds two tables once, at class load, indexed by enum ordinal; they give each listed FieldType
 * and FieldCollectionType constant a case number from 1 to 3.
 */
package app.ads2;

// Ordinal lookup tables for switches over the two enums.
final class SwitchMapHolder {
  /**
   * The size comes from the current values() count, and any constant not listed below keeps 0,
   * which matches no case. Example: the slot at FieldType.MESSAGE's ordinal holds 2.
   */
  static final int[] $SwitchMap$app$ads2$FieldType = new int[FieldType.values().length];
  static final int[] $SwitchMap$app$ads2$FieldCollectionType;

  static {
    // A constant missing at runtime is skipped.
    try {
      $SwitchMap$app$ads2$FieldType[FieldType.BYTE_STRING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$ads2$FieldType[FieldType.MESSAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$ads2$FieldType[FieldType.STRING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    // Allocated only after the FieldType entries are filled, using the same per-entry guard for
    // each assignment.
    $SwitchMap$app$ads2$FieldCollectionType = new int[FieldCollectionType.values().length];
    try {
      $SwitchMap$app$ads2$FieldCollectionType[FieldCollectionType.MAP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$ads2$FieldCollectionType[FieldCollectionType.VECTOR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$app$ads2$FieldCollectionType[FieldCollectionType.SCALAR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
