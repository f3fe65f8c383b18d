/*
 * Answers the click-identifier control query from one PhenotypeFlag, built at class initialization
 * with false as its default.
 */
package analytics.internal;

public final class ClickIdFlagsImpl implements ClickIdFlags {
    public static final PhenotypeFlag<Boolean> clickIdentifierControlFlag = new FlagBuilder(PhenotypeUris.getUri("com.google.android.gms.measurement")).booleanFlag("measurement.client.click_identifier_control.dev", false);

    @Override
    public final boolean isClickIdentifierControlEnabled() {
        return clickIdentifierControlFlag.get().booleanValue();
    }
}
