package app.ads2;

// Stand-in for the ad SDK's ad response parcel of the legacy request flow (not in the first
// commit): what AdService.getAdInfo answers; nothing in the first commit calls it or reads one.
public final class ServiceResponse {
}
