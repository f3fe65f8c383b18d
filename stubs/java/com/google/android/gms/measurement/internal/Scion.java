// Stand-in for the analytics SDK's scion: the one object per process that holds the measurement components.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import analytics.internal.ConditionalUserPropertyParcel;
import analytics.internal.PhenotypeFlag;

public final class Scion implements ScionServices {
    private static volatile Scion instance;
    private final Context context;
    private final Clock clock = DefaultClock.getInstance();
    private final MeasurementWorker worker = new MeasurementWorker();
    private final MeasurementLog log;
    private final OooO0O0_2 environment = new OooO0O0_2();
    private final MeasurementConfig config = new MeasurementConfig();
    private final LocalEventStore localStore = new LocalEventStore();
    private final MeasurementPreferences preferences;
    private final MeasurementUtils utils;
    private final AppIdentity identity;
    private final AdExposureTracker adExposure;
    private final ScionFrontend frontend;
    private final ServiceConnector connection;
    private final ActivityLifecycleTracker lifecycle;
    private final ScreenTracker screens;
    private volatile boolean started;

    private Scion(Context context) {
        this.context = context;
        PhenotypeFlag.init(context);
        this.log = new MeasurementLog(this);
        this.preferences = new MeasurementPreferences(this);
        this.utils = new MeasurementUtils(this);
        this.identity = new AppIdentity(this);
        this.adExposure = new AdExposureTracker(this);
        this.frontend = new ScionFrontend(this);
        this.connection = new ServiceConnector(this);
        this.lifecycle = new ActivityLifecycleTracker(this);
        this.screens = new ScreenTracker(this);
        this.frontend.initialize();
        this.connection.initialize();
        this.lifecycle.initialize();
        this.screens.initialize();
        this.started = true;
    }

    public static Scion getInstance(Context context, ConditionalUserPropertyParcel params, Long timestamp) {
        if (instance == null) {
            synchronized (Scion.class) {
                if (instance == null) {
                    instance = new Scion(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    @Override
    public final MeasurementWorker getWorker() {
        return this.worker;
    }

    @Override
    public final MeasurementLog getLog() {
        return this.log;
    }

    @Override
    public final Clock getClock() {
        return this.clock;
    }

    @Override
    public final OooO0O0_2 OooO0Oo() {
        return this.environment;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    final void onComponentCreated() {
    }

    final void onComponentInitialized() {
    }

    final boolean isStarted() {
        return this.started;
    }

    final boolean isMeasurementEnabled() {
        return this.frontend.isMeasurementEnabled();
    }

    final MeasurementConfig getConfig() {
        return this.config;
    }

    final LocalEventStore getLocalEventStore() {
        return this.localStore;
    }

    final MeasurementPreferences getPreferences() {
        return this.preferences;
    }

    final MeasurementUtils getUtils() {
        return this.utils;
    }

    final AppIdentity getAppIdentity() {
        return this.identity;
    }

    final AdExposureTracker getAdExposureTracker() {
        return this.adExposure;
    }

    final ScionFrontend getFrontend() {
        return this.frontend;
    }

    final ServiceConnector getServiceConnector() {
        return this.connection;
    }

    final ActivityLifecycleTracker getLifecycleTracker() {
        return this.lifecycle;
    }

    final ScreenTracker getScreenTracker() {
        return this.screens;
    }
}
