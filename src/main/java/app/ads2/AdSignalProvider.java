/*
 * Abstract source of JSON signals, with and without defaults, plus a separate signal configuration
 * fetcher.
 */
package app.ads2;

import org.json.JSONObject;

public abstract class AdSignalProvider {
    public abstract ProducerCollector<JSONObject> getSignals();

    public abstract ProducerCollector<JSONObject> getSignalsWithDefaults();

    public abstract ResponseFetcher getSignalConfig();
}
