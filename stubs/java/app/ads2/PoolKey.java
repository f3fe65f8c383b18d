// Stand-in for the ad SDK's ad pool key of the deprecated request form:
// equal when the request, ad unit, device type, pool flags and format are equal.
package app.ads2;

import java.util.Arrays;
import java.util.Objects;

public final class PoolKey implements EqualityContract {
    private final AdRequestParcel request;
    private final String adUnitId;
    private final int deviceType;
    private final int requestFlags;
    private final ParcelableInt format;

    public PoolKey(AdRequestParcel request, String adUnitId, int deviceType, int requestFlags, ParcelableInt format) {
        this.request = request;
        this.adUnitId = adUnitId;
        this.deviceType = deviceType;
        this.requestFlags = requestFlags;
        this.format = format;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PoolKey)) {
            return false;
        }
        PoolKey other = (PoolKey) obj;
        return Objects.equals(request, other.request) && Objects.equals(adUnitId, other.adUnitId)
                && deviceType == other.deviceType && requestFlags == other.requestFlags
                && Objects.equals(format, other.format);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{request, adUnitId, deviceType, requestFlags, format});
    }
}
