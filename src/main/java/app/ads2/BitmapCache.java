/*
 * Thread-safe map from integer ids to bitmaps. getBitmap returns null for an unknown id, and a
 * null id throws from ConcurrentHashMap.
 */
package app.ads2;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapCache {
    private Map<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();
    private AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Returns the bitmap associated with the provided id
     */
    public Bitmap getBitmap(Integer id) {
        return bitmaps.get(id);
    }
}
