package app.ads2;

import java.io.IOException;

// Stand-in for the ad SDK's extractor holder: picks the first extractor
// that recognises the input, connects it to the period's output, and releases it at the end.
final class ExtractorHolder {
    private final MediaExtractor[] extractors;
    private final UnderlayHost output;
    private MediaExtractor extractor;

    ExtractorHolder(MediaExtractor[] extractors, UnderlayHost output) {
        this.extractors = extractors;
        this.output = output;
    }

    final MediaExtractor selectExtractor(StreamInput input) throws IOException, InterruptedException {
        if (extractor != null) {
            return extractor;
        }
        for (MediaExtractor candidate : extractors) {
            try {
                if (candidate.read(input)) {
                    extractor = candidate;
                    break;
                }
            } finally {
                input.resetPeekPosition();
            }
        }
        if (extractor == null) {
            throw new UnsupportedInputException("None of the available extractors could read the stream.");
        }
        extractor.setSeekMap(output);
        return extractor;
    }

    final void release() {
        if (extractor != null) {
            extractor.init();
            extractor = null;
        }
    }
}
