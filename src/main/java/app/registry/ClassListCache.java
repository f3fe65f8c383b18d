/*
 * Caches class lists under a three-class MultiClassKey, with every map access guarded by the map's
 * own monitor. get borrows one spare key object held in keyRef for each lookup, while put always
 * stores a new key, so the borrowed key is never held by the map.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ClassListCache {
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference();
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> get(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        List list = null;
        // getAndSet(null) hands the spare key to one caller at a time; a concurrent caller finds
        // null and builds its own key.
        MultiClassKey multiClassKey = this.keyRef.getAndSet(null);
        MultiClassKey multiClassKey2 = multiClassKey;
        if(multiClassKey == null) {
            multiClassKey2 = new MultiClassKey(cls, cls2, cls3);
        } else {
            multiClassKey2.set(cls, cls2, cls3);
        }
        synchronized(this.cache) {
            list = this.cache.get(multiClassKey2);
        }
        // The key is handed back for the next lookup; a miss returns null.
        this.keyRef.set(multiClassKey2);
        return list;
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, List<Class<?>> list) {
        synchronized (this.cache) {
            this.cache.put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }
}
