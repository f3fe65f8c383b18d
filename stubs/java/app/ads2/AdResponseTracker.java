package app.ads2;

import java.util.regex.Pattern;

// Stand-in for the ad SDK's ad server response recorder: its stats take
// the response code and latency of each answer; a failed request's code is read from the
// failure's message, which ends with it.
final class AdResponseTracker {
    static final Pattern ERROR_CODE_PATTERN = Pattern.compile(".*[Rr]esponse code: (\\d+)");

    final ResponseStats responseStats;

    AdResponseTracker(ResponseStats responseStats) {
        this.responseStats = responseStats;
    }

    interface ResponseStats {
        void setResponseCode(int responseCode);

        void setResponseMetadata(long latency);
    }
}
