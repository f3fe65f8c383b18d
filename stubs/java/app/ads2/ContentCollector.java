package app.ads2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's screen content item: the texts one extraction pass found, queued by AdRequestQueue.
public final class ContentCollector {
    private final int lengthWeight;
    private final int ageWeight;
    private final int minContentLength;
    private final int maxTextLength;
    private final Object lock = new Object();
    private final List<String> texts = new ArrayList<>();
    private int textLength;
    private int pendingWebViews;
    private int sequence;
    private int peeks;
    private String contentKey = "";

    public ContentCollector(int lengthWeight, int ageWeight, int minContentLength, int fingerprintNumber,
            int maxTextLength, int maxChildViews, int maxDepth, boolean includeWebView) {
        this.lengthWeight = lengthWeight;
        this.ageWeight = ageWeight;
        this.minContentLength = minContentLength;
        this.maxTextLength = maxTextLength;
    }

    public final void addTextContent(String text, boolean visible, float x, float y, float width, float height) {
        addText(text);
    }

    public final void addWebViewContent(String text, boolean visible, float x, float y, float width, float height) {
        addText(text);
    }

    private void addText(String text) {
        synchronized (lock) {
            if (text == null || text.length() < minContentLength || textLength >= maxTextLength) {
                return;
            }
            String kept = text.length() > maxTextLength - textLength ? text.substring(0, maxTextLength - textLength) : text;
            texts.add(kept);
            textLength += kept.length();
        }
    }

    public final void markWebViewPending() {
        synchronized (lock) {
            pendingWebViews++;
        }
    }

    public final void markWebViewProcessed() {
        synchronized (lock) {
            pendingWebViews--;
        }
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return pendingWebViews == 0;
        }
    }

    public final void finishExtraction() {
        synchronized (lock) {
            contentKey = String.join("\n", texts);
        }
    }

    public final int getTextLength() {
        return textLength;
    }

    public final String getContentKey() {
        return contentKey;
    }

    public final String getContentHash() {
        return Integer.toHexString(contentKey.hashCode());
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void onEnqueued() {
        finishExtraction();
    }

    public final void markPeeked() {
        peeks++;
    }

    public final int getScore() {
        return textLength * lengthWeight + sequence * ageWeight;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ContentCollector && ((ContentCollector) other).contentKey.equals(contentKey);
    }

    @Override
    public final int hashCode() {
        return contentKey.hashCode();
    }
}
