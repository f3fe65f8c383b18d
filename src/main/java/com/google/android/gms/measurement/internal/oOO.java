package com.google.android.gms.measurement.internal;

import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Objects;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import app.measurement.ConsentSettings;

/**
 * Caches an advertising id with its expiry and limit-ad-tracking flag, and holds five persisted
 * long values that each default to 0.
 */
public final class oOO extends a {
    private String OooO0Oo;
    private long OooO0o;
    private boolean OooO0o0;
    public final o0oOo0O0_2 OooO0oO = new o0oOo0O0_2(Objects.requireNonNull(OooO00o.Oooo000()), "last_delete_stale", 0L);
    public final o0oOo0O0_2 OooO0oo = new o0oOo0O0_2(Objects.requireNonNull(OooO00o.Oooo000()), "backoff", 0L);
    public final o0oOo0O0_2 OooO = new o0oOo0O0_2(Objects.requireNonNull(OooO00o.Oooo000()), "last_upload", 0L);
    public final o0oOo0O0_2 OooOO0 = new o0oOo0O0_2(Objects.requireNonNull(OooO00o.Oooo000()), "last_upload_attempt", 0L);
    public final o0oOo0O0_2 OooOO0O = new o0oOo0O0_2(Objects.requireNonNull(OooO00o.Oooo000()), "midnight_offset", 0L);

    oOO(j host) {
        super(host);
    }

    @Override // com.google.android.gms.measurement.internal.a
    protected final boolean OooOO0o() {
        return false;
    }

    /**
     * When ad storage is not allowed, this returns an empty id and false without fetching or
     * touching the cache.
     */
    final Pair<String, Boolean> OooOOO(String str, ConsentSettings consentSettings) {
        if (consentSettings.isAdStorageAllowed()) {
            return OooOOO0(str);
        }
        return new Pair<>("", false);
    }

    @Deprecated
    final Pair<String, Boolean> OooOOO0(String str) {
        OooO0oo();
        long now = OooO00o.OooO0OO().elapsedRealtime();
        String str2 = this.OooO0Oo;
        // Reuse the cached id until it expires.
        if (str2 != null && now < this.OooO0o) {
            return new Pair<>(str2, this.OooO0o0);
        }
        // The expiry is set before the fetch, so a failed or empty result is also reused until it
        // expires instead of being fetched again on each call.
        this.OooO0o = now + OooO00o.OooOoO().OooOOo(str, o0O00_2.OooO0OO);
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(OooO00o.OooO0o());
            this.OooO0Oo = "";
            String id = info.getId();
            if (id != null) {
                this.OooO0Oo = id;
            }
            this.OooO0o0 = info.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            OooO00o.OooO0O0().OooOOo0().OooO0O0("Unable to get advertising id", e);
            this.OooO0Oo = "";
        }
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
        return new Pair<>(this.OooO0Oo, Boolean.valueOf(this.OooO0o0));
    }

    @Deprecated
    final String OooOOOO(String str) {
        OooO0oo();
        byte[] digest;
        String str2 = (String) OooOOO0(str).first;
        MessageDigest messageDigest = r.OooOOoo();
        // This returns null when no digest is available. An empty id is still hashed.
        if (messageDigest == null) {
            return null;
        }
        digest = messageDigest.digest(str2.getBytes());
        // Signum 1 keeps the number non-negative, and %032X pads with leading zeros, so a 16-byte
        // digest that starts with 0x00 still gives 32 uppercase hex digits.
        return String.format(Locale.US, "%032X", new BigInteger(1, digest));
    }
}
