package app.ads2;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ConditionVariable;

import java.io.IOException;

// Stand-in for the ad SDK's extracting loadable: opens the period's data
// source at the load position and lets the selected extractor read it, while the period's latch is
// open, until the input ends or the load is cancelled.
final class ExtractorLoadTask implements Loadable {
    private final ExtractorMediaPeriod owner;
    private final Uri uri;
    private final DataSource dataSource;
    private final ExtractorHolder extractorHolder;
    private final ConditionVariable loadCondition;
    private final LongHolder positionHolder = new LongHolder();
    private volatile boolean loadCanceled;
    private boolean pendingSeek = true;
    private long seekTimeUs;
    /** The input's total length once opened, -1 while unknown. */
    long length = -1;

    ExtractorLoadTask(ExtractorMediaPeriod owner, Uri uri, DataSource dataSource, ExtractorHolder extractorHolder, ConditionVariable loadCondition) {
        this.owner = owner;
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractorHolder = extractorHolder;
        this.loadCondition = loadCondition;
    }

    final void setLoadPosition(long position, long timeUs) {
        positionHolder.value = position;
        seekTimeUs = timeUs;
        pendingSeek = true;
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public final boolean isLoadCanceled() {
        return loadCanceled;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        int result = 0;
        while (result == 0 && !loadCanceled) {
            long position = positionHolder.value;
            long opened = dataSource.open(new DataSpec(uri, position, -1, owner.customCacheKey));
            length = opened == -1 ? -1 : position + opened;
            DataSourceInput input = new DataSourceInput(dataSource, position, length);
            try {
                MediaExtractor extractor = extractorHolder.selectExtractor(input);
                if (pendingSeek) {
                    extractor.seek(position, seekTimeUs);
                    pendingSeek = false;
                }
                while (result == 0 && !loadCanceled) {
                    loadCondition.block();
                    result = extractor.readSample(input, positionHolder);
                }
            } finally {
                // 1 asks for a new read from the position the extractor put in the holder.
                if (result == 1) {
                    result = 0;
                } else {
                    positionHolder.value = input.getPosition();
                }
                dataSource.close();
            }
        }
    }
}
