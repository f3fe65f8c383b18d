// Stand-in for the ad SDK's root component (nothing in it implements
// it): the executors it hands the ad managers and the builders of their request components.
package com.google.android.gms.internal.ads;

import app.ads2.AdBuilderClient;
import app.ads2.AdLoaderBuilder;
import app.ads2.JavascriptEngineHolder;
import app.ads2.ObjectPool;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.ads2.RequestBuilder2;
import app.ads2.RequestComponentBuilder2;

public abstract class o0000_2 {
    public abstract Executor OooO0o0();

    public abstract app.ads2.DelayedRefresh OooO();

    public abstract app.ads2.CacheOfferingBuilder OooOO0o();

    public abstract ScheduledExecutorService OooO0o();

    public abstract Executor OooO0oO();

    public abstract RequestBuilder2 OooOOO0();

    public abstract AdLoaderBuilder OooOOo0();

    public abstract RequestComponentBuilder2 OooOOOO();

    public abstract AdBuilderClient OooOOOo();

    public abstract ObjectPool<JavascriptEngineHolder> OooOo0();
}
