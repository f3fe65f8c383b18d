/*
 * Immutable holder for one ad request's parameters: ad unit id, format, JSON extras, a test flag
 * and a config id taken from the version info at construction. Getters return the stored
 * references as they are.
 */
package app.ads2;

import org.json.JSONObject;

public final class AdRequestParams2 {
    private final String adConfigId;
    private final JSONObject extras;
    private final String adUnitId;
    private final String format;
    private final boolean unusedFlag;
    private final boolean isTest;

    public AdRequestParams2(String adUnitId, VersionInfo versionInfo, String format, JSONObject extras,
                            boolean flag, boolean isTest) {
        // The config id is copied from versionInfo.afmaVersion once, so later changes to that
        // field are not seen here.
        this.adConfigId = versionInfo.afmaVersion;
        this.extras = extras;
        this.adUnitId = adUnitId;
        this.format = format;
        this.unusedFlag = false;
        this.isTest = isTest;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final boolean isTest() {
        return this.isTest;
    }

    public final String getFormat() {
        return this.format;
    }

    public final String getAdConfigId() {
        return this.adConfigId;
    }

    public final JSONObject getExtras() {
        return this.extras;
    }
}
