/*
 * Gates calls to a remote OMID service, loaded through DynamiteLoader, behind the ADS2621 flag. A
 * static lock guards the shared flags. The first initOmid call loads omidService, and
 * isOmidAvailable asks the service whether it is usable and caches a true answer in sdkAvailable.
 * The create, register, start, finish and obstruction methods act only after that and do nothing
 * or return null while sdkAvailable is false. Each remote call catches RemoteException and
 * NullPointerException (the latter covers a service that failed to load), logs it and falls back
 * to null, false or a no-op.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class OmidManager {

    private static final Object lock = new Object();

    /**
     * This flag is static and so shared by all instances: once any instance has started a load,
     * later initOmid calls return at once.
     */
    private static boolean initAttempted = false;
    /**
     * Set only by isOmidAvailable; a false answer is not cached, so the service is asked again on
     * the next call.
     */
    private static boolean sdkAvailable = false;
    /**
     * Stays null if loading failed, and the catch blocks below then absorb the resulting
     * NullPointerException.
     */
    private MediationService omidService;

    private void initOmid(Context context) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return;
            }
            if (initAttempted) {
                return;
            }

            try {
                // Set before loading, so a failed load is not retried.
                initAttempted = true;

                omidService = DynamiteLoader.loadRemoteObject(
                        context, "com.google.android.gms.ads.omid.DynamiteOmid", OmidStub::asInterface);
            } catch (WrappedException2 e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
    }

    public String getVersionString(Context context) {
        if (GlobalServices.getStorage().get(AdFlags.ADS2621)) {
            try {
                initOmid(context);
                // For example, a service version of 1.3 yields a.1.3, and an empty one yields a.
                // on its own. initOmid runs here even if isOmidAvailable was never called.
                String version = String.valueOf(omidService.getVersion());
                if (version.length() != 0) {
                    return "a.".concat(version);
                }
                return new String("a.");
            } catch (RemoteException | NullPointerException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
        return null;
    }

    public IObjectWrapper createAdSession(
            String customReferenceData,
            WebView webView,
            String contentUrl,
            String description,
            String verificationParametersJson) {
        return createAdSessionWithPartner(
                customReferenceData,
                webView,
                contentUrl,
                description,
                verificationParametersJson,
                "Google");
    }

    public IObjectWrapper createAdSessionWithPartner(
            String customReferenceData,
            WebView webView,
            String contentUrl,
            String description,
            String verificationParametersJson,
            String partnerName) {
        // Only the checks run under the lock, and the remote call below runs outside it; the
        // register, start, finish and obstruction methods use the same pattern.
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return null;
            }
            if (!sdkAvailable) {
                return null;
            }
        }

        try {
            return omidService.createSessionWithPartner(customReferenceData,
                    ObjectWrapper.wrap(webView),
                    contentUrl,
                    description,
                    verificationParametersJson,
                    partnerName);
        } catch (RemoteException | NullPointerException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        return null;
    }

    public void registerAdView(IObjectWrapper omidSession, View view) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return;
            }
            if (!sdkAvailable) {
                return;
            }
        }

        try {
            omidService.registerView(omidSession, ObjectWrapper.wrap(view));
        } catch (RemoteException | NullPointerException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public void finishAdSession(IObjectWrapper omidSession) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return;
            }
            if (!sdkAvailable) {
                return;
            }
        }

        try {
            omidService.finishSession(omidSession);
        } catch (RemoteException | NullPointerException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public void startAdSession(IObjectWrapper omidSession) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return;
            }
            if (!sdkAvailable) {
                return;
            }
        }

        try {
            omidService.startSession(omidSession);
        } catch (RemoteException | NullPointerException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public void addFriendlyObstruction(IObjectWrapper omidSession, View view) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return;
            }
            if (!sdkAvailable) {
                return;
            }
        }

        try {
            omidService.addFriendlyObstruction(omidSession, ObjectWrapper.wrap(view));
        } catch (RemoteException | NullPointerException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public boolean isOmidAvailable(Context context) {
        synchronized (lock) {
            if (!GlobalServices.getStorage().get(AdFlags.ADS2621)) {
                return false;
            }
            // A cached true skips the remote query entirely.
            if (sdkAvailable) {
                return true;
            }

            try {
                initOmid(context);
                // The remote query runs while the lock is held, so concurrent callers wait for it;
                // initOmid re-enters the same monitor, which Java allows.
                sdkAvailable = omidService.isAvailable(ObjectWrapper.wrap(context));
                return sdkAvailable;
            } catch (RemoteException | NullPointerException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
        // Reached only after a caught remote failure.
        return false;
    }
}
