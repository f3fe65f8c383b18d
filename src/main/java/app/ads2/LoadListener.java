package app.ads2;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Callbacks for one source's load: failure with a DataSpec, integer progress, or success.
 */
public interface LoadListener<S> {
    void onError(S source, DataSpec failure);

    void onProgress(S source, int progress);

    void onSuccess(S source);
}
