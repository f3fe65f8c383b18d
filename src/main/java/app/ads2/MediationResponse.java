/*
 * Parses a mediation response JSON object into final fields: the ad network entries, plus settings
 * such as timeouts, tracking URL lists, refresh interval and reward. Network entries that throw
 * JSONException are dropped, but networkCount still counts every array element. Everything under
 * settings is optional. Without that object the URL lists are null, numbers fall back to -1 or 0,
 * and flags are false.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.search.AdServiceLocator;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediationResponse {
    private final int fsModelType;
    public final List<AdResponse> networks;
    private final String qData;
    private final long timeoutMs;
    private final long adNetworkTimeoutMs;
    private final List<String> clickUrls;
    private final List<String> impUrls;
    private final List<String> downloadedImpUrls;
    private final List<String> noFillUrls;
    private final List<String> remotePingUrls;
    private final long refreshMs;
    private final boolean renderInBrowser;
    private final String rewardType;
    private final int rewardAmount;
    private final boolean useDisplayedImpression;
    private final boolean allowPubRenderedAttribution;
    private final boolean allowPubOwnedAdView;
    private final boolean allowCustomClickGesture;
    /**
     * Set when any parsed entry has the response type banner, compared ignoring case.
     */
    private boolean hasBanner;
    /**
     * Raw length of the ad_networks array, so it can exceed networks.size() when some entries fail
     * to parse.
     */
    private int networkCount;
    /**
     * Array index of the first entry that lists the AdMob adapter, or -1 if none does; the index
     * also counts entries that were dropped.
     */
    private int admobIndex;

    public MediationResponse(JSONObject jSONObject) throws JSONException {
        // Pretty-prints the JSON with an indent of 2, and only when VERBOSE is loggable.
        if (AdLog.isLoggable(Log.VERBOSE)) {
            String valueOf = String.valueOf(jSONObject.toString(2));
            AdsLogger.verbose(valueOf.length() != 0 ? "Mediation Response JSON: ".concat(valueOf) : new String("Mediation Response JSON: "));
        }
        // getJSONArray throws if ad_networks is absent, so this is the only required key; all
        // others are read with opt methods.
        JSONArray jSONArray = jSONObject.getJSONArray("ad_networks");
        ArrayList arrayList = new ArrayList(jSONArray.length());
        int i = -1;
        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
            // A malformed entry is skipped here instead of failing the whole response.
            try {
                AdResponse adResponse = new AdResponse(jSONArray.getJSONObject(i2));
                if ("banner".equalsIgnoreCase(adResponse.responseType)) {
                    this.hasBanner = true;
                }
                arrayList.add(adResponse);
                // Remember the first network served by the AdMob adapter.
                if (i < 0) {
                    for (String adapterClassName : adResponse.adapters) {
                        if (adapterClassName.equals("com.google.ads.mediation.admob.AdMobAdapter")) {
                            i = i2;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        this.admobIndex = i;
        this.networkCount = jSONArray.length();
        this.networks = Collections.unmodifiableList(arrayList);
        this.qData = jSONObject.optString("qdata");
        // When fs_model_type or timeout_ms is absent, the value defaults to -1.
        this.fsModelType = jSONObject.optInt("fs_model_type", -1);
        long j = -1;
        this.timeoutMs = jSONObject.optLong("timeout_ms", -1);
        JSONObject optJSONObject = jSONObject.optJSONObject("settings");
        if (optJSONObject != null) {
            this.adNetworkTimeoutMs = optJSONObject.optLong("ad_network_timeout_millis", -1);
            AdServiceLocator.getScreenState();
            this.clickUrls = JsonReaderUtils.parseStrings(optJSONObject, "click_urls");
            AdServiceLocator.getScreenState();
            this.impUrls = JsonReaderUtils.parseStrings(optJSONObject, "imp_urls");
            AdServiceLocator.getScreenState();
            this.downloadedImpUrls = JsonReaderUtils.parseStrings(optJSONObject, "downloaded_imp_urls");
            AdServiceLocator.getScreenState();
            this.noFillUrls = JsonReaderUtils.parseStrings(optJSONObject, "nofill_urls");
            AdServiceLocator.getScreenState();
            this.remotePingUrls = JsonReaderUtils.parseStrings(optJSONObject, "remote_ping_urls");
            this.renderInBrowser = optJSONObject.optBoolean("render_in_browser", false);
            // refresh arrives in seconds and is stored in milliseconds. For example, 30 becomes
            // 30000. A value of 0, a negative value or a missing key leaves -1.
            long optLong = optJSONObject.optLong("refresh", -1);
            this.refreshMs = optLong > 0 ? 1000 * optLong : j;
            // When fromJson yields null, the reward type becomes null and the amount 0.
            RewardInfo rewards = RewardInfo.fromJson(optJSONObject.optJSONArray("rewards"));
            if (rewards == null) {
                this.rewardType = null;
                this.rewardAmount = 0;
            } else {
                this.rewardType = rewards.type;
                this.rewardAmount = rewards.amount;
            }
            this.useDisplayedImpression = optJSONObject.optBoolean("use_displayed_impression", false);
            this.allowPubRenderedAttribution = optJSONObject.optBoolean("allow_pub_rendered_attribution", false);
            this.allowPubOwnedAdView = optJSONObject.optBoolean("allow_pub_owned_ad_view", false);
            this.allowCustomClickGesture = optJSONObject.optBoolean("allow_custom_click_gesture", false);
            // Returning here skips the defaults below, which apply only when settings is absent.
            return;
        }
        // Every final field must also be assigned on this path, so these lines supply the defaults
        // used when there is no settings object.
        this.adNetworkTimeoutMs = -1;
        this.clickUrls = null;
        this.impUrls = null;
        this.downloadedImpUrls = null;
        this.noFillUrls = null;
        this.remotePingUrls = null;
        this.refreshMs = -1;
        this.rewardType = null;
        this.rewardAmount = 0;
        this.useDisplayedImpression = false;
        this.renderInBrowser = false;
        this.allowPubRenderedAttribution = false;
        this.allowPubOwnedAdView = false;
        this.allowCustomClickGesture = false;
    }
}
