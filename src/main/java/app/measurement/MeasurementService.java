/*
 * Binder interface for the measurement service: each method matches one transaction code that
 * MeasurementServiceStub decodes, so the parameter order here fixes the order in which arguments
 * are read from the parcel. Methods take either an AppMetadata or plain app id and origin strings.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.ConditionalPropertyParcel;
import com.google.android.gms.measurement.internal.UserAttributeParcel;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.AppMetadata;

import java.util.List;

public interface MeasurementService extends IInterface {
    void beginSession(AppMetadata clientRequest) throws RemoteException;

    /**
     * Transaction 9; the stub writes the returned bytes straight into the reply.
     */
    byte[] bundleEventBytes(EventParcel eventParcel, String appId) throws RemoteException;

    void clearConditionalUserProperty(ConditionalPropertyParcel conditionalProperty, AppMetadata clientRequest) throws RemoteException;

    void endSession(AppMetadata clientRequest) throws RemoteException;

    String getAppInstanceId(AppMetadata clientRequest) throws RemoteException;

    List<ConditionalPropertyParcel> getConditionalUserProperties(String origin, String name, AppMetadata clientRequest) throws RemoteException;

    List<ConditionalPropertyParcel> getConditionalUserPropertiesByOrigin(String appId, String origin, String name) throws RemoteException;

    /**
     * Transaction 15; three strings and then a boolean are read in this order.
     */
    List<UserAttributeParcel> getUserProperties(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    void logEvent(EventParcel eventParcel, AppMetadata clientRequest) throws RemoteException;

    void logEventFromSource(EventParcel eventParcel, String appId, String origin) throws RemoteException;

    /**
     * Transaction 10; the long timestamp is read before the three strings.
     */
    void onActivityEvent(long timestamp, String name, String className, String appId) throws RemoteException;

    void resetAnalyticsData(AppMetadata clientRequest) throws RemoteException;

    void resetSessionState(AppMetadata clientRequest) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, AppMetadata clientRequest) throws RemoteException;

    void setUserProperty(UserAttributeParcel userAttributeValue, AppMetadata clientRequest) throws RemoteException;

    void unregisterEventListener(ConditionalPropertyParcel conditionalProperty) throws RemoteException;

    List<UserAttributeParcel> getAllUserProperties(AppMetadata clientRequest, boolean includeInternal) throws RemoteException;

    /**
     * Transaction 14; here the metadata comes last, unlike most methods.
     */
    List<UserAttributeParcel> getUserPropertiesForOrigin(String origin, String name, boolean includeSystem, AppMetadata clientRequest) throws RemoteException;
}
