// Stand-in for the ad SDK's exception reporter: one per process, made with
// the SDK's version; it logs the exceptions it is given, a sampled one at the given rate (the
// report upload is not in the first commit).
package app.ads2;

import android.content.Context;

public final class IssueReportingClient implements ErrorReporter2 {
    private static IssueReportingClient instance;

    private IssueReportingClient() {
    }

    public static synchronized IssueReportingClient getInstance(Context context, VersionInfo versionInfo) {
        if (instance == null) {
            instance = new IssueReportingClient();
        }
        return instance;
    }

    @Override
    public final void reportError(Throwable throwable, String str) {
        AdLog.warn(str, throwable);
    }

    @Override
    public final void reportErrorWithRate(Throwable throwable, String str, float f) {
        if (Math.random() < f) {
            reportError(throwable, str);
        }
    }
}
