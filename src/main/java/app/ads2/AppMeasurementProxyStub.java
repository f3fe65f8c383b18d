/*
 * Binder stub base that unpacks incoming measurement-proxy transactions and hands them to the
 * abstract IAppMeasurementService methods that subclasses implement. The constructor gives
 * BaseStub the interface descriptor. dispatchTransaction reads arguments from the request parcel
 * in the order the caller wrote them and calls the matching method. It then writes a no-exception
 * marker, plus any result, to the reply parcel. Unknown codes return false, reporting the
 * transaction as unhandled.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;
import java.util.Map;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AppMeasurementProxyStub extends BaseStub implements IAppMeasurementService {
    public AppMeasurementProxyStub() {
        // Descriptor handed to BaseStub, naming the interface this stub answers to.
        super("com.google.android.gms.ads.measurement.IAppMeasurementProxy");
    }

    @Override // com.google.android.gms.internal.ads.BaseStub
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Dispatches each binder transaction code to its proxy method.
        switch (i) {
            // Codes 1, 3, 4, 7, 8, 13, 14 and 15 return nothing: they break out of the switch and
            // share the writeNoException and return true at the end.
            case 1:
                setDefaultEventParameters(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                break;
            case 2:
                // Value-returning codes write the no-exception marker before the result and return
                // straight away, skipping the shared tail. The caller reads the exception status
                // first, so the marker must precede the result.
                Bundle bundle = getEventParams(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeParcelableResult(parcel2, bundle);
                return true;
            case 3:
                // Java evaluates arguments left to right, so the two strings are read before the
                // Bundle, matching the order in which they were written.
                logEvent(parcel.readString(), parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                break;
            case 4:
                // The strong binder is converted with IObjectWrapper.Stub.asInterface before being
                // passed on.
                registerEventListener(parcel.readString(), parcel.readString(), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            case 5:
                // The third argument is a boolean read through ParcelUtils. The returned map goes
                // back through writeMap.
                Map userProperties = getUserProperties(parcel.readString(), parcel.readString(), ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                parcel2.writeMap(userProperties);
                return true;
            case 6:
                int maxUserProperties = getMaxUserProperties(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(maxUserProperties);
                return true;
            case 7:
                logEventInternal(ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                break;
            case 8:
                clearConditionalUserProperty(parcel.readString(), parcel.readString(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
                break;
            case 9:
                List conditionalUserProperties = getConditionalUserProperties(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                parcel2.writeList(conditionalUserProperties);
                return true;
            case 10:
                String appName = getAppName();
                parcel2.writeNoException();
                parcel2.writeString(appName);
                return true;
            case 11:
                String gmpAppId = getGmpAppId();
                parcel2.writeNoException();
                parcel2.writeString(gmpAppId);
                return true;
            case 12:
                long generateEventId = generateEventId();
                parcel2.writeNoException();
                parcel2.writeLong(generateEventId);
                return true;
            case 13:
                beginAdUnitExposure(parcel.readString());
                break;
            case 14:
                endAdUnitExposure(parcel.readString());
                break;
            case 15:
                // Here the binder is read first and the two strings after it; reordering these
                // reads would misparse the parcel.
                setCurrentScreen(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString());
                break;
            case 16:
                String currentScreenClass = getCurrentScreenClass();
                parcel2.writeNoException();
                parcel2.writeString(currentScreenClass);
                return true;
            case 17:
                String currentScreenName = getCurrentScreenName();
                parcel2.writeNoException();
                parcel2.writeString(currentScreenName);
                return true;
            case 18:
                String appInstanceId = getAppInstanceId();
                parcel2.writeNoException();
                parcel2.writeString(appInstanceId);
                return true;
            // Codes outside 1 to 18 are reported as unhandled.
            default:
                return false;
        }
        // Shared tail for the void codes: the reply still carries the no-exception marker, so the
        // caller's exception check succeeds.
        parcel2.writeNoException();
        return true;
    }
}
