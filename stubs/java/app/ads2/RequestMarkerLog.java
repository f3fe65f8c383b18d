package app.ads2;

// Stand-in for the ad SDK's Volley request marker log (debug only): DeferredWriteTask adds a marker and closes the log on the main thread; no markers are kept here.
final class RequestMarkerLog {
    final void putLong(String name, long threadId) {
    }

    final void write(String header) {
    }
}
