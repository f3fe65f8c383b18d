/*
 * Measurement action that begins ad unit exposure on the given service for the stored ad unit id.
 */
package app.ads2;

final class StringApplier implements MeasurementAction {

    private final String adUnitId;

    StringApplier(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public final void apply(IAppMeasurementService service) {
        service.beginAdUnitExposure(adUnitId);
    }
}
