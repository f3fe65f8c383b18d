// Stand-in for the ad SDK's mediation adapter creator: the IAdStorage that
// AdViewController hands to the ad manager it creates, keeping the network extras of the last
// request that manager took. It makes an adapter from its class name, wrapped as
// MediationAdapterWrapper or MediationAdapterWrapper2 take it; RTB adapters come from the first
// commit's RtbAdapterLoader.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

import app.ads2.AdLoaderInterface;
import app.ads2.AdLog;
import app.ads2.AdapterCreatorStub;
import app.ads2.MediationAdapter;
import app.ads2.MediationAdapterWrapper;
import app.ads2.MediationAdapterWrapper2;
import app.ads2.RtbAdapterLoader;
import mediation.FileInfo;
import mediation.MediationLifecycle;
import mediation.RtbAdapter;
import mediation.listener.LegacyMediationMarker;

public final class MediationAdapterCreator extends AdapterCreatorStub {
    private Map<Class<Object>, Object> networkExtras = Collections.emptyMap();

    public final void setNetworkExtras(Map<Class<Object>, Object> networkExtras) {
        this.networkExtras = networkExtras;
    }

    @Override
    public final AdLoaderInterface getAdEntry(String className) {
        return RtbAdapterLoader.loadAdapter(className);
    }

    @Override
    public final boolean hasAdEntry(String className) {
        try {
            return RtbAdapter.class.isAssignableFrom(Class.forName(className, false, MediationAdapterCreator.class.getClassLoader()));
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public final MediationAdapter getAdCache(String className) {
        Object adapter = newAdapter(className);
        if (adapter instanceof mediation.listener.MediationAdapter) {
            mediation.listener.MediationAdapter legacyAdapter = (mediation.listener.MediationAdapter) adapter;
            return new MediationAdapterWrapper2(legacyAdapter, (LegacyMediationMarker) this.networkExtras.get(legacyAdapter.getAdditionalParametersType()));
        }
        if (adapter instanceof MediationLifecycle) {
            return new MediationAdapterWrapper((MediationLifecycle) adapter);
        }
        if (adapter instanceof FileInfo) {
            return new MediationAdapterWrapper((FileInfo) adapter);
        }
        AdLog.warn("Could not instantiate mediation adapter: " + className + ".");
        return null;
    }

    private static Object newAdapter(String className) {
        try {
            return Class.forName(className, false, MediationAdapterCreator.class.getClassLoader()).newInstance();
        } catch (Throwable t) {
            AdLog.warn("Could not instantiate adapter " + className + ".", t);
            return null;
        }
    }
}
