/*
 * Collects ad request settings in a builder that forwards each call to a single AdRequestBuilder2,
 * then wraps that builder in a RequestSpec when build runs. The builder's constructor registers a
 * fixed keyword first, and addNetworkExtras can later remove that same string through
 * removeContentKey. Every builder method except build returns the builder, so calls can be
 * chained. RequestConfig itself only exposes the resulting spec.
 */
package app.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Date;

import app.ads2.RequestSpec;
import app.ads2.AdRequestBuilder2;

public final class RequestConfig {
    private final RequestSpec requestSpec;

    /**
     * Only build can reach this constructor. The spec is made from the builder's AdRequestBuilder2
     * as it stands when build runs.
     */
    private RequestConfig(RequestConfigBuilder requestConfigBuilder) {
        this.requestSpec = new RequestSpec(requestConfigBuilder.adRequestBuilder);
    }

    public final RequestSpec getRequest() {
        return this.requestSpec;
    }

    public static final class RequestConfigBuilder {
        /**
         * Each builder has one AdRequestBuilder2. Every setter below writes into it, and each
         * build passes it to a new RequestSpec.
         */
        private final AdRequestBuilder2 adRequestBuilder = new AdRequestBuilder2();

        public RequestConfigBuilder() {
            // This keyword is registered on every new builder. addNetworkExtras may strip it
            // again, so it must run after construction for the removal to take effect.
            this.adRequestBuilder.addKeyword("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        @Deprecated
        public final RequestConfigBuilder setTestMode(boolean enabled) {
            this.adRequestBuilder.setTesting(enabled);
            return this;
        }

        public final RequestConfigBuilder addTestDevice(String deviceId) {
            this.adRequestBuilder.addKeywordUrl(deviceId);
            return this;
        }

        public final RequestConfigBuilder addNetworkExtras(Class<Object> cls, Bundle bundle) {
            this.adRequestBuilder.addNetworkExtras(cls, bundle);
            // The extras are stored first in every case. The keyword is removed only when cls
            // equals AdMobAdapter and the bundle's _emulatorLiveAds boolean is true.
            // Bundle.getBoolean returns false for a missing key, so such a bundle keeps the
            // keyword. A null cls throws at equals.
            if (cls.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
                this.adRequestBuilder.removeContentKey("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            return this;
        }

        @Deprecated
        public final RequestConfigBuilder setContentUrl(String url) {
            this.adRequestBuilder.setContentUrl(url);
            return this;
        }

        /**
         * This can be called more than once. Each call creates a new RequestConfig around the same
         * underlying AdRequestBuilder2.
         */
        public final RequestConfig build() {
            return new RequestConfig(this);
        }

        @Deprecated
        public final RequestConfigBuilder setGender(int gender) {
            this.adRequestBuilder.setGender(gender);
            return this;
        }

        @Deprecated
        public final RequestConfigBuilder setBirthday(Date date) {
            this.adRequestBuilder.setBirthday(date);
            return this;
        }

        @Deprecated
        public final RequestConfigBuilder setChildDirected(boolean childDirected) {
            this.adRequestBuilder.setTagForChild(childDirected);
            return this;
        }

        public final RequestConfigBuilder setLocation(Location location) {
            this.adRequestBuilder.setLocation(location);
            return this;
        }
    }
}
