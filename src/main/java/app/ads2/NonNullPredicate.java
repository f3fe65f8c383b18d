/*
 * Singleton IntPredicate that accepts an int only when NumberedEnum.forNumber maps it to a
 * non-null constant.
 */
package app.ads2;

final class NonNullPredicate implements IntPredicate {
    static final IntPredicate INSTANCE = new NonNullPredicate();

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private NonNullPredicate() {
    }

    @Override // app.ads2.IntPredicate
    public final boolean test(int i) {
        return NumberedEnum.forNumber(i) != null;
    }
}
