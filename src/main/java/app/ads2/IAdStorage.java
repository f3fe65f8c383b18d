package app.ads2;

import android.os.IInterface;

/**
 * All three lookups use the same string key; hasAdEntry tests presence without fetching.
 */
public interface IAdStorage extends IInterface {
    AdLoaderInterface getAdEntry(String key);

    boolean hasAdEntry(String key);

    MediationAdapter getAdCache(String key);
}
