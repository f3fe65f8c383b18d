/*
 * Exposes five test flags through TypedValues. Every getter reads its flag on each call, unboxing
 * the Boolean, Double and Long values and returning the string flag as it is.
 */
package analytics.internal;

/**
 * getInt reads the int flag and getLong reads the long flag; both are Long flags.
 * Defaults are false, -3.0, -2, -1 and "---". They are read from the same namespace as
 * ConfigFlags2.
 */
public final class TestFlags implements TypedValues {
    public static final PhenotypeFlag<Boolean> testBoolean;
    public static final PhenotypeFlag<Double> testDouble;
    public static final PhenotypeFlag<Long> testIntFlag;
    public static final PhenotypeFlag<Long> testLongFlag;
    public static final PhenotypeFlag<String> testString;

    static {
        // This builder is a separate object from ConfigFlags2's and is created once, when this
        // class initializes.
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        testBoolean = builder.booleanFlag("measurement.test.boolean_flag", false);
        testDouble = builder.doubleFlag("measurement.test.double_flag", -3.0d);
        testIntFlag = builder.longFlag("measurement.test.int_flag", -2L);
        testLongFlag = builder.longFlag("measurement.test.long_flag", -1L);
        testString = builder.stringFlag("measurement.test.string_flag", "---");
    }

    @Override
    public final String getString() {
        return testString.get();
    }

    @Override
    public final double getDouble() {
        return testDouble.get().doubleValue();
    }

    @Override
    public final long getInt() {
        // The long comes back with no narrowing or range check, so a value outside the int range
        // passes through unchanged.
        return testIntFlag.get().longValue();
    }

    @Override
    public final long getLong() {
        return testLongFlag.get().longValue();
    }

    @Override
    public final boolean isEnabled() {
        // Unboxing the Boolean with booleanValue gives the primitive that TypedValues requires.
        return testBoolean.get().booleanValue();
    }
}
