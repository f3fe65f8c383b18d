/*
 * Lists field kinds, each with its zero or empty default value; ENUM and MESSAGE default to null.
 */
package app.ads2;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(0.0f),
    DOUBLE(0.0),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(com.google.android.gms.internal.ads.o7.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private final Object defaultValue;

    private FieldType(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
