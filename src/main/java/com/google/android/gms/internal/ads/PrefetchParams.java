package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import app.ads2.AdRequestParcel;
import app.ads2.EqualityContract;
import app.ads2.ExecutorProvider8;
import app.ads2.ParcelableInt;
import app.ads2.RequestComponentFactory;
import app.ads2.ResultHolder3;

/**
 * A bundle of request parameters. All fields are final, and only the contract is private, exposed
 * through getWorkQueue.
 */
final class PrefetchParams<R> implements ExecutorProvider8 {
    public final RequestComponentFactory<R> componentFactory;
    public final ResultHolder3 resultHolder;
    public final AdRequestParcel request;
    public final String adUnitId;
    public final Executor executor;
    public final ParcelableInt adConfig;
    private final EqualityContract contract;

    public PrefetchParams(RequestComponentFactory<R> factory, ResultHolder3 resultHolder, AdRequestParcel request, String adUnitId, Executor executor, ParcelableInt value, EqualityContract contract) {
        this.componentFactory = factory;
        this.resultHolder = resultHolder;
        this.request = request;
        this.adUnitId = adUnitId;
        this.executor = executor;
        this.adConfig = value;
        this.contract = contract;
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public final EqualityContract getWorkQueue() {
        return this.contract;
    }

    @Override
    public final ExecutorProvider8 getParentProvider() {
        // The copy shares every field reference with this instance, so mutable objects inside it
        // are shared, not duplicated.
        return new PrefetchParams<>(this.componentFactory, this.resultHolder, this.request, this.adUnitId, this.executor, this.adConfig, this.contract);
    }
}
