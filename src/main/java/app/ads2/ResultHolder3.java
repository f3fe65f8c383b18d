/*
 * Immutable pair of an ad marker and an optional response. The one-argument constructor leaves
 * adResponse null, so readers must check it.
 */
package app.ads2;

public final class ResultHolder3 {
    public final AdMarker2 adMarker;
    public final AdResponseParcel adResponse;

    public ResultHolder3(AdMarker2 marker) {
        this(marker, null);
    }

    public ResultHolder3(AdMarker2 marker, AdResponseParcel response) {
        this.adMarker = marker;
        this.adResponse = response;
    }
}
