// Stand-in for the analytics SDK's utilities: answers to bundle receivers, ids, digests and the bundle helpers its callers use.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import analytics.internal.IBundleReceiver;

final class MeasurementUtils {
    private final Scion scion;
    private final AtomicLong nextId = new AtomicLong(new SecureRandom().nextLong());

    MeasurementUtils(Scion scion) {
        this.scion = scion;
    }

    static MessageDigest getMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    static boolean safeEquals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    static void putScreenParams(Screen screen, Bundle params, boolean overwrite) {
        if (screen == null) {
            return;
        }
        if (screen.name != null && (overwrite || !params.containsKey("_sn"))) {
            params.putString("_sn", screen.name);
        }
        if (screen.screenClass != null && (overwrite || !params.containsKey("_sc"))) {
            params.putString("_sc", screen.screenClass);
        }
        if (overwrite || !params.containsKey("_si")) {
            params.putLong("_si", screen.id);
        }
    }

    static ArrayList<Bundle> toBundles(List<ConditionalPropertyParcel> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (properties != null) {
            for (ConditionalPropertyParcel property : properties) {
                Bundle bundle = new Bundle();
                bundle.putString("app_id", property.packageName);
                bundle.putString("origin", property.origin);
                if (property.property != null) {
                    bundle.putString("name", property.property.name);
                }
                bundle.putBoolean("active", property.active);
                bundles.add(bundle);
            }
        }
        return bundles;
    }

    final int getPlayServicesStatus(int minVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this.scion.getContext(), minVersion);
    }

    final int getPlayServicesVersionCode() {
        return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    final long generateId() {
        return this.nextId.incrementAndGet();
    }

    final void putEngagementTime(Bundle params, long engagementTime) {
        params.putLong("_et", engagementTime);
    }

    final Bundle o0ooOOo(String origin, String name, Bundle params, List<String> allowedKeys, boolean internal) {
        return params == null ? new Bundle() : new Bundle(params);
    }

    final void returnString(IBundleReceiver receiver, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        answer(receiver, bundle);
    }

    final void returnBytes(IBundleReceiver receiver, byte[] value) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", value);
        answer(receiver, bundle);
    }

    final void returnBundleList(IBundleReceiver receiver, ArrayList<Bundle> value) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", value);
        answer(receiver, bundle);
    }

    final void returnBundle(IBundleReceiver receiver, Bundle value) {
        answer(receiver, value);
    }

    private void answer(IBundleReceiver receiver, Bundle bundle) {
        try {
            receiver.onBundleReceived(bundle);
        } catch (RuntimeException e) {
            this.scion.getLog().warning().log("Error returning bundle value to wrapper", e);
        }
    }
}
