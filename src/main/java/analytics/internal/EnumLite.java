package analytics.internal;

/**
 * Describes a numbered value with a wire field type; comparable to others of its kind.
 */
public interface EnumLite<T extends EnumLite<T>> extends Comparable<T> {

    /** Get the numeric value. */
    int getNumber();

    /** Get the wire field type. */
    FieldType getLiteType();

    /** Returns true if the described value is repeated. */
    boolean isRepeated();
}
