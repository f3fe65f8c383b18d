package app.ads2;

/**
 * A pair of strings.
 */
public final class StringPair {
    /**
     * Public mutable fields. Both stay null until assigned.
     */
    public String first;
    public String second;
}
