// Stand-in for the analytics SDK's double-valued flag, beside BooleanFlag and LongFlag.
package analytics.internal;

final class DoubleFlag extends PhenotypeFlag<Double> {
    DoubleFlag(FlagBuilder flagBuilder, String name, Double defaultValue, boolean allowNullName) {
        super(flagBuilder, name, defaultValue, true, null);
    }

    @Override
    final Double convert(Object obj) {
        try {
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
