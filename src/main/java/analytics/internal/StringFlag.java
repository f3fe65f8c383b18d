/*
 * String flag whose convert() casts the raw value, so a non-String raw value throws
 * ClassCastException inside get().
 */
package analytics.internal;

final class StringFlag extends PhenotypeFlag<String> {
    StringFlag(FlagBuilder flagBuilder, String name, String defaultValue, boolean allowNullName) {
        super(flagBuilder, name, defaultValue, true, null);
    }

    @Override
    final String convert(Object obj) {
        return (String) obj;
    }
}
