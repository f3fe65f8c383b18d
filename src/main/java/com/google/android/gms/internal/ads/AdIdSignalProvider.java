/*
 * Collects the device's advertising identifier into an AdShieldSignals message. getSignals
 * connects an AdvertisingIdClient and reads its Info. It rewrites a UUID-shaped id into a compact
 * Base64 form, then records it with the limit-ad-tracking flag and identifier type.
 * getDefaultSignals returns the empty default message.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdIdSignalProvider implements SignalProvider {
    /**
     * Shared empty message returned as the default; it carries no id fields.
     */
    private static final AdShieldSignals adIdInfo = AdShieldSignals.getDefaultInstance();

    @Override
    public final AdShieldSignals getDefaultSignals() {
        return adIdInfo;
    }

    @Override
    public final AdShieldSignals getSignals(Context context) throws IOException, Exception {
        AdShieldSignals.Builder newBuilder = AdShieldSignals.newBuilder();
        AdvertisingIdClient adIdHelper = new AdvertisingIdClient(context);
        // start() is called before getInfo() so the client is connected when the id is read;
        // failures from either call propagate out of getSignals.
        adIdHelper.start();
        AdvertisingIdClient.Info info = adIdHelper.getInfo();
        String id = info.getId();
        // A UUID-formatted id is sent as its 16 raw bytes in URL-safe Base64 without padding or wrapping
        if (id != null && id.matches("^[a-fA-F0-9]{8}-([a-fA-F0-9]{4}-){3}[a-fA-F0-9]{12}$")) {
            UUID uuid = UUID.fromString(id);
            byte[] bytes = new byte[16];
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // Most significant bits go first, then least, in big-endian order: a 36-character UUID
            // becomes 16 bytes, which encode to 22 Base64 characters because padding is dropped.
            buffer.putLong(uuid.getMostSignificantBits());
            buffer.putLong(uuid.getLeastSignificantBits());
            id = Base64.encodeToString(bytes, 11);
        }
        // An id that does not match the UUID pattern is kept unchanged; a null id sets no fields,
        // so an empty message is returned.
        if (id != null) {
            newBuilder.setAdvertisingId(id);
            newBuilder.setLimitAdTracking(info.isLimitAdTrackingEnabled());
            newBuilder.setIdentifierType(AdShieldSignals.IdentifierType.DEVICE_IDENTIFIER_ANDROID_AD_ID);
        }
        return newBuilder.build();
    }
}
