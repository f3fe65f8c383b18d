/*
 * Server-side Binder stub for the measurement service, constructed with the IMeasurementService
 * descriptor. dispatchTransaction maps each transaction code to one interface method, unmarshals
 * its arguments from the data parcel in the order the caller wrote them, calls the abstract method
 * a subclass supplies, then writes a no-exception header and any result to the reply. Subclasses
 * implement only the MeasurementService methods, while all parcel decoding stays in this class.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.ConditionalPropertyParcel;
import com.google.android.gms.measurement.internal.UserAttributeParcel;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.AppMetadata;

import java.util.List;

import app.ads2.ParcelUtils;
import com.google.android.gms.internal.ads.BaseStub;

public abstract class MeasurementServiceStub extends BaseStub implements MeasurementService {
    public MeasurementServiceStub() {
        // The descriptor string names this interface and is handed to BaseStub.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override // com.google.android.gms.internal.ads.BaseStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        List<ConditionalPropertyParcel> list;
        switch (code) {
            case 1:
                logEvent(ParcelUtils.readTypedObject(data, EventParcel.CREATOR), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                // Void methods write only the no-exception header and no payload.
                reply.writeNoException();
                return true;
            case 2:
                setUserProperty(ParcelUtils.readTypedObject(data, UserAttributeParcel.CREATOR), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 3:
            case 8:
            // Codes 3 and 8 are not dispatched here and take the same path as any unknown code.
            default:
                return false;
            case 4:
                beginSession(ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 5:
                logEventFromSource(ParcelUtils.readTypedObject(data, EventParcel.CREATOR), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 6:
                endSession(ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 7:
                AppMetadata clientRequest = ParcelUtils.readTypedObject(data, AppMetadata.CREATOR);
                // Held in locals so the metadata is read before the boolean, matching the parcel
                // layout.
                boolean readBoolean = ParcelUtils.readBoolean(data);
                List<UserAttributeParcel> allUserProperties = getAllUserProperties(clientRequest, readBoolean);
                reply.writeNoException();
                // The exception header must precede the result so the reply holds the header
                // first, then the typed list.
                reply.writeTypedList(allUserProperties);
                return true;
            case 9:
                // The event parcel is read before the app id string.
                byte[] bundleEventBytes = bundleEventBytes(ParcelUtils.readTypedObject(data, EventParcel.CREATOR), data.readString());
                reply.writeNoException();
                reply.writeByteArray(bundleEventBytes);
                return true;
            case 10:
                // Timestamp long first, then the name, class name and app id strings.
                onActivityEvent(data.readLong(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 11:
                String appInstanceId = getAppInstanceId(ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            case 12:
                clearConditionalUserProperty(ParcelUtils.readTypedObject(data, ConditionalPropertyParcel.CREATOR), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 13:
                unregisterEventListener(ParcelUtils.readTypedObject(data, ConditionalPropertyParcel.CREATOR));
                reply.writeNoException();
                return true;
            case 14:
                // Two strings, a boolean, then the metadata, matching getUserPropertiesForOrigin's
                // parameter order.
                List<UserAttributeParcel> userPropertiesForOrigin = getUserPropertiesForOrigin(data.readString(), data.readString(), ParcelUtils.readBoolean(data), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(userPropertiesForOrigin);
                return true;
            case 15:
                // Three strings, then the include-internal boolean.
                List<UserAttributeParcel> userProperties = getUserProperties(data.readString(), data.readString(), data.readString(), ParcelUtils.readBoolean(data));
                reply.writeNoException();
                reply.writeTypedList(userProperties);
                return true;
            case 16:
                // Uses the list local declared at the top of the switch.
                list = getConditionalUserProperties(data.readString(), data.readString(), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            case 17:
                // Three strings, app id, origin and name, with no metadata.
                List<ConditionalPropertyParcel> conditionalUserPropertiesByOrigin = getConditionalUserPropertiesByOrigin(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeTypedList(conditionalUserPropertiesByOrigin);
                return true;
            case 18:
                resetAnalyticsData(ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 19:
                // Bundle first, then metadata, both read as typed objects.
                setDefaultEventParameters(ParcelUtils.readTypedObject(data, Bundle.CREATOR), ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
            case 20:
                resetSessionState(ParcelUtils.readTypedObject(data, AppMetadata.CREATOR));
                reply.writeNoException();
                return true;
        }
    }
}
