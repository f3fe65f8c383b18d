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
                    case 2: info.intentInfo = SafeParcelReader.createParcelable(parcel, header, OverlayIntentParcel.CREATOR); break;
                    case 3: info.clickListener = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 4: info.lifecycleListener = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 5: info.adWebView = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 6: info.keyValueCallback = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 7: info.baseUrl = SafeParcelReader.createString(parcel, header); break;
                    case 8: info.customClose = SafeParcelReader.readBoolean(parcel, header); break;
                    case 9: info.html = SafeParcelReader.createString(parcel, header); break;
                    case 10: info.actionListener = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
                    case 11: info.orientation = SafeParcelReader.readInt(parcel, header); break;
                    case 12: info.overlayType = SafeParcelReader.readInt(parcel, header); break;
                    case 13: info.url = SafeParcelReader.createString(parcel, header); break;
                    case 14: info.versionInfo = SafeParcelReader.createParcelable(parcel, header, VersionInfo.CREATOR); break;
                    case 15: info.debugDialog = SafeParcelReader.createString(parcel, header); break;
                    case 16: info.settings = SafeParcelReader.createParcelable(parcel, header, AppSettingsParcel.CREATOR); break;
                    case 17: info.eventListener = unwrap(SafeParcelReader.readIBinder(parcel, header)); break;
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

    public OverlayIntentParcel intentInfo;
    public Listener2 clickListener;
    public OverlayLifecycleListener lifecycleListener;
    public AdWebView adWebView;
    public KeyValueCallback keyValueCallback;
    public String baseUrl;
    public boolean customClose;
    public String html;
    public OverlayActionListener actionListener;
    public int orientation;
    public int overlayType;
    public String url;
    public VersionInfo versionInfo;
    public String debugDialog;
    public AppSettingsParcel settings;
    public AdEventListener2 eventListener;

    private AdOverlayInfoParcel() {
    }

    /**
     * An HTML overlay (type 3): the ad's page in a new web view, from its base URL and HTML.
     */
    public AdOverlayInfoParcel(Listener2 clickListener, OverlayLifecycleListener lifecycleListener,
            OverlayActionListener actionListener, AdWebView webView, int orientation, VersionInfo versionInfo,
            String debugDialog, AppSettingsParcel settings, String baseUrl, String html) {
        this.clickListener = clickListener;
        this.lifecycleListener = lifecycleListener;
        this.actionListener = actionListener;
        this.adWebView = webView;
        this.orientation = orientation;
        this.versionInfo = versionInfo;
        this.debugDialog = debugDialog;
        this.settings = settings;
        this.baseUrl = baseUrl;
        this.html = html;
        this.overlayType = 3;
    }

    /**
     * The info the intent carries, or null when it carries none.
     */
    public static AdOverlayInfoParcel fromIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(EXTRA);
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(AdOverlayInfoParcel.class.getClassLoader());
        return bundle.getParcelable(EXTRA);
    }

    /**
     * Puts the info into the intent, where fromIntent reads it.
     */
    public static void addToIntent(Intent intent, AdOverlayInfoParcel info) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(EXTRA, info);
        intent.putExtra(EXTRA, bundle);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, intentInfo, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, wrap(clickListener), false);
        SafeParcelWriter.writeIBinder(parcel, 4, wrap(lifecycleListener), false);
        SafeParcelWriter.writeIBinder(parcel, 5, wrap(adWebView), false);
        SafeParcelWriter.writeIBinder(parcel, 6, wrap(keyValueCallback), false);
        SafeParcelWriter.writeString(parcel, 7, baseUrl, false);
        SafeParcelWriter.writeBoolean(parcel, 8, customClose);
        SafeParcelWriter.writeString(parcel, 9, html, false);
        SafeParcelWriter.writeIBinder(parcel, 10, wrap(actionListener), false);
        SafeParcelWriter.writeInt(parcel, 11, orientation);
        SafeParcelWriter.writeInt(parcel, 12, overlayType);
        SafeParcelWriter.writeString(parcel, 13, url, false);
        SafeParcelWriter.writeParcelable(parcel, 14, versionInfo, flags, false);
        SafeParcelWriter.writeString(parcel, 15, debugDialog, false);
        SafeParcelWriter.writeParcelable(parcel, 16, settings, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 17, wrap(eventListener), false);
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
