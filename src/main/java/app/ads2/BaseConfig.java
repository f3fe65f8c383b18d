/*
 * Exposes ad settings backed by a held AdResponse2, answering three flags directly from its
 * fields. getJsonConfig and shouldHideAdView return the fixed defaults null and false, which
 * subclasses can override because neither method is final.
 */
package app.ads2;

import org.json.JSONObject;

public class BaseConfig {
    protected final AdResponse2 config;

    public BaseConfig(AdResponse2 adResponse2) {
        this.config = adResponse2;
    }

    public boolean isOmidEnabled() {
        return this.config.enableOmid;
    }

    public JSONObject getJsonConfig() {
        return null;
    }

    public boolean shouldHideAdView() {
        return false;
    }

    public boolean allowsPubOwnedAdView() {
        return this.config.allowPubOwnedAdView;
    }

    public boolean allowsPubRenderedAttribution() {
        return this.config.allowPubRenderedAttribution;
    }
}
