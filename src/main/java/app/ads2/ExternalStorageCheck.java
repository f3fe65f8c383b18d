/*
 * Callable that yields Boolean true only when external storage state equals "mounted"; any other
 * state yields false.
 */
package app.ads2;

import android.os.Environment;

import java.util.concurrent.Callable;

final class ExternalStorageCheck implements Callable {
    ExternalStorageCheck() {
    }

    @Override
    public final Object call() {
        return Boolean.valueOf("mounted".equals(Environment.getExternalStorageState()));
    }
}
