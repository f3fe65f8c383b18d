package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.concurrent.Future;

import app.ads2.cw1;
import app.ads2.dw1;
import app.ads2.ev1;
import app.ads2.f60;
import app.ads2.f91;
import app.ads2.fu1;
import app.ads2.gr1;
import app.ads2.ht1;
import app.ads2.hu1;
import app.ads2.iu1;
import app.ads2.iw1;
import app.ads2.j40;
import app.ads2.jy;
import app.ads2.AdSize;
import app.ads2.kv1;
import app.ads2.lp0;
import app.ads2.ls;
import app.ads2.mo0;
import app.ads2.mp0;
import app.ads2.ny;
import app.ads2.op0;
import app.ads2.ow1;
import app.ads2.p11;
import app.ads2.pp0;
import app.ads2.qr;
import app.ads2.r11;
import app.ads2.rt1;
import app.ads2.s11;
import app.ads2.tq;
import app.ads2.ts;
import app.ads2.uq;
import app.ads2.uu1;
import app.ads2.xg;
import app.ads2.yu1;
import app.ads2.ErrorLogger;

/**
 * Banner-style ad manager. Load state (OooOo0O, OooOo0) is read and written under this object's
 * monitor; the public setters also require the main UI thread.
 */
public final class oO00000o extends uu1 implements ny {
    private AdSize OooOOo;
    private final Context OooOO0O;
    final op0 OooOOOO;
    uq OooOo0;

    f91<uq> OooOo0O;
    final lp0 OooOOOo;
    private o0o0OOOo.o00OO00O_2 OooOo00;
    final pp0 OooOOO0;
    final jy OooOOo0;
    private final r11 OooOOoo;
    final ViewGroup OooOO0o;
    final mp0 OooOOO;
    final o0000_2 OooOO0;

    /**
     * Collaborators are created before the ad size and unit ID go into the request builder, and
     * the component's executor is passed when registering with OooOOo0.
     */
    public oO00000o(o0000_2 adComponent, Context context, AdSize adSize, String adUnitId) {
        this.OooOOO0 = new pp0();
        this.OooOOO = new mp0();
        this.OooOOOO = new op0();
        this.OooOOOo = new lp0();
        this.OooOOoo = new r11();
        this.OooOO0o = new FrameLayout(context);
        this.OooOO0 = adComponent;
        this.OooOO0O = context;
        this.OooOOoo.OooOo00(adSize).OooOoO0(adUnitId);
        this.OooOOo0 = adComponent.OooO();
        this.OooOOo0.o000000O(this, adComponent.OooO0o0());
        this.OooOOo = adSize;
    }

    // Clears the pending load; the future argument is unused.
    static f91 access$1100(oO00000o manager, f91 future) {
        manager.OooOo0O = null;
        return null;
    }

    /**
     * Returns false without starting a load when the app ID is missing (code 8), when a load is
     * still pending, or when the config check reports code 1. Only one load can be in flight at a
     * time.
     */
    private final synchronized boolean o0O0ooO0(ht1 request) {
        o0o0O.o00oO0o_2.OooO0o("loadAd must be called on the main UI thread.");
        o0o0O00O.o00oO0o_2.OooO0OO();
        if (o0o0OOOo.qd.Oooo0o(this.OooOO0O) && request.OooOoo0 == null) {
            xg.OooO0oO("Failed to load the ad because app ID is missing.");
            pp0 callback = this.OooOOO0;
            if (callback != null) {
                callback.OooOOOo(8);
            }

            return false;
        } else if (this.OooOo0O != null) {
            return false;
        } else {
            ErrorLogger.recordRequest(this.OooOO0O, request.OooOOOO);
            p11 snapshot = this.OooOOoo.OooOoOO(request).OooO0o0();
            if (o0o0OOOo.o0O00_2.OooO0OO.OooO00o().booleanValue()) {
                if (this.OooOOoo.OooOooo().OooOo00) {
                    // The early return sits inside the null check, so with no callback the load
                    // continues.
                    pp0 callback = this.OooOOO0;
                    if (callback != null) {
                        callback.OooOOOo(1);
                        return false;
                    }
                }
            }

            qr result = this.oo0oOOo(snapshot);
            // The future is stored before the completion task is attached, so a second call made
            // before completion sees it and returns false.
            this.OooOo0O = result.OooO0OO().OooO0oO();
            oO0000Oo_2 task = new oO0000Oo_2(this, result);
            q0.OooO0o(this.OooOo0O, task, this.OooOO0.OooO0o0());
            return true;
        }
    }

    /**
     * With the flag on, no listeners are attached to the event builder. Otherwise each holder is
     * registered on the component's executor, and OooOOO0 is registered in five roles.
     */
    private final synchronized qr oo0oOOo(p11 snapshot) {
        if (fu1.OooO0o0().OooO0OO(o0o0OOOo.o00oOoo_2.o00o0ooo).booleanValue()) {
            return this.OooOO0.OooOO0o()
                    .OooO0OO(new o00OO_2.OooO00o_2().OooO0oO(this.OooOO0O).OooO0OO(snapshot).OooO0Oo())
                    .OooOoO0(new o0oOOo_2.OooO00o_2().OooOOO())
                    .OooOo0O(new mo0(this.OooOo00))
                    .OooOo0o(new j40(f60.OooO0oo, null))
                    .OooOO0O(new ls(this.OooOOo0))
                    .OooO00o(new tq(this.OooOO0o))
                    .OooOOo0();
        } else {
            return this.OooOO0.OooOO0o()
                    .OooO0OO(new o00OO_2.OooO00o_2().OooO0oO(this.OooOO0O).OooO0OO(snapshot).OooO0Oo())
                    .OooOoO0(new o0oOOo_2.OooO00o_2()
                            .OooOO0O(this.OooOOO0, this.OooOO0.OooO0o0())
                            .OooOO0O(this.OooOOO, this.OooOO0.OooO0o0())
                            .OooO0OO(this.OooOOO0, this.OooOO0.OooO0o0())
                            .OooO0oO(this.OooOOO0, this.OooOO0.OooO0o0())
                            .OooO0Oo(this.OooOOO0, this.OooOO0.OooO0o0())
                            .OooO00o(this.OooOOOO, this.OooOO0.OooO0o0())
                            .OooO(this.OooOOOo, this.OooOO0.OooO0o0())
                            .OooOOO())
                    .OooOo0O(new mo0(this.OooOo00))
                    .OooOo0o(new j40(f60.OooO0oo, null)).OooOO0O(new ls(this.OooOOo0))
                    .OooO00o(new tq(this.OooOO0o))
                    .OooOOo0();
        }
    }

    @Override
    public final synchronized String OooO00o() {
        ts adapter = this.OooOo0;
        if (adapter != null && adapter.OooO0Oo() != null) {
            return this.OooOo0.OooO0Oo().OooO00o();
        }

        return null;
    }

    @Override
    public final boolean OooOOO() {
        return false;
    }

    @Override
    public final synchronized dw1 OooOo() {
        if (!fu1.OooO0o0().OooO0OO(o0o0OOOo.o00oOoo_2.o00o0O0O).booleanValue()) {
            return null;
        } else {
            ts adapter = this.OooOo0;
            return adapter == null ? null : adapter.OooO0Oo();
        }
    }

    @Override
    public final Bundle Oooo000() {
        o0o0O.o00oO0o_2.OooO0o("getAdMetadata must be called on the main UI thread.");
        return new Bundle();
    }

    @Override
    public final void o0O000(o0o0OOOo.e7 listener, String value) {
    }

    @Override
    public final synchronized void Oooo00o() {
        o0o0O.o00oO0o_2.OooO0o("resume must be called on the main UI thread.");
        ts adapter = this.OooOo0;
        if (adapter != null) {
            adapter.OooO0OO().o00000Oo(null);
        }
    }

    @Override
    public final synchronized boolean OoooO() {
        Future future = this.OooOo0O;
        if (future != null) {
            return !future.isDone();
        }
        return false;
    }

    @Override
    public final void OoooO00(boolean enabled) {

    }

    @Override
    public final void OooooOO(cw1 listener) {
        o0o0O.o00oO0o_2.OooO0o("setPaidEventListener must be called on the main UI thread.");
        this.OooOOOo.OooO00o(listener);
    }

    @Override
    public final synchronized void destroy() {
        o0o0O.o00oO0o_2.OooO0o("destroy must be called on the main UI thread.");
        ts adapter = this.OooOo0;
        if (adapter != null) {
            adapter.OooO00o();
        }
    }

    @Override
    public final void o000Ooo0(gr1 callback) {
    }

    @Override
    public final synchronized iw1 getVideoController() {
        o0o0O.o00oO0o_2.OooO0o("getVideoController must be called from the main thread.");
        uq adapter = this.OooOo0;
        return adapter != null ? adapter.OooO0oO() : null;
    }

    @Override
    public final synchronized void o0000o(AdSize adSize) {
        o0o0O.o00oO0o_2.OooO0o("setAdSize must be called on the main UI thread.");
        this.OooOOoo.OooOo00(adSize);
        this.OooOOo = adSize;
        uq adapter = this.OooOo0;
        if (adapter != null) {
            adapter.OooO0oo(this.OooOO0o, adSize);
        }

    }

    @Override
    public final void showInterstitial() {

    }

    @Override
    public final void o0000oO0(String value) {
    }

    @Override
    public final void o000oOoO() {
    }

    @Override
    public final void o00O0O(String value) {
    }

    @Override
    public final synchronized void o00O(o0o0OOOo.o0000O0_2 videoOptions) {
        o0o0O.o00oO0o_2.OooO0o("setVideoOptions must be called on the main UI thread.");
        this.OooOOoo.OooOOO(videoOptions);
    }

    @Override
    public final synchronized void o000OoOo(boolean manualImpressionsEnabled) {
        o0o0O.o00oO0o_2.OooO0o("setManualImpressionsEnabled must be called from the main thread.");
        this.OooOOoo.OooOO0o(manualImpressionsEnabled);
    }

    @Override
    public final synchronized void o00O0OOo(o0o0OOOo.o00OO00O_2 listener) {
        o0o0O.o00oO0o_2.OooO0o("setOnCustomRenderedAdLoadedListener must be called on the main UI thread.");
        this.OooOo00 = listener;
    }

    @Override
    public final void o00ooo(yu1 listener) {
        o0o0O.o00oO0o_2.OooO0o("setAdMetadataListener must be called on the main UI thread.");
    }

    @Override
    public final void o00O0o0O(hu1 listener) {
        o0o0O.o00oO0o_2.OooO0o("setAdListener must be called on the main UI thread.");
        this.OooOOO.OooO00o(listener);
    }

    @Override
    public final ev1 o00O0oO() {
        return this.OooOOOO.OooO00o();
    }

    @Override
    public final void o00OoOo0(ev1 listener) {
        o0o0O.o00oO0o_2.OooO0o("setAppEventListener must be called on the main UI thread.");
        this.OooOOOO.OooO0O0(listener);
    }

    @Override
    public final void o00OOOoO(ow1 listener) {
    }

    @Override
    public final void o00OoO00(iu1 listener) {
        o0o0O.o00oO0o_2.OooO0o("setAdListener must be called on the main UI thread.");
        this.OooOOO0.OooO0O0(listener);
    }

    @Override
    public final iu1 o00OoOO0() {
        return this.OooOOO0.OooO00o();
    }

    @Override
    public final void o00OooOO(rt1 option) {
    }

    @Override
    public final void o00oOoo(o0o0OOOo.a7 callback) {
    }

    @Override
    public final synchronized AdSize o00oOoOO() {
        o0o0O.o00oO0o_2.OooO0o("getAdSize must be called on the main UI thread.");
        uq adapter = this.OooOo0;
        return adapter != null ? s11.OooO0O0(this.OooOO0O, Collections.singletonList(adapter.OooO())) : this.OooOOoo.OooOooo();
    }

    @Override
    public final synchronized boolean o00oOooo(ht1 request) {
        this.OooOOoo.OooOo00(this.OooOOo);
        this.OooOOoo.OooOO0O(this.OooOOo.OooOo0o);
        return this.o0O0ooO0(request);
    }

    @Override
    public final synchronized String o0O0O0o() {
        return this.OooOOoo.OooO0OO();
    }

    @Override
    public final synchronized void o0O0o(kv1 provider) {
        o0o0O.o00oO0o_2.OooO0o("setCorrelationIdProvider must be called on the main UI thread");
        this.OooOOoo.OooOOOo(provider);
    }

    @Override
    public final synchronized void o0O0oO0o() {
        o0o0O.o00oO0o_2.OooO0o("recordManualImpression must be called on the main UI thread.");
        uq adapter = this.OooOo0;
        if (adapter != null) {
            adapter.OooOOO0();
        }
    }

    @Override
    public final o0o0OOO.o0000O00_2 o0ooO() {
        o0o0O.o00oO0o_2.OooO0o("destroy must be called on the main UI thread.");
        return com.google.android.gms.dynamic.ObjectWrapper.wrap(this.OooOO0o);
    }

    @Override
    public final void oo000o(o0o0OOOo.t9 listener) {
    }

    @Override
    public final synchronized String oo0o0Oo() {
        ts adapter = this.OooOo0;
        if (adapter != null && adapter.OooO0Oo() != null) {
            return this.OooOo0.OooO0Oo().OooO00o();
        }

        return null;
    }

    @Override
    public final synchronized void pause() {
        o0o0O.o00oO0o_2.OooO0o("pause must be called on the main UI thread.");
        ts adapter = this.OooOo0;
        if (adapter != null) {
            adapter.OooO0OO().o00000OO(null);
        }

    }

    // Reloads only when the container's parent view passes the check; otherwise schedules another attempt.
    @Override
    public final synchronized void o00Oo0Oo() {
        ViewParent parent = this.OooOO0o.getParent();
        boolean isViewVisible = false;
        if (parent instanceof View) {
            View view = (View) parent;
            isViewVisible = o0o0O00O.o00oO0o_2.OooO0OO().OooOOo0(view, view.getContext());
        }

        if (isViewVisible) {
            uq adapter = this.OooOo0;
            if (adapter != null && adapter.OooOO0O() != null) {
                AdSize size = s11.OooO0O0(this.OooOO0O, Collections.singletonList(this.OooOo0.OooOO0O()));
                this.OooOOoo.OooOo00(size);
            }

            // Reuses the builder's last request and skips o00oOooo, so a size taken from the
            // current ad above is kept for this reload.
            ht1 request = this.OooOOoo.OooO0O0();
            this.o0O0ooO0(request);
        } else {
            this.OooOOo0.o00000o0(60);
        }
    }
}
