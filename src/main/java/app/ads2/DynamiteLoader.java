/*
 * Loads the ads dynamite module, preferring the remote version, then either instantiates the named
 * class from it and converts the returned IBinder with the given transformer, or returns the
 * module's context. Any failure in loading, instantiating or converting is wrapped in
 * WrappedException2.
 */
package app.ads2;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteLoader {
    public static <T> T loadRemoteObject(Context context, String msg, Transformer3<IBinder, T> defaultValue) throws WrappedException2 {
        try {
            return defaultValue.apply(loadModule(context).instantiate(msg));
        } catch (Exception e) {
            throw new WrappedException2(e);
        }
    }

    public static Context loadRemoteContext(Context context) throws WrappedException2 {
        return loadModule(context).getModuleContext();
    }

    private static DynamiteModule loadModule(Context context) throws WrappedException2 {
        try {
            return DynamiteModule.load(context, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.ads.dynamite");
        } catch (Exception e) {
            throw new WrappedException2(e);
        }
    }
}
