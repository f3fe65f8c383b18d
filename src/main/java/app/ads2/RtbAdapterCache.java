/*
 * Caches adapters by name in a concurrent map. createAdapter asks the factory for the named entry
 * and stores it, and getAdapter returns the stored adapter, or null when none is stored.
 */
package app.ads2;

import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;

public final class RtbAdapterCache {

    /**
     * A map of adapter name -> instance of that adapter.
     */
    private final ConcurrentHashMap<String, AdLoaderInterface> adapters;

    private final IAdStorage rtbClientFactory;

    public RtbAdapterCache(final IAdStorage rtbClientFactory) {
        this.adapters = new ConcurrentHashMap<>();
        this.rtbClientFactory = rtbClientFactory;
    }

    public void createAdapter(final String adapter) {
        try {
            final AdLoaderInterface rtbAdapter = rtbClientFactory.getAdEntry(adapter);
            // A later call with the same name replaces the stored adapter. ConcurrentHashMap
            // rejects null values, so a null entry makes put throw NullPointerException, which the
            // RemoteException handler does not catch.
            adapters.put(adapter, rtbAdapter);
        } catch (final RemoteException e) {
            // A remote failure is only logged, and the map keeps its previous contents.
            AdLog.error("Couldn't create RTB adapter : ", e);
        }
    }

    public AdLoaderInterface getAdapter(final String adapterClassName) {
        if (adapters.containsKey(adapterClassName)) {
            return adapters.get(adapterClassName);
        } else return null;
    }
}
