/*
 * Fallback settings manager whose methods do nothing or return fixed defaults: not muted, volume
 * 1.0, an empty status list and an empty version string. Only initialize does any work: it logs a
 * warning, then reports an empty list to any callback registered through setCallback.
 */
package app.ads2;

import android.os.RemoteException;

import java.util.Collections;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * No-op settings manager used when the MobileAdsSettingsManager could not be created.
 */
public final class MobileAdsInitializer extends MobileAdsSettingsStub {

    /** Callback invoked when initialization completes, if registered. */
    private AdInfoListListener callback;

    @Override
    public final void initialize() {
        AdLog.warn("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        // The callback is read when the posted task runs on the main handler, not when initialize
        // is called. So a callback set in between is still notified, and with none set nothing
        // happens.
        AdUtils.MAIN_HANDLER.post(() -> {
            AdInfoListListener listener = callback;
            if (listener != null) {
                try {
                    listener.onAdInfoList(Collections.emptyList());
                } catch (RemoteException e) {
                    AdLog.error("Could not notify onComplete event.", e);
                }
            }
        });
    }

    @Override
    public final void setCallback(AdInfoListListener callback) {
        this.callback = callback;
    }

    @Override
    public final void registerWrapper(String value, IObjectWrapper wrapper) {}

    @Override
    public final void refresh() {}

    @Override
    public final void setMuted(boolean muted) {}

    @Override
    public final List<AdapterStatusParcel> getAdapterStatuses() {
        return Collections.emptyList();
    }

    @Override
    public final void setSetting(String value) {}

    @Override
    public final boolean isMuted() {
        return false;
    }

    @Override
    public final void registerAdapterCreator(IAdStorage creator) {}

    @Override
    public final float getVolume() {
        return 1.0f;
    }

    @Override
    public final void applySetting(String value) {}

    @Override
    public final void setVolume(float volume) {}

    @Override
    public final void attachWrapper(IObjectWrapper wrapper, String value) {}

    @Override
    public final void applySettings(SettingsParcel settings) {}

    @Override
    public final String getVersionString() {
        return "";
    }
}
