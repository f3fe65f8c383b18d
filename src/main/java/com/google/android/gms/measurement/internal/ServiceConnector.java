/*
 * Connects the measurement client to a MeasurementService and runs client requests against it,
 * queuing them while no service is held. Most request methods build an AppMetadata through
 * buildRequest, some first write the data to the local event store, and each then wraps the
 * service call in a task passed to runOrQueue. runOrQueue runs the task at once if a service
 * reference is held; otherwise it queues the task, up to 1000 of them, and calls connect. When
 * setService receives a service, it stores it, restarts the timers and flushes the queue in order.
 * shouldUseRemoteService decides whether connect goes through the connection's remote path or
 * binds the app's own AppMeasurementService, and caches that choice in a field and in preferences.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import analytics.internal.IBundleReceiver;
import app.common.client.Preconditions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.stats.ConnectionTracker;
import app.measurement.MeasurementService;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Most methods start with OooO0oo() and checkInitialized() before reading state. queuedTasks is an
 * unsynchronized ArrayList, and useRemoteService is the only volatile field.
 */
public final class ServiceConnector extends ScionComponent
{
    /**
     * Tasks waiting for a service. processQueuedTasks runs them in insertion order, and runOrQueue
     * caps their number at 1000.
     */
    private final List<Runnable> queuedTasks = new ArrayList<>();
    /**
     * Started again through restartTimers each time setService runs.
     */
    private final HourTimer connectedTimer;
    private final MeasurementServiceConnection connection;
    /**
     * Non-null exactly when isConnected() is true. Only setService sets it, and clearService,
     * onServiceDisconnected and disconnect clear it.
     */
    private MeasurementService boundService;
    /**
     * Cached answer of shouldUseRemoteService. It is null until first decided, and Oooo0O0 returns
     * it unchanged.
     */
    private volatile Boolean useRemoteService;
    private final DelayedRunnable idleDisconnect;
    /**
     * Armed by runOrQueue each time a task is queued, and cancelled when processQueuedTasks
     * flushes the queue.
     */
    private final DelayedRunnable queuedTooLong;

    protected ServiceConnector(Scion appContext)
    {
        super(appContext);
        connectedTimer = new HourTimer(appContext.getClock());
        // The connection and both delayed tasks receive this instance when they are built.
        connection = new MeasurementServiceConnection(this);
        idleDisconnect = new InactivityDisconnectTask(this, appContext);
        queuedTooLong = new QueuedTooLongTask(this, appContext);
    }

    // Binds to the remote service when it is used, otherwise to the app's own AppMeasurementService.
    final void connect()
    {
        OooO0oo();
        checkInitialized();
        // A service is already held, so there is nothing to bind and a repeated connect does
        // nothing.
        if (isConnected())
        {
            return;
        }

        if (shouldUseRemoteService())
        {
            // The remote path hands binding to the connection and returns without checking the
            // manifest.
            connection.OooO0OO();
            return;
        }

        // When this config check is true and the remote service is not used, no local binding is
        // tried and nothing is logged.
        if (scion.getConfig().Oooo00O())
        {
            return;
        }

        scion.OooO0Oo();
        // Asks the package manager whether AppMeasurementService is declared in this app before
        // binding. A null or empty result falls through to the error log.
        List<ResolveInfo> services = scion.getContext().getPackageManager()
                .queryIntentServices(new Intent()
                        .setClassName(scion.getContext(), "com.google.android.gms.measurement.AppMeasurementService"),
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (services != null && services.size() > 0)
        {
            // The bind intent carries the START action and an explicit component in this app's own
            // package.
            Intent intent = new Intent("com.google.android.gms.measurement.START");
            Context context = scion.getContext();
            scion.OooO0Oo();
            intent.setComponent(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
            connection.OooO0O0(intent);
            return;
        }
        // Neither path applies, so the tasks already queued remain queued.
        scion.getLog().error().log("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
    }

    private final boolean Oooo00O()
    {
        scion.OooO0Oo();
        return true;
    }

    /**
     * Called from setService before the queue flush, and from other classes through the static
     * restartTimers accessor.
     */
    private final void restartTimers()
    {
        OooO0oo();
        connectedTimer.start();
        DelayedRunnable idleTask = idleDisconnect;
        scion.getConfig();
        // Reschedules idleDisconnect with the delay read from the ServiceFlags.idleDisconnectMillis flag.
        idleTask.schedule(ServiceFlags.idleDisconnectMillis.get(null).longValue());
    }

    /**
     * Runs queued tasks in insertion order. A RuntimeException from one task is logged and the
     * remaining tasks still run. A task must not add to queuedTasks while the loop iterates, or
     * the ArrayList iterator throws. setService prevents this by making isConnected() true first,
     * so runOrQueue runs nested tasks directly.
     */
    private final void processQueuedTasks()
    {
        OooO0oo();
        scion.getLog().verbose().log("Processing queued up service tasks", queuedTasks.size());
        for (Runnable runnable : queuedTasks)
        {
            try
            {
                runnable.run();
            }
            catch (RuntimeException exception)
            {
                scion.getLog().error().log("Task exception while flushing queue", exception);
            }
        }

        // The queue is emptied and queuedTooLong cancelled only after every task has run.
        queuedTasks.clear();
        queuedTooLong.cancel();
    }

    // Runs the task now when connected, otherwise queues it and starts connecting.
    private final void runOrQueue(Runnable runnable)
    {
        OooO0oo();
        if (isConnected())
        {
            runnable.run();
            return;
        }

        // The cap is checked before adding. With 1000 tasks already queued, the next one is
        // dropped with an error log and connect is not called, so that request is lost.
        int queued = queuedTasks.size();
        scion.getConfig();
        if (queued >= 1000L)
        {
            scion.getLog().error().log("Discarding data. Max runnable queue size reached");
            return;
        }
        queuedTasks.add(runnable);
        // Each queued task re-arms queuedTooLong with 60000 ms (60 s), so the delay counts from the most
        // recent queued task.
        queuedTooLong.schedule(60000L);
        // connect is called for every queued task and returns early if a service arrived in the
        // meantime.
        connect();
    }

    /**
     * Package-level static accessors that give other classes in the package access to this
     * connector's private fields and methods.
     */
    static MeasurementServiceConnection getConnection(ServiceConnector connector)
    {
        return connector.connection;
    }

    static MeasurementService getService(ServiceConnector connector)
    {
        return connector.boundService;
    }

    /**
     * Drops the held service, so isConnected() turns false and later requests are queued again.
     */
    static void clearService(ServiceConnector connector, MeasurementService service)
    {
        connector.boundService = null;
    }

    /**
     * Acts only when a service is held. It clears the reference, logs, and calls connect to start
     * a new binding. A further disconnect notice while no service is held is ignored.
     */
    static void onServiceDisconnected(ServiceConnector connector, ComponentName name)
    {
        connector.OooO0oo();
        if (connector.boundService != null)
        {
            connector.boundService = null;
            connector.scion.getLog().verbose().log("Disconnected from device MeasurementService", name);
            connector.OooO0oo();
            connector.connect();
        }
    }

    static void processQueuedTasks(ServiceConnector connector)
    {
        connector.processQueuedTasks();
    }

    static void restartTimers(ServiceConnector connector)
    {
        connector.restartTimers();
    }

    @Override
    protected final boolean onInitialize()
    {
        return false;
    }

    protected final void logEvent(EventParcel event, String origin)
    {
        // The event must be non-null. It is written to the local store at once, and the store's
        // boolean result is passed to SendEventTask together with the event and a request that
        // includes the session tag.
        Preconditions.checkNotNull(event);
        OooO0oo();
        checkInitialized();
        Oooo00O();
        boolean stored = scion.getLocalEventStore().OooOo0O(event);
        AppMetadata request = buildRequest(true);
        runOrQueue(new SendEventTask(this, true, request, stored, event, origin));
    }

    public final void bundleEvent(IBundleReceiver receiver, EventParcel event, String origin)
    {
        OooO0oo();
        checkInitialized();
        // Any status from getPlayServicesStatus(12451000) other than SUCCESS makes the receiver
        // get an empty byte array at once, and no task is queued.
        if (scion.getUtils().getPlayServicesStatus(12451000) != ConnectionResult.SUCCESS)
        {
            scion.getLog().warning().log("Not bundling data. Service unavailable or out of date");
            scion.getUtils().returnBytes(receiver, new byte[0]);
            return;
        }
        runOrQueue(new BundleEventTask(this, event, origin, receiver));
    }

    /**
     * Each pass reads up to 100 stored parcels and sends them in one batch. The loop goes on only
     * while a pass returned exactly 100, for at most 1001 passes. For example, reads of 100, 100
     * and then 40 give three passes, and the third sends 40 stored parcels followed by
     * pendingParcel.
     */
    final void sendParcels(MeasurementService service, AbstractSafeParcelable pendingParcel, AppMetadata request)
    {
        OooO0oo();
        checkInitialized();
        Oooo00O();
        scion.getConfig();
        int batchSize = 100;
        // Sends stored records in batches of 100 until a shorter batch is read
        for (int batch = 0; batch < 1001 && batchSize == 100; batch++)
        {
            List<AbstractSafeParcelable> parcels = new ArrayList<>();
            List<AbstractSafeParcelable> stored = scion.getLocalEventStore().OooOOOo(100);
            if (stored != null)
            {
                parcels.addAll(stored);
                batchSize = stored.size();
            }
            else
            {
                batchSize = 0;
            }
            // pendingParcel is added only to a batch shorter than 100, so it is sent after all
            // stored parcels read in this call.
            if (pendingParcel != null && batchSize < 100)
            {
                parcels.add(pendingParcel);
            }
            int count = parcels.size();
            for (int index = 0; index < count; index++)
            {
                AbstractSafeParcelable parcel = parcels.get(index);
                // Dispatches on runtime type. A RemoteException is logged for that one parcel and
                // the rest of the batch is still sent. Any other parcel type is discarded with an
                // error log.
                if (parcel instanceof EventParcel)
                {
                    try
                    {
                        service.logEvent((EventParcel) parcel, request);
                    }
                    catch (RemoteException exception)
                    {
                        scion.getLog().error().log("Failed to send event to the service", exception);
                    }
                }
                else if (parcel instanceof UserAttributeParcel)
                {
                    try
                    {
                        service.setUserProperty((UserAttributeParcel) parcel, request);
                    }
                    catch (RemoteException exception)
                    {
                        scion.getLog().error().log("Failed to send user property to the service", exception);
                    }
                }
                else if (parcel instanceof ConditionalPropertyParcel)
                {
                    try
                    {
                        service.clearConditionalUserProperty((ConditionalPropertyParcel) parcel, request);
                    }
                    catch (RemoteException exception)
                    {
                        scion.getLog().error().log("Failed to send conditional user property to the service", exception);
                    }
                }
                else
                {
                    scion.getLog().error().log("Discarding data. Unrecognized parcel type.");
                }
            }
        }
    }

    /**
     * The request is built without a session tag. The local store's OooOOo0 then runs immediately,
     * even if ResetAnalyticsDataTask has to wait in the queue.
     */
    protected final void OooOOo0()
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        Oooo00O();
        scion.getLocalEventStore().OooOOo0();
        runOrQueue(new ResetAnalyticsDataTask(this, request));
    }

    protected final void setConditionalUserProperty(ConditionalPropertyParcel property)
    {
        // The property must be non-null. It is stored locally first, and the task receives both a
        // copy made here and the original instance.
        Preconditions.checkNotNull(property);
        OooO0oo();
        checkInitialized();
        scion.OooO0Oo();
        boolean stored = scion.getLocalEventStore().OooOo0(property);
        ConditionalPropertyParcel propertyCopy = new ConditionalPropertyParcel(property);
        AppMetadata request = buildRequest(true);
        runOrQueue(new SendConditionalPropertyTask(this, true, request, stored, propertyCopy, property));
    }

    protected final void setService(MeasurementService service)
    {
        OooO0oo();
        // The service must be non-null; checkNotNull runs before anything is stored.
        Preconditions.checkNotNull(service);
        // The service is stored before the queue is flushed, so isConnected() is true while queued
        // tasks run and any task they submit runs at once instead of being queued again.
        boundService = service;
        // restartTimers runs before the flush, so its reset and rescheduling are in place before queued
        // tasks run.
        restartTimers();
        processQueuedTasks();
    }

    protected final void OooOo0(Screen settings)
    {
        OooO0oo();
        checkInitialized();
        // Queues SendCurrentScreenTask directly, without building a request or writing to the
        // local store.
        runOrQueue(new SendCurrentScreenTask(this, settings));
    }

    protected final void resetSessionState(boolean clearStored)
    {
        OooO0oo();
        checkInitialized();
        // With clearStored true, the local store's OooOOo0 runs at once. The reset task is queued
        // only if OooOoOO() is true, so a remote service below minServiceVersion gets no task even
        // though the store may already have been cleared.
        if (clearStored)
        {
            Oooo00O();
            scion.getLocalEventStore().OooOOo0();
        }
        if (OooOoOO())
        {
            AppMetadata request = buildRequest(false);
            runOrQueue(new ResetSessionStateTask(this, request));
        }
    }

    public final void setDefaultEventParameters(Bundle bundle)
    {
        OooO0oo();
        checkInitialized();
        // The bundle is handed to the task as given, with a request that has no session tag.
        AppMetadata request = buildRequest(false);
        runOrQueue(new SendDefaultEventParamsTask(this, request, bundle));
    }

    protected final void OooOo0o()
    {
        OooO0oo();
        checkInitialized();
        // This request includes the session tag, unlike the reset and query requests.
        AppMetadata request = buildRequest(true);
        runOrQueue(new SendSessionStartTask(this, request));
    }

    public final boolean isConnected()
    {
        OooO0oo();
        checkInitialized();
        // Connected means a service reference is held; it is set in setService and cleared on
        // disconnect or unbind.
        return boundService != null;
    }

    protected final void setUserProperty(UserAttributeParcel property)
    {
        OooO0oo();
        checkInitialized();
        Oooo00O();
        // Follows the same order as logEvent: the local store write comes first, then the task is
        // queued with the store result and a request that includes the session tag.
        boolean stored = scion.getLocalEventStore().OooOo0o(property);
        AppMetadata request = buildRequest(true);
        runOrQueue(new SendUserPropertyTask(this, request, stored, property));
    }

    final boolean OooOoOO()
    {
        OooO0oo();
        checkInitialized();
        if (shouldUseRemoteService())
        {
            // With the remote service in use, getPlayServicesVersionCode() must reach the minServiceVersion flag value; otherwise
            // this is always true.
            return scion.getUtils().getPlayServicesVersionCode() >= ServiceFlags.minServiceVersion.get(null).intValue();
        }
        return true;
    }

    // Decides once whether the remote service is used; a definite answer is kept in preferences.
    final boolean shouldUseRemoteService()
    {
        OooO0oo();
        checkInitialized();
        // Once useRemoteService is set, it is returned unchanged for this object's lifetime. A
        // stored true is used without any status check. A stored false or a missing key leads to a
        // new decision. If the app identity's OooOOOO() returns 1, the service is used; otherwise
        // the service status decides. For example, SERVICE_MISSING gives false and persists it,
        // while SERVICE_DISABLED gives false and leaves preferences untouched, so a later instance
        // checks again.
        if (useRemoteService == null)
        {
            OooO0oo();
            checkInitialized();
            MeasurementPreferences preferences = scion.getPreferences();
            preferences.OooO0oo();
            Boolean storedChoice;
            // A missing key gives null, which is treated differently from a stored false in the
            // SERVICE_VERSION_UPDATE_REQUIRED case.
            if (!preferences.getSharedPreferences().contains("use_service"))
            {
                storedChoice = null;
            }
            else
            {
                storedChoice = preferences.getSharedPreferences().getBoolean("use_service", false);
            }
            boolean result = true;
            // Only a stored true skips this block and leaves result as true.
            if (storedChoice == null || !storedChoice)
            {
                boolean useService = false;
                boolean persist = true;
                scion.OooO0Oo();
                if (scion.getAppIdentity().OooOOOO() != 1)
                {
                    scion.getLog().verbose().log("Checking service availability");
                    int status = scion.getUtils().getPlayServicesStatus(12451000);
                    switch (status)
                    {
                    case ConnectionResult.SUCCESS:
                        scion.getLog().verbose().log("Service available");
                        useService = true;
                        break;

                    case ConnectionResult.SERVICE_MISSING:
                        scion.getLog().verbose().log("Service missing");
                        break;

                    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        scion.getLog().info().log("Service container out of date");
                        // When the container is out of date but getPlayServicesVersionCode() is at least 17443, the
                        // service is used only if no choice was ever stored, and this answer is
                        // not persisted.
                        if (scion.getUtils().getPlayServicesVersionCode() >= 17443)
                        {
                            useService = storedChoice == null;
                            persist = false;
                        }
                        break;

                    case ConnectionResult.SERVICE_DISABLED:
                        scion.getLog().warning().log("Service disabled");
                        persist = false;
                        break;

                    case ConnectionResult.SERVICE_INVALID:
                        scion.getLog().warning().log("Service invalid");
                        persist = false;
                        break;

                    case ConnectionResult.SERVICE_UPDATING:
                        scion.getLog().warning().log("Service updating");
                        useService = true;
                        break;

                    default:
                        scion.getLog().warning().log("Unexpected service status", status);
                        persist = false;
                        break;
                    }
                }
                else
                {
                    useService = true;
                }
                // With no service and the config check true, only the error is logged and nothing
                // is persisted, even if persist is true. Otherwise a persistable answer is written
                // with apply(), which commits asynchronously.
                if (!useService && scion.getConfig().Oooo00O())
                {
                    scion.getLog().error().log("No way to upload. Consider using the full version of Analytics");
                }
                else if (persist)
                {
                    MeasurementPreferences editablePreferences = scion.getPreferences();
                    editablePreferences.OooO0oo();
                    SharedPreferences.Editor editor = editablePreferences.getSharedPreferences().edit();
                    editor.putBoolean("use_service", useService);
                    editor.apply();
                }
                result = useService;
            }
            // Answers that were not persisted are cached too, so the status is not checked again
            // during this object's lifetime.
            useRemoteService = result;
        }
        return useRemoteService;
    }

    final Boolean Oooo0O0()
    {
        return useRemoteService;
    }

    protected final void Oooo0oo()
    {
        OooO0oo();
        checkInitialized();
        // The request includes the session tag and is built first. The local store's OooOOo then
        // runs immediately, before SendSessionEndTask is queued.
        AppMetadata request = buildRequest(true);
        scion.getLocalEventStore().OooOOo();
        runOrQueue(new SendSessionEndTask(this, request));
    }

    protected final void getConditionalUserProperties(IBundleReceiver receiver, String origin, String name)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        // The receiver, origin and name go to GetConditionalPropertiesTask with a request that has
        // no session tag.
        runOrQueue(new GetConditionalPropertiesTask(this, origin, name, request, receiver));
    }

    public final void getAppInstanceId(IBundleReceiver receiver)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        runOrQueue(new AppInstanceIdCallbackTask(this, request, receiver));
    }

    public final void disconnect()
    {
        OooO0oo();
        checkInitialized();
        // connection.OooO0Oo() runs before the unbind. IllegalStateException and
        // IllegalArgumentException from unbindService are swallowed, so boundService is still
        // cleared when, for example, nothing was bound.
        connection.OooO0Oo();
        try
        {
            ConnectionTracker.getInstance().unbindService(scion.getContext(), connection);
        }
        catch (IllegalStateException | IllegalArgumentException ignored) { }
        boundService = null;
    }

    public final void getAppInstanceId(AtomicReference<String> reference)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        // The AtomicReference is handed to AppInstanceIdReferenceTask with a request that has no
        // session tag.
        runOrQueue(new AppInstanceIdReferenceTask(this, reference, request));
    }

    protected final void getConditionalUserProperties(AtomicReference<List<ConditionalPropertyParcel>> reference, String appId, String origin, String name)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        // The reference, origin and name go to LegacyConditionalPropertiesTask with null in the
        // second position and a request without a session tag.
        runOrQueue(new LegacyConditionalPropertiesTask(this, reference, null, origin, name, request));
    }

    protected final void getUserProperties(AtomicReference<List<UserAttributeParcel>> reference, String appId, String origin, String name, boolean includeInternal)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        // Same shape as the conditional-properties variant, with includeInternal also passed
        // through to LegacyUserPropertiesTask.
        runOrQueue(new LegacyUserPropertiesTask(this, reference, null, origin, name, request, includeInternal));
    }

    protected final void getUserProperties(IBundleReceiver receiver, String origin, String name, boolean includeInternal)
    {
        OooO0oo();
        checkInitialized();
        AppMetadata request = buildRequest(false);
        runOrQueue(new GetUserPropertiesTask(this, origin, name, request, includeInternal, receiver));
    }

    /**
     * With includeSession true and a usable pair in the preferences' sessionTag, the tag is
     * second, a colon, then first. For example, first "abc" and second 42 give "42:abc". With
     * includeSession false, or with no pair, createAppMetadata receives null.
     */
    private final AppMetadata buildRequest(boolean includeSession)
    {
        scion.OooO0Oo();
        AppIdentity requestFactory = scion.getAppIdentity();
        String sessionTag = null;
        if (includeSession)
        {
            ScionHolder component = scion.getLog();
            if (component.scion.getPreferences().sessionTag != null)
            {
                Pair pair = component.scion.getPreferences().sessionTag.get();
                // The sentinel MeasurementPreferences.NO_SESSION_TAG is treated like null and gives no tag.
                if (pair != null && pair != MeasurementPreferences.NO_SESSION_TAG)
                {
                    String second = String.valueOf(pair.second);
                    String first = (String) pair.first;
                    // The StringBuilder is presized to second's length plus one plus first's
                    // length. String.valueOf keeps a null first from throwing here, and the append
                    // then writes it as "null".
                    sessionTag = new StringBuilder(second.length() + 1 + String.valueOf(first).length())
                            .append(second).append(":").append(first).toString();
                }
            }
        }
        return requestFactory.createAppMetadata(sessionTag);
    }
}
