// Stand-in for the ad SDK's ad overlay info (the served class of that name
// has other fields): what the overlay intent carries to AdOverlayActivity. The listeners and the
// ad's web view go as object wrappers, as across a binder.
package ads.overlay;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import ads.search.AppSettingsParcel;

import app.ads2.AdEventListener2;
import app.ads2.AdWebView;
import app.ads2.KeyValueCallback;
import app.ads2.Listener2;
import app.ads2.VersionInfo;

public final class AdOverlayInfoParcel extends AbstractSafeParcelable {
    static final String EXTRA = "ads.overlay.AdOverlayInfo";

    public static final Parcelable.Creator<AdOverlayInfoParcel> CREATOR = new Parcelable.Creator<AdOverlayInfoParcel>() {
        @Override
        public AdOverlayInfoParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            AdOverlayInfoParcel info = new AdOverlayInfoParcel();
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: info.OooOO0 = SafeParcelReader.createParcelable(parcel, header, OverlayIntentParcel.CREATOR); break;
                    case 3: info.OooOO0O = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 4: info.OooOO0o = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 5: info.OooOOO0 = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 6: info.OooOOO = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 7: info.OooOOOO = SafeParcelReader.createString(parcel, header); break;
                    case 8: info.OooOOOo = SafeParcelReader.readBoolean(parcel, header); break;
                    case 9: info.OooOOo0 = SafeParcelReader.createString(parcel, header); break;
                    case 10: info.OooOOo = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 11: info.OooOOoo = SafeParcelReader.readInt(parcel, header); break;
                    case 12: info.OooOo00 = SafeParcelReader.readInt(parcel, header); break;
                    case 13: info.OooOo0 = SafeParcelReader.createString(parcel, header); break;
                    case 14: info.OooOo0O = SafeParcelReader.createParcelable(parcel, header, VersionInfo.CREATOR); break;
                    case 15: info.OooOo0o = SafeParcelReader.createString(parcel, header); break;
                    case 16: info.OooOo = SafeParcelReader.createParcelable(parcel, header, AppSettingsParcel.CREATOR); break;
                    case 17: info.OooOoO0 = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return info;
        }

        @Override
        public AdOverlayInfoParcel[] newArray(int size) {
            return new AdOverlayInfoParcel[size];
        }
    };

    public OverlayIntentParcel OooOO0;
    public Listener2 OooOO0O;
    public OverlayLifecycleListener OooOO0o;
    public AdWebView OooOOO0;
    public KeyValueCallback OooOOO;
    public String OooOOOO;
    public boolean OooOOOo;
    public String OooOOo0;
    public OverlayActionListener OooOOo;
    public int OooOOoo;
    public int OooOo00;
    public String OooOo0;
    public VersionInfo OooOo0O;
    public String OooOo0o;
    public AppSettingsParcel OooOo;
    public AdEventListener2 OooOoO0;

    private AdOverlayInfoParcel() {
    }

    /**
     * An HTML overlay (type 3): the ad's page in a new web view, from its base URL and HTML.
     */
    public AdOverlayInfoParcel(Listener2 clickListener, OverlayLifecycleListener lifecycleListener,
            OverlayActionListener actionListener, AdWebView webView, int orientation, VersionInfo versionInfo,
            String debugDialog, AppSettingsParcel settings, String baseUrl, String html) {
        this.OooOO0O = clickListener;
        this.OooOO0o = lifecycleListener;
        this.OooOOo = actionListener;
        this.OooOOO0 = webView;
        this.OooOOoo = orientation;
        this.OooOo0O = versionInfo;
        this.OooOo0o = debugDialog;
        this.OooOo = settings;
        this.OooOOOO = baseUrl;
        this.OooOOo0 = html;
        this.OooOo00 = 3;
    }

    /**
     * The info the intent carries, or null when it carries none.
     */
    public static AdOverlayInfoParcel OooO0o(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(EXTRA);
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(AdOverlayInfoParcel.class.getClassLoader());
        return bundle.getParcelable(EXTRA);
    }

    /**
     * Puts the info into the intent, where OooO0o reads it.
     */
    public static void OooO00o(Intent intent, AdOverlayInfoParcel info) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(EXTRA, info);
        intent.putExtra(EXTRA, bundle);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, OooOO0, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, wrap(OooOO0O), false);
        SafeParcelWriter.writeIBinder(parcel, 4, wrap(OooOO0o), false);
        SafeParcelWriter.writeIBinder(parcel, 5, wrap(OooOOO0), false);
        SafeParcelWriter.writeIBinder(parcel, 6, wrap(OooOOO), false);
        SafeParcelWriter.writeString(parcel, 7, OooOOOO, false);
        SafeParcelWriter.writeBoolean(parcel, 8, OooOOOo);
        SafeParcelWriter.writeString(parcel, 9, OooOOo0, false);
        SafeParcelWriter.writeIBinder(parcel, 10, wrap(OooOOo), false);
        SafeParcelWriter.writeInt(parcel, 11, OooOOoo);
        SafeParcelWriter.writeInt(parcel, 12, OooOo00);
        SafeParcelWriter.writeString(parcel, 13, OooOo0, false);
        SafeParcelWriter.writeParcelable(parcel, 14, OooOo0O, flags, false);
        SafeParcelWriter.writeString(parcel, 15, OooOo0o, false);
        SafeParcelWriter.writeParcelable(parcel, 16, OooOo, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 17, wrap(OooOoO0), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    private static IBinder wrap(Object value) {
        return value == null ? null : ObjectWrapper.wrap(value).asBinder();
    }

    @SuppressWarnings("unchecked")
    private static <T> T unwrap(IBinder binder) {
        return binder == null ? null : (T) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
    }
}
