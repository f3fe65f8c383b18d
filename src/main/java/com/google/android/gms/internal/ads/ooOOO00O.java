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
 * through OooO0O0.
 */
final class ooOOO00O<R> implements ExecutorProvider8 {
    public final RequestComponentFactory<R> OooO00o;
    public final ResultHolder3 OooO0O0;
    public final AdRequestParcel OooO0OO;
    public final String OooO0Oo;
    public final Executor OooO0o0;
    public final ParcelableInt OooO0o;
    private final EqualityContract OooO0oO;

    public ooOOO00O(RequestComponentFactory<R> factory, ResultHolder3 resultHolder, AdRequestParcel request, String adUnitId, Executor executor, ParcelableInt value, EqualityContract contract) {
        this.OooO00o = factory;
        this.OooO0O0 = resultHolder;
        this.OooO0OO = request;
        this.OooO0Oo = adUnitId;
        this.OooO0o0 = executor;
        this.OooO0o = value;
        this.OooO0oO = contract;
    }

    @Override
    public final Executor getExecutor() {
        return this.OooO0o0;
    }

    @Override
    public final EqualityContract getWorkQueue() {
        return this.OooO0oO;
    }

    @Override
    public final ExecutorProvider8 getParentProvider() {
        // The copy shares every field reference with this instance, so mutable objects inside it
        // are shared, not duplicated.
        return new ooOOO00O<>(this.OooO00o, this.OooO0O0, this.OooO0OO, this.OooO0Oo, this.OooO0o0, this.OooO0o, this.OooO0oO);
    }
}
