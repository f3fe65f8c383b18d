/*
 * Process-wide singleton that opens a key through AppUtils.openUrl, but skips the same key when it
 * comes again within two seconds of the last opening.
 */
package app.adapter5;

import android.content.Context;
import app.util2.AppUtils;


public class RefreshGuard {
    private static RefreshGuard instance;
    private String lastKey;
    private long lastTime;

    private RefreshGuard() {
    }

    public static RefreshGuard getInstance() {
        if (instance == null) {
            instance = new RefreshGuard();
        }
        return instance;
    }

    /**
     * Forgets the last key and time, so the refresh that follows always opens the key, even if it
     * was just opened.
     */
    public void reset(Context context, String key) {
        this.lastKey = null;
        this.lastTime = 0;

        this.refresh(context, key);
    }

    public boolean refresh(Context context, String key) {
        // ignore the same key repeated within two seconds
        boolean equal = AppUtils.StringUtils.isEqual(key, this.lastKey);
        if (equal && System.currentTimeMillis() - this.lastTime < 2000) {
            return false;
        }
        this.lastKey = key;

        AppUtils.openUrl(key, context);

        // The time is recorded after openUrl returns, so the two-second window counts from the end
        // of the last opening.
        this.lastTime = System.currentTimeMillis();
        return true;
    }
}
