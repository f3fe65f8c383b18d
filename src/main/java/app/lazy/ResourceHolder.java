/*
 * Hands out compiled SQL statements for one key from a DownloaderFactory and keeps a single cached
 * statement. get checks access first. The first caller after a release receives the cached
 * statement, and any others get fresh ones until that statement is released.
 */
package app.lazy;

import java.util.concurrent.atomic.AtomicBoolean;

import app.sqlite.SqlStatement;

public abstract class ResourceHolder {
    private final DownloaderFactory factory;

    private volatile SqlStatement cached;
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    public ResourceHolder(DownloaderFactory factory) {
        this.factory = factory;
    }

    private SqlStatement create() {
        String key = getKey();
        return factory.compileStatement(key);
    }

    // Only the holder of the first access reuses the cached statement; others get a fresh one.
    private SqlStatement resolve(boolean shouldCache) {
        SqlStatement target;
        if (shouldCache) {
            if (cached == null) {
                cached = create();
            }
            target = cached;
        } else {
            target = create();
        }

        return target;
    }

    public SqlStatement get() {
        prepare();
        // compareAndSet lets exactly one caller claim the cached slot until release resets the
        // flag.
        boolean isFirstAccess = loaded.compareAndSet(false, true);
        return resolve(isFirstAccess);
    }

    protected void prepare() {
        factory.checkAccess();
    }

    protected abstract String getKey();

    public void release(SqlStatement statement) {
        // Releasing a fresh statement leaves the flag set; only handing back the cached one frees
        // the slot.
        if (statement == cached) {
            loaded.set(false);
        }
    }
}
