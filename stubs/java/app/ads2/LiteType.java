package app.ads2;

// Stand-in for the ad SDK's protocol field wire type: the type FieldDescription.getLiteType returns; no caller reads it.
public interface LiteType {
}
