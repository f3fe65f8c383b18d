package app.ads2;

/**
 * ListenerT must extend IResultCallback. Only fetchAd may also throw AdsException.
 */
public interface AdLoader<AdT, AdapterT, ListenerT extends IResultCallback> {
    void loadAd(final FieldPair remoteServerResponse, final AdResponse2 a2,
    		final AdapterListenerHolder<AdapterT, ListenerT> c) throws AdapterException;
    
    AdT fetchAd(final FieldPair repo, final AdResponse2 respCallback,
    		final AdapterListenerHolder<AdapterT, ListenerT> c) throws AdsException, AdapterException;
}
