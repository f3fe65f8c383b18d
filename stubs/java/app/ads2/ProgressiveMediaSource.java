// Stand-in for the ad SDK's progressive media source: one URI read through the extractors; it reports an unknown-length timeline when prepared and makes an ExtractorMediaPeriod for each period, which reports the real one.
package app.ads2;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSourceProvider dataSourceProvider;
    private final TrackSource extractorsFactory;
    private final int minLoadableRetryCount;
    private final Handler eventHandler;
    private final MediaEventListener eventListener;
    private final String customCacheKey;
    private final int loadFlags;
    private ChannelCallback callback;

    ProgressiveMediaSource(Uri uri, DataSourceProvider dataSourceProvider, TrackSource extractorsFactory, int minLoadableRetryCount, Handler eventHandler, MediaEventListener eventListener, String customCacheKey, int loadFlags) {
        this.uri = uri;
        this.dataSourceProvider = dataSourceProvider;
        this.extractorsFactory = extractorsFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.customCacheKey = customCacheKey;
        this.loadFlags = loadFlags;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, ChannelCallback callback) {
        this.callback = callback;
        callback.dispatch(new SinglePeriodTimeline(C.TIME_UNSET, false), null);
    }

    @Override
    public void maybeThrowError() {
    }

    @Override
    public PlayerEvent createPeriod(int index, Allocator allocator) {
        // Any index is accepted here, unlike ExoPlayer's ExtractorMediaSource, which rejects a
        // period index other than 0 because its timeline has only one period.
        return new ExtractorMediaPeriod(uri, dataSourceProvider.getDataSource(), extractorsFactory.getTracks(), minLoadableRetryCount, eventHandler, eventListener, callback, (DefaultAllocator) allocator, customCacheKey, loadFlags);
    }

    @Override
    public void releasePeriod(PlayerEvent period) {
        ((ExtractorMediaPeriod) period).release2();
    }

    @Override
    public void releaseSource() {
        callback = null;
    }
}
