/*
 * Combiner that always returns the second operand.
 */
package app.ads2;

final class SecondOperandCombiner extends StringCombiner {
    SecondOperandCombiner() {
    }

    @Override
    public final String combine(String str, String other) {
        return other;
    }
}
