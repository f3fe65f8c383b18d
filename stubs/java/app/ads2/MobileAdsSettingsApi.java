package app.ads2;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stand-in for the ad SDK's settings manager interface, IMobileAdsSettingManager (not in the first
// commit): the calls that MobileAdsSettingsProxy sends.
public interface MobileAdsSettingsApi extends IInterface {
    void initialize();

    void registerWrapper(String value, IObjectWrapper wrapper);

    String getVersionString();

    void registerAdapterCreator(IAdStorage creator);

    void setCallback(AdInfoListListener callback);

    void applySettings(SettingsParcel settings);
}
