/*
 * Field value kinds, each holding a zero-like default, except ENUM and MESSAGE, which hold null.
 */
package analytics.internal;

import com.google.android.gms.internal.measurement.ByteString;

public enum FieldType {
  INT(0),
  LONG(0L),
  FLOAT(0.0f),
  DOUBLE(0.0),
  BOOLEAN(Boolean.FALSE),
  STRING(""),
  BYTE_STRING(ByteString.EMPTY),
  ENUM(null),
  MESSAGE(null);

  private final Object defaultValue;

  private FieldType(Object defaultValue) {
    this.defaultValue = defaultValue;
  }
}
