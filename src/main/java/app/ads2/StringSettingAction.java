/*
 * Measurement action that passes its stored string to endAdUnitExposure on whichever service it is
 * applied to.
 */
package app.ads2;

final class StringSettingAction implements MeasurementAction {
    private final String value;

    StringSettingAction(String value2) {
        this.value = value2;
    }

    @Override
    public final void apply(IAppMeasurementService iAppMeasurementService) {
        iAppMeasurementService.endAdUnitExposure(this.value);
    }
}
