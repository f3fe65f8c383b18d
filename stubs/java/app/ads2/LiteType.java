package app.ads2;

// Stand-in for the ad SDK's protocol field wire type (not in the first commit): the type FieldDescription.getLiteType returns; no caller reads it.
public interface LiteType {
}
