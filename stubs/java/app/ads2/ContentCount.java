package app.ads2;

// Stand-in for the ad SDK's view count of one content pass (not in the first commit): text views with text and web views queued.
final class ContentCount {
    final int textCount;
    final int webViewCount;

    ContentCount(ContentFetchTask task, int textCount, int webViewCount) {
        this.textCount = textCount;
        this.webViewCount = webViewCount;
    }
}
