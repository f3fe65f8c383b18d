/*
 * Wraps an EventChannel and records each listener registered through it as a name and listener
 * pair, so that unsubscribeAll can later remove exactly those listeners from the channel. Raw
 * messages go straight to the channel. The JSON, map and pair variants are handed to JsDispatch
 * static helpers, with this registry as the target.
 */
package app.ads2;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class HandlerRegistry implements JsEventListener, RegistryApi {
    private final EventChannel delegate;
    /**
     * SimpleEntry equality compares key and value. Registering the same name and listener twice
     * therefore keeps a single entry, and removeListener can find an entry using a freshly built
     * pair.
     */
    private final HashSet<AbstractMap.SimpleEntry<String, EventListener2<? super EventChannel>>> handlers;

    public HandlerRegistry(EventChannel delegate) {
        this.delegate = delegate;
        this.handlers = new HashSet<>();
    }

    @Override
    public final void onMessage(String script) {
        this.delegate.onMessage(script);
    }

    @Override
    public final void onMessageJson(String name, JSONObject json) {
        JsDispatch.dispatchAfmaEvent(this, name, json);
    }

    @Override
    public final void addListener(String name, EventListener2<? super EventChannel> listener) {
        this.delegate.addListener(name, listener);
        this.handlers.add(new AbstractMap.SimpleEntry(name, listener));
    }

    @Override
    public final void removeListener(String name, EventListener2<? super EventChannel> listener) {
        this.delegate.removeListener(name, listener);
        this.handlers.remove(new AbstractMap.SimpleEntry(name, listener));
    }

    @Override
    public final void sendMap(String name, Map map) {
        JsDispatch.dispatchMapEvent(this, name, map);
    }

    @Override
    public final void unsubscribeAll() {
        // Removal runs in HashSet iteration order, which is unspecified. The set is cleared only
        // after the loop, so the iterator is never disturbed by changes to the set.
        Iterator it = this.handlers.iterator();
        while (it.hasNext()) {
            AbstractMap.SimpleEntry simpleEntry = (AbstractMap.SimpleEntry) it.next();
            String valueOf = String.valueOf(((EventListener2) simpleEntry.getValue()).toString());
            AdsLogger.verbose(valueOf.length() != 0 ? "Unregistering eventhandler: ".concat(valueOf) : new String("Unregistering eventhandler: "));
            this.delegate.removeListener((String) simpleEntry.getKey(), (EventListener2) simpleEntry.getValue());
        }
        this.handlers.clear();
    }

    @Override
    public final void onMessagePair(String name, String data) {
        JsDispatch.invokeJs(this, name, data);
    }

    @Override
    public final void onJsonMessage(String name, JSONObject json) {
        JsDispatch.emitJsonEvent(this, name, json);
    }
}
