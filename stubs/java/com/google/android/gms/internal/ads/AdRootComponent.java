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

public abstract class AdRootComponent {
    public abstract Executor listenerExecutor();

    public abstract app.ads2.DelayedRefresh delayedRefresh();

    public abstract app.ads2.CacheOfferingBuilder cacheOfferingBuilder();

    public abstract ScheduledExecutorService scheduledExecutor();

    public abstract Executor backgroundExecutor();

    public abstract RequestBuilder2 requestBuilder();

    public abstract AdLoaderBuilder adLoaderBuilder();

    public abstract RequestComponentBuilder2 requestComponentBuilder();

    public abstract AdBuilderClient adBuilderClient();

    public abstract ObjectPool<JavascriptEngineHolder> javascriptEnginePool();
}
