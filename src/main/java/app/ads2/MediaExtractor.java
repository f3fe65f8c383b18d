/*
 * Interface for an extractor: initialise it, read from a StreamInput, attach an UnderlayHost, and
 * seek it using two long values.
 */
package app.ads2;

import java.io.IOException;

public interface MediaExtractor {
    void init();

    boolean read(StreamInput streamInput) throws IOException, InterruptedException;

    int readSample(StreamInput streamInput, LongHolder longHolder) throws IOException, InterruptedException;

    void setSeekMap(UnderlayHost underlayHost);

    void seek(long j, long j2);
}
