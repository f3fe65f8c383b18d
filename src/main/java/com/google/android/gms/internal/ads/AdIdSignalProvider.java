package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdIdSignalProvider implements SignalProvider {
    /**
     * Built once and shared by every call to getDefaultSignals.
     */
    private static final o0O00oO0_2 adIdInfo = o0O00oO0_2.o0Oo0oo();

    @Override
    public final o0O00oO0_2 getDefaultSignals() {
        return adIdInfo;
    }

    @Override
    public final o0O00oO0_2 getSignals(Context context) throws IOException, Exception {
        o0O00oO0_2.OooO00o_2 newBuilder = o0O00oO0_2.o0ooOoO();
        AdvertisingIdClient adIdHelper = new AdvertisingIdClient(context);
        adIdHelper.start();
        AdvertisingIdClient.Info info = adIdHelper.getInfo();
        String id = info.getId();
        // A UUID-formatted id is sent as its 16 raw bytes in URL-safe Base64 without padding or wrapping
        if (id != null && id.matches("^[a-fA-F0-9]{8}-([a-fA-F0-9]{4}-){3}[a-fA-F0-9]{12}$")) {
            // A 36-character UUID becomes 16 bytes, high bits first, then 22 Base64 characters;
            // ids not matching the pattern are sent unchanged.
            UUID uuid = UUID.fromString(id);
            byte[] bytes = new byte[16];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            id = Base64.encodeToString(bytes, 11);
        }
        if (id != null) {
            newBuilder.OooOoO0(id);
            newBuilder.OooOo0(info.isLimitAdTrackingEnabled());
            newBuilder.OooOOo0(o0O00oO0_2.OooO0OO_2.DEVICE_IDENTIFIER_ANDROID_AD_ID);
        }
        return newBuilder.o00O0O();
    }
}
