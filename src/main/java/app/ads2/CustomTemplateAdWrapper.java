/*
 * Adapts a CustomTemplateAd to ContentProvider. The constructor unwraps the ad's Context, builds a
 * MediaFrameLayout on it and keeps the frame only if the ad accepts it as a click listener;
 * getContentId forwards the template id. Remote failures are logged and turned into null rather
 * than thrown.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;

import app.ads.VideoController;
import app.ads.nativead.ContentProvider;
import app.ads.nativead.MediaFrameLayout;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class CustomTemplateAdWrapper implements ContentProvider {

    private final CustomTemplateAd customTemplateAd;

    private final VideoController videoController = new VideoController();

    private final MediaFrameLayout mediaFrame;

    public CustomTemplateAdWrapper(CustomTemplateAd templateAd) {
        Context context;
        this.customTemplateAd = templateAd;
        MediaFrameLayout mediaFrameLayout = null;
        try {
            // the ad interface declares no checked exceptions; this lets the RemoteException catch compile
            if (false) {
                throw (RemoteException) null;
            }
            // A NullPointerException or RemoteException here is logged and leaves context null, so
            // no frame is built and mediaFrame ends up null.
            context = (Context) ObjectWrapper.unwrap(templateAd.getContextWrapper());
        } catch (NullPointerException | RemoteException e) {
            AdLog.error("", e);
            context = null;
        }
        if (context != null) {
            MediaFrameLayout frame = new MediaFrameLayout(context);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // A false return drops the frame, so mediaFrame is non-null only when a context
                // existed and registration succeeded.
                if (this.customTemplateAd.registerClickListener(ObjectWrapper.wrap(frame))) {
                    mediaFrameLayout = frame;
                }
            } catch (RemoteException e2) {
                AdLog.error("", e2);
            }
        }
        this.mediaFrame = mediaFrameLayout;
    }

    public final CustomTemplateAd getCustomTemplateAd() {
        return this.customTemplateAd;
    }

    @Override
    public final String getContentId() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Returns null when the remote call fails.
            return this.customTemplateAd.getCustomTemplateId();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }
}
