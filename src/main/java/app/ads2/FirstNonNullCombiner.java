/*
 * Combiner that keeps the first string unless it is null.
 */
package app.ads2;

final class FirstNonNullCombiner extends StringCombiner {
    FirstNonNullCombiner() {
    }

    @Override
    public final String combine(String str, String other) {
        return str != null ? str : other;
    }
}
