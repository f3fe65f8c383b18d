// Stand-in for what AdPipelineProvider builds: the native ad's asset processor over
// the executor, the image loader and the asset list parser. Nothing in the first commit calls it.
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;

public final class AssetRequestProcessor {
    public AssetRequestProcessor(ListeningExecutorService executor, RequestHandler imageLoader, AssetListParser assetListParser) {
    }
}
