/*
 * Defines one boolean remote setting for click identifier control under the measurement package,
 * defaulting to false, and reports its current value through isEnabled.
 */
package analytics.internal;

public final class ClickIdentifierControlFlag implements ClickIdentifierFlag {
    public static final PhenotypeFlag<Boolean> clickIdentifierControl;

    static {
        FlagBuilder builder = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement"));
        Boolean defaultValue = false;
        clickIdentifierControl = builder.booleanFlag("measurement.service.click_identifier_control", defaultValue);
    }

    @Override
    public final boolean isEnabled() {
        return clickIdentifierControl.get().booleanValue();
    }
}
