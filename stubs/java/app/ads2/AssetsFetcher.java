package app.ads2;

// Stand-in for the ad SDK's network of its request copy: answers one request with its HTTP response.
public interface AssetsFetcher {
    HttpAssetsResponse fetchAssets(CollectionUtils<?> request);
}
