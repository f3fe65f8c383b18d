package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.OooO0OO_2;
import com.google.android.gms.measurement.internal.m;
import com.google.android.gms.measurement.internal.oo000o_2;
import com.google.android.gms.measurement.internal.w;

import java.util.List;

/**
 * Server-side measurement calls; MeasurementServiceStub fixes their transaction codes and argument
 * order.
 */
public interface MeasurementService extends IInterface {
    void beginSession(w clientRequest);

    /**
     * The result is written back to the caller as a byte array under code 9.
     */
    byte[] bundleEventBytes(oo000o_2 eventParcel, String appId);

    void clearConditionalUserProperty(OooO0OO_2 fileInfo, w clientRequest);

    void endSession(w clientRequest);

    String getAppInstanceId(w clientRequest);

    List<OooO0OO_2> getConditionalUserProperties(String origin, String name, w clientRequest);

    List<OooO0OO_2> getConditionalUserPropertiesByOrigin(String appId, String origin, String name);

    /**
     * The boolean is read last from the parcel under code 15.
     */
    List<m> getUserProperties(String appId, String origin, String name, boolean includeInternal);

    void logEvent(oo000o_2 eventParcel, w clientRequest);

    void logEventFromSource(oo000o_2 eventParcel, String appId, String origin);

    void onActivityEvent(long timestamp, String name, String className, String appId);

    void resetAnalyticsData(w clientRequest);

    void resetSessionState(w clientRequest);

    void setDefaultEventParameters(Bundle bundle, w clientRequest);

    void setUserProperty(m userAttributeValue, w clientRequest);

    void unregisterEventListener(OooO0OO_2 fileInfo);

    List<m> getAllUserProperties(w clientRequest, boolean includeInternal);

    List<m> getUserPropertiesForOrigin(String origin, String name, boolean includeSystem, w clientRequest);
}
