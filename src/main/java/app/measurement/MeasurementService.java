package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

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
    void beginSession(w clientRequest) throws RemoteException;

    /**
     * The result is written back to the caller as a byte array under code 9.
     */
    byte[] bundleEventBytes(oo000o_2 eventParcel, String appId) throws RemoteException;

    void clearConditionalUserProperty(OooO0OO_2 fileInfo, w clientRequest) throws RemoteException;

    void endSession(w clientRequest) throws RemoteException;

    String getAppInstanceId(w clientRequest) throws RemoteException;

    List<OooO0OO_2> getConditionalUserProperties(String origin, String name, w clientRequest) throws RemoteException;

    List<OooO0OO_2> getConditionalUserPropertiesByOrigin(String appId, String origin, String name) throws RemoteException;

    /**
     * The boolean is read last from the parcel under code 15.
     */
    List<m> getUserProperties(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    void logEvent(oo000o_2 eventParcel, w clientRequest) throws RemoteException;

    void logEventFromSource(oo000o_2 eventParcel, String appId, String origin) throws RemoteException;

    void onActivityEvent(long timestamp, String name, String className, String appId) throws RemoteException;

    void resetAnalyticsData(w clientRequest) throws RemoteException;

    void resetSessionState(w clientRequest) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, w clientRequest) throws RemoteException;

    void setUserProperty(m userAttributeValue, w clientRequest) throws RemoteException;

    void unregisterEventListener(OooO0OO_2 fileInfo) throws RemoteException;

    List<m> getAllUserProperties(w clientRequest, boolean includeInternal) throws RemoteException;

    List<m> getUserPropertiesForOrigin(String origin, String name, boolean includeSystem, w clientRequest) throws RemoteException;
}
