/*
 * Keeps upload timing values as long preferences that default to zero, and caches the advertising
 * id with an expiry. getAdvertisingIdIfAllowed returns an empty id with false unless ad storage is
 * allowed, and otherwise defers to getAdvertisingId. getAdvertisingId reuses the cached id until
 * its expiry on the elapsed-realtime clock, then fetches it again. getHashedAdvertisingId turns
 * that id into an MD5 hex string.
 */
package com.google.android.gms.measurement.internal;

import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Objects;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import app.measurement.ConsentSettings;

public final class UploadState extends UploaderComponent {
    private String adId;
    private long adIdExpiry;
    private boolean limitAdTracking;
    public final LongPreference lastDeleteStale = new LongPreference(Objects.requireNonNull(scion.getPreferences()), "last_delete_stale", 0L);
    public final LongPreference backoff = new LongPreference(Objects.requireNonNull(scion.getPreferences()), "backoff", 0L);
    public final LongPreference lastUpload = new LongPreference(Objects.requireNonNull(scion.getPreferences()), "last_upload", 0L);
    public final LongPreference lastUploadAttempt = new LongPreference(Objects.requireNonNull(scion.getPreferences()), "last_upload_attempt", 0L);
    public final LongPreference midnightOffset = new LongPreference(Objects.requireNonNull(scion.getPreferences()), "midnight_offset", 0L);

    UploadState(Uploader host) {
        super(host);
    }

    @Override // com.google.android.gms.measurement.internal.UploaderComponent
    protected final boolean onInitialize() {
        return false;
    }

    final Pair<String, Boolean> getAdvertisingIdIfAllowed(String str, ConsentSettings consentSettings) {
        if (consentSettings.isAdStorageAllowed()) {
            return getAdvertisingId(str);
        }
        return new Pair<>("", false);
    }

    @Deprecated
    final Pair<String, Boolean> getAdvertisingId(String str) {
        OooO0oo();
        long now = scion.getClock().elapsedRealtime();
        String str2 = this.adId;
        // Reuse the cached id until it expires.
        if (str2 != null && now < this.adIdExpiry) {
            return new Pair<>(str2, this.limitAdTracking);
        }
        // The expiry is set before fetching, so even a failed fetch, which leaves an empty
        // non-null id, is reused until it expires. For example, at 1000 ms with a 500 ms cache
        // time, calls before 1500 ms return the cached pair.
        this.adIdExpiry = now + scion.getConfig().getLong(str, ServiceFlags.adIdCacheTime);
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(scion.getContext());
            // The id is reset first so that a null id from the client yields an empty id rather
            // than the previous value.
            this.adId = "";
            String id = info.getId();
            if (id != null) {
                this.adId = id;
            }
            this.limitAdTracking = info.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            scion.getLog().info().log("Unable to get advertising id", e);
            // limitAdTracking is not touched here, so it keeps its last fetched value.
            this.adId = "";
        }
        // The version-check skip is turned off again once the fetch has returned or its exception
        // has been caught.
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
        return new Pair<>(this.adId, Boolean.valueOf(this.limitAdTracking));
    }

    @Deprecated
    final String getHashedAdvertisingId(String str) {
        OooO0oo();
        byte[] digest;
        String str2 = (String) getAdvertisingId(str).first;
        MessageDigest messageDigest = MeasurementUtils.getMd5Digest();
        if (messageDigest == null) {
            return null;
        }
        digest = messageDigest.digest(str2.getBytes());
        // Signum 1 reads the digest as a positive number, and %032X pads it to 32 uppercase hex
        // digits, so leading zero bytes are kept.
        return String.format(Locale.US, "%032X", new BigInteger(1, digest));
    }
}
