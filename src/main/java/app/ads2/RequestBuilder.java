/*
 * Collects the listeners for an ad request through chained setters, each returning this, and
 * passes the whole builder to AdFormatConfig in build. Fields that are never set stay null.
 */
package app.ads2;

import androidx.collection.SimpleArrayMap;

public final class RequestBuilder {

    ServiceCallbackInterface callback;
    NativeAdMapperListener policy;
    AppInstallAdLoadedListener handler;
    ContentAdLoadedListener listener;
    PublisherAdViewLoadedListener scheduler;

    /**
     * Both maps are keyed by the same template id and filled together by putEntry; putting an id
     * again replaces both of its listeners.
     */
    final SimpleArrayMap<String, CustomTemplateAdLoadedListener> requestHandlers = new SimpleArrayMap<>();
    final SimpleArrayMap<String, CustomClickListener> responseHandlers = new SimpleArrayMap<>();

    public final RequestBuilder setScheduler(PublisherAdViewLoadedListener newScheduler)
    {
        scheduler = newScheduler;
        return this;
    }

    public final AdFormatConfig build()
    {
        // Passes this builder, with whatever listeners were set so far, to AdFormatConfig.
        return new AdFormatConfig(this);
    }

    public final RequestBuilder putEntry(String iD, CustomTemplateAdLoadedListener template, CustomClickListener click) {
        requestHandlers.put(iD, template);
        responseHandlers.put(iD, click);
        return this;
    }

    public final RequestBuilder setHandler(AppInstallAdLoadedListener newHandler) {
        handler = newHandler;
        return this;
    }

    public final RequestBuilder setPolicy(NativeAdMapperListener newPolicy)
    {
        policy = newPolicy;
        return this;
    }

    public final RequestBuilder setListener(ContentAdLoadedListener newListener) {
        listener = newListener;
        return this;
    }

    public final RequestBuilder setCallback(ServiceCallbackInterface newCallback) {
        callback = newCallback;
        return this;
    }

}
