/*
 * Immutable holder for one string, which getValue returns unchanged, null included.
 */
package app.ads2;

public final class StringHolder {
    private final String value;

    public StringHolder(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
