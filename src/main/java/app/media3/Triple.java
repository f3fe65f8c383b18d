package app.media3;

/**
 * A tuple with 3 values. This is basically a Pair with {@code third} added.
 *
 */
public class Triple <F, S, T> {
    /**
     * First object in the tuple.
     */
    public final F first;


    /**
     * Second object in the tuple.
     */
    public final S second;


    /**
     * Third object in the tuple.
     */
    public final T third;


    /**
     * Constructor for a Triple.
     *
     * @param first the first object in the Triple
     * @param second the second object in the Triple
     * @param third the third object in the Triple
     */
    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    /*
     * True if both values are the same reference or equal.
     */
    private boolean valuesEqual(Object o1, Object o2) {
        // Two nulls count as equal.
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }


    /**
     * Checks the two objects for equality by delegating to their respective equals() methods.
     *
     * @param o the Triple to which this one is to be checked for equality
     * @return true if the underlying objects of the Triple are all considered
     * equals()
     */
    @Override
    public boolean equals(Object o) {

        // Also false for null. Type arguments are not checked, so triples with equal values but
        // different declared types are equal.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple p = (Triple) o;
        return valuesEqual(p.first, first)
                && valuesEqual(p.second, second) && valuesEqual(p.third, third);
    }


    /**
     * Compute a hash code using the hash codes of the first two objects
     *
     * @return a hashcode of the Triple
     */
    @Override
    public int hashCode() {
        // Leaving out third keeps this consistent with equals, but triples that differ only in
        // third collide. XOR also gives (a, b, c) and (b, a, c) the same hash.
        return (first == null ? 0 : first.hashCode())
                ^ (second == null ? 0 : second.hashCode());
    }


    @Override
    public String toString() {
        return "Triple{" + String.valueOf(first) + " " + String.valueOf(second)
                + " " + String.valueOf(third) + "}";
    }
}
