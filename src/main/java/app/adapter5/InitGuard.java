/*
 * Installs MultiDex for the given context at most once; the static atomic flag makes every later
 * or concurrent call do nothing.
 */
package app.adapter5;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.multidex.MultiDex;

public class InitGuard {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void initOnce(Context context) {
        if (initialized.compareAndSet(false, true)) {
            MultiDex.install(context);
        }
    }
}
