package app.ads2;

// Stand-in for the owner of ReportingCallback: the reporter that a
// value, or its failure, is reported to, with the request and the ad info it belongs to.
final class ReportOwner {
    final Reporter reporter;
    final Object request;
    final AdInfo info;

    ReportOwner(Reporter reporter, Object request, AdInfo info) {
        this.reporter = reporter;
        this.request = request;
        this.info = info;
    }

    interface Reporter {
        void report(Object request, AdInfo info, boolean flag, String type, String value, Object source);
    }

    static final class AdInfo {
        final Object source;

        AdInfo(Object source) {
            this.source = source;
        }
    }
}
