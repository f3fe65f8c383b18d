// Stand-in for the last step of AssetListParser: of the one result per asset entry,
// keeps the assets that were read (malformed and unsupported entries gave null).
package app.ads2;

import java.util.ArrayList;
import java.util.List;

final class AssetListCollector implements Transformer<List<KeyValuePair>, List<KeyValuePair>> {
    static final AssetListCollector INSTANCE = new AssetListCollector();

    @Override
    public final List<KeyValuePair> apply(List<KeyValuePair> results) {
        List<KeyValuePair> assets = new ArrayList<>();
        for (KeyValuePair result : results) {
            if (result != null) {
                assets.add(result);
            }
        }
        return assets;
    }
}
