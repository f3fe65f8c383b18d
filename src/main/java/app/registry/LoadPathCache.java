/*
 * Caches Glide LoadPath objects per data, resource and transcode class triple. A stored null
 * becomes the EMPTY_PATH sentinel, so get returns null for a triple never stored, EMPTY_PATH for
 * one recorded as having no path, and the path otherwise. Callers tell the last two apart with
 * isEmptyPath. Lookups borrow a reusable key through keyRef, while put creates a fresh key for the
 * map.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {
    /**
     * Sentinel built from Object classes and a single decode path with no decoders; it is only
     * compared through equals in isEmptyPath.
     */
    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.<ResourceDecoder>emptyList(), new UnitTranscoder(), null)), null);
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference();

    private MultiClassKey getKey(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        // getAndSet(null) gives the spare key to one caller at a time; a concurrent caller finds
        // null and allocates a new one.
        MultiClassKey multiClassKey = this.keyRef.getAndSet(null);
        MultiClassKey multiClassKey2 = multiClassKey;
        if(multiClassKey == null) {
            multiClassKey2 = new MultiClassKey();
        }
        multiClassKey2.set(cls, cls2, cls3);
        return multiClassKey2;
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {
        MultiClassKey key = this.getKey(cls, cls2, cls3);
        LoadPath path;
        synchronized (this.cache) {
            path = this.cache.get(key);
        }

        // The key is returned for reuse only after the map read, since the map keeps its own keys
        // from put.
        this.keyRef.set(key);
        return path;
    }

    public boolean isEmptyPath(LoadPath<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {
        synchronized (this.cache) {
            ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> lruCache = this.cache;
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            // Null is stored as EMPTY_PATH so a later get returns a non-null marker instead of
            // looking like a miss.
            if(loadPath == null) {
                loadPath = EMPTY_PATH;
            }

            lruCache.put(multiClassKey, loadPath);
        }
    }
}
