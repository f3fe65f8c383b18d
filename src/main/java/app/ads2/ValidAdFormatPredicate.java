/*
 * Shared stateless predicate that accepts an int exactly when AdFormatRegistry.fromValue maps it
 * to a non-null format.
 */
package app.ads2;

final class ValidAdFormatPredicate implements IntPredicate {

    static final IntPredicate INSTANCE = new ValidAdFormatPredicate();

    private ValidAdFormatPredicate() {
    }

    @Override
    public final boolean test(int value) {
        return AdFormatRegistry.fromValue(value) != null;
    }
}
