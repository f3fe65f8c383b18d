package app.ads2;

/**
 * Name plus two parts. The fields are final and set only at construction.
 */
public final class ParsedAdUnit {
    public final String name;
    public final AdUnitPart primary;
    public final AdUnitPart secondary;

    ParsedAdUnit(String name, AdUnitPart primary, AdUnitPart secondary) {
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }
}
