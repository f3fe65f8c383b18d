package app.ads2;

// Stand-in for the request MediationRewardedVideoService's initialize takes (not in the first
// commit); no member of it is read in the first commit.
public interface AdapterRequest {
}
