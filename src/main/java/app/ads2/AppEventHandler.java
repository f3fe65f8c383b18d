/*
 * Turns an event parameter map into a key-value callback, where the "name" entry becomes the key
 * and the "info" entry the value.
 */
package app.ads2;

import java.util.Map;

public final class AppEventHandler
        implements EventListener2<Object> {
    private final KeyValueCallback appEventListener;

    public AppEventHandler(KeyValueCallback paramIAppEventListener) {
        appEventListener = paramIAppEventListener;
    }

    @Override
    public final void onEvent(Object paramObject, Map<String, String> paramMap) {
        paramObject = paramMap.get("name");
        // Without a name, the event is logged and dropped; a missing info entry is still passed on
        // as null.
        if (paramObject == null) {
            AdLog.warn("App event with no name parameter.");
            return;
        }
        appEventListener.onKeyValue((String) paramObject, paramMap.get("info"));
    }
}
