package app.ads2;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

// Stand-in for the ad SDK's settings manager stub: takes the calls that
// MobileAdsSettingsProxy sends, by the same codes; the manager's other calls have no code in the first commit.
public abstract class MobileAdsSettingsStub extends BaseStub implements MobileAdsSettingsApi {
    public MobileAdsSettingsStub() {
        super("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    public abstract void refresh();

    public abstract void setMuted(boolean muted);

    public abstract List<AdapterStatusParcel> getAdapterStatuses();

    public abstract void setSetting(String value);

    public abstract boolean isMuted();

    public abstract float getVolume();

    public abstract void applySetting(String value);

    public abstract void setVolume(float volume);

    public abstract void attachWrapper(IObjectWrapper wrapper, String value);

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                initialize();
                break;
            case 6:
                registerWrapper(data.readString(), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 9:
                String version = getVersionString();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            case 11:
                registerAdapterCreator(AdapterCreatorStub.asInterface(data.readStrongBinder()));
                break;
            case 12:
                setCallback(InitializationCallbackStub.asInterface(data.readStrongBinder()));
                break;
            case 14:
                applySettings(ParcelUtils.readParcelable(data, SettingsParcel.CREATOR));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
