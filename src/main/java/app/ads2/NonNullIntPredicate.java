/*
 * Singleton predicate that accepts an int only when ThreatType.fromNumber maps it to a non-null
 * value.
 */
package app.ads2;

final class NonNullIntPredicate implements IntPredicate {
    static final IntPredicate INSTANCE = new NonNullIntPredicate();

    private NonNullIntPredicate() {
    }

    @Override
    public final boolean test(final int nullableInt) {
        return ThreatType.fromNumber(nullableInt) != null;
    }
}
