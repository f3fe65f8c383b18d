/*
 * Singleton predicate that accepts an int only when Tag.fromNumber maps it to a non-null value.
 */
package app.ads2;

final class NonNullResultPredicate implements IntPredicate {
    static final IntPredicate INSTANCE = new NonNullResultPredicate();

    private NonNullResultPredicate() {
    }

    @Override
    public final boolean test(final int nullableInt) {
        return Tag.fromNumber(nullableInt) != null;
    }
}
