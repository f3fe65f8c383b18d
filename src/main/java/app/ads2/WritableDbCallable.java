/*
 * Defers opening the helper's writable database until call runs, on whatever thread invokes it.
 * Instances come only from create.
 */
package app.ads2;

import java.util.concurrent.Callable;

final class WritableDbCallable implements Callable {
    private final ProcessorHelper dbHelper;

    private WritableDbCallable(final ProcessorHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    static Callable create(final ProcessorHelper dbHelper) {
        return new WritableDbCallable(dbHelper);
    }

    @Override
    public final Object call() {
        return dbHelper.getWritableDatabase();
    }
}
