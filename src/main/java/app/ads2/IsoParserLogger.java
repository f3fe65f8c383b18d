/*
 * Writes messages to the Android debug log under the fixed tag "isoparser", prefixed by this
 * logger's own tag and a colon.
 */
package app.ads2;

import android.util.Log;

public final class IsoParserLogger extends Logger2 {
    private String tag;

    public IsoParserLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public final void log(String message) {
        String tag = this.tag;
        String tagText = String.valueOf(tag);
        // Exact capacity for "tag:message": tag "moov" and message "box" give 4 + 1 + 3 = 8, and a
        // null part counts as "null", which is 4 characters.
        int length = (tagText.length() + 1) + String.valueOf(message).length();
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(tag);
        stringBuilder.append(":");
        stringBuilder.append(message);
        Log.d("isoparser", stringBuilder.toString());
    }
}
