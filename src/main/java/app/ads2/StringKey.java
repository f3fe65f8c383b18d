/*
 * Wraps one string as a key whose equality, hash and text are all those of that string. A null
 * string makes equals and hashCode throw NullPointerException.
 */
package app.ads2;

public final class StringKey implements EqualityContract {
    private final String value;

    public StringKey(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringKey)) {
            return false;
        }
        StringKey other = (StringKey) obj;
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
