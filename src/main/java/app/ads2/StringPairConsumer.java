/*
 * Listener that casts each event object to ResultCallback and passes it the stored key and value
 * strings through onResult.
 */
package app.ads2;

import app.core.ResultCallback;

final class StringPairConsumer implements Listener {
    private final String key;

    private final String value;

    StringPairConsumer(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void onEvent(Object obj) {
        ((ResultCallback) obj).onResult(this.key, this.value);
    }
}
