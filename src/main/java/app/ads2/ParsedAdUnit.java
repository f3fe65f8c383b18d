/*
 * Immutable value that pairs an ad unit name with two AdapterVersion values. Only code in this
 * package can build one, because the constructor is package-private.
 */
package app.ads2;

public final class ParsedAdUnit {
    public final String name;
    public final AdapterVersion primary;
    public final AdapterVersion secondary;

    ParsedAdUnit(String name, AdapterVersion primary, AdapterVersion secondary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }
}
