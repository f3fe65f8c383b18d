/*
 * Loads an implementation of T over two paths and falls back to loadFallback when both yield null.
 * One path is remote (loadRemoteImpl); the other is local, through a ClientApi object created once
 * by reflection. Subclasses supply all three loaders, and load picks the order from the caller's
 * flag, Play services availability, whether the local dynamite module is newer than the remote
 * one, and a flag that forces remote-first loading. A RemoteException on either path is logged and
 * turned into null so the other path is tried.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamite.DynamiteModule;

abstract class ClientLoader<T> {
    /**
     * Resolved once when the class initializes. If it is null, every local load logs an error and
     * returns null.
     */
    private static final ClientAdsService clientApi = loadClientApi();

    private final T loadLocal() {
        ClientAdsService clientAds = clientApi;
        if (clientAds == null) {
            AdLog.error("ClientApi class cannot be loaded.");
            return null;
        }
        try {
            return loadFromClientApi(clientAds);
        } catch (RemoteException e) {
            AdLog.error("Cannot invoke local loader using ClientApi class.", e);
            return null;
        }
    }

    /**
     * Creates the ClientApi class through BannerLoader's class loader and its no-argument
     * constructor. If the result is a binder, its local interface is used when it implements
     * ClientAdsService; otherwise the binder is wrapped in ClientApiProxy. Any exception here
     * yields null.
     */
    private static ClientAdsService loadClientApi() {
        try {
            Object newInstance = BannerLoader.class.getClassLoader().loadClass("com.google.android.gms.ads.internal.ClientApi").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            if (newInstance instanceof IBinder) {
                IBinder iBinder = (IBinder) newInstance;
                if (iBinder == null) {
                    return null;
                }
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IClientApi");
                if (queryLocalInterface instanceof ClientAdsService) {
                    return (ClientAdsService) queryLocalInterface;
                }
                return new ClientApiProxy(iBinder);
            }
            AdLog.error("ClientApi class is not an instance of IBinder.");
            return null;
        } catch (Exception unused) {
            AdLog.error("Failed to instantiate ClientApi class.");
            return null;
        }
    }

    private final T loadRemote() {
        try {
            return loadRemoteImpl();
        } catch (RemoteException e) {
            AdLog.error("Cannot invoke remote loader.", e);
            return null;
        }
    }

    protected abstract T loadFromClientApi(ClientAdsService clientAds) throws RemoteException;

    /**
     * A true argument selects the local-first path at once. Without it, local-first is still
     * chosen when Play services are unavailable or the local module version exceeds the remote
     * one.
     */
    public final T load(Context context, boolean pteroNoObfuscate) {
        boolean fallbackToLocal = pteroNoObfuscate;
        if (!fallbackToLocal) {
            GlobalServices.getAppSettings();
            if (!AdUtils.isGooglePlayServicesAvailable(context, 12451000)) {
                AdLog.info("Google Play Services is not available.");
                fallbackToLocal = true;
            }
        }
        // Example: local version 5 and remote version 3 makes this true and selects local-first;
        // equal versions leave the earlier choice unchanged.
        boolean remoteVersion = DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite") > DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite");
        if (remoteVersion) {
            fallbackToLocal = true;
        }
        AdFlags.initialize(context);
        T result;
        // forceDynamiteLoading overrides every reason for local-first loading and sends the call
        // down the remote-first branch.
        if (fallbackToLocal && !DynamiteFlags.forceDynamiteLoading.get().booleanValue()) {
            result = loadLocal();
            if (result == null) {
                result = loadRemote();
            }
        } else {
            result = loadRemote();
            boolean shouldRetry = result == null;
            // When the remote load returned null, a ping is sent with a probability of one in
            // sampleRate. With a rate of 100, nextInt returns 0 about once per 100 calls; nextInt
            // needs a positive rate.
            if (shouldRetry) {
                int randomRate = RetryFlags.sampleRate.get().intValue();
                if (GlobalServices.getRandom().nextInt(randomRate) == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "dynamite_load");
                    // Inside this branch shouldRetry is true, so is_missing is written as 1.
                    bundle.putInt("is_missing", shouldRetry ? 1 : 0);
                    GlobalServices.getAppSettings().sendPing(context, GlobalServices.getSdkVersion().afmaVersion, "gmob-apps", bundle, true);
                }
            }
            if (result == null) {
                result = loadLocal();
            }
        }
        // loadFallback runs only when both paths returned null.
        return result == null ? loadFallback() : result;
    }

    protected abstract T loadFallback();

    protected abstract T loadRemoteImpl() throws RemoteException;
}
