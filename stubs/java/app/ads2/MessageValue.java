package app.ads2;

// Stand-in for the ad SDK's mergeable message field value: what FieldDescription.mergeMessages takes and returns; no caller uses it.
public interface MessageValue {
}
