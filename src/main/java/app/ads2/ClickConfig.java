/*
 * Holds click-related settings parsed from JSON and carries them across processes as a safe
 * parcelable. fromJson reads every key with an opt accessor, so a missing key yields an empty
 * string, false, or whatever JsonUtils.toStringList returns for a null array. The values are then
 * passed to the constructor by position. writeToParcel writes the eight fields under ids 2 through
 * 9 in constructor order.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClickConfig> CREATOR = new ConfigParcelCreator();
    public final String clickString;
    public final String reportUrl;
    public final boolean renderedAdEnabled;
    public final boolean nonMaliciousReportingEnabled;
    public final List<String> allowedHeaders;
    public final boolean protectionEnabled;
    public final boolean maliciousReportingEnabled;
    public final List<String> webViewPermissions;

    public ClickConfig(
            String clickString,
            String reportUrl,
            boolean renderedAdEnabled,
            boolean nonMaliciousReportingEnabled,
            List<String> allowedHeaders,
            boolean protectionEnabled,
            boolean maliciousReportingEnabled,
            List<String> webViewPermissions) {
        this.clickString = clickString;
        this.reportUrl = reportUrl;
        this.renderedAdEnabled = renderedAdEnabled;
        this.nonMaliciousReportingEnabled = nonMaliciousReportingEnabled;
        // Stored as given and may be null, unlike webViewPermissions below, which is replaced by
        // an empty list.
        this.allowedHeaders = allowedHeaders;
        this.protectionEnabled = protectionEnabled;
        this.maliciousReportingEnabled = maliciousReportingEnabled;
        // A null list becomes an empty ArrayList, so readers of this field never need a null
        // check.
        this.webViewPermissions =
                webViewPermissions == null ? new ArrayList<>() : webViewPermissions;
    }

    /**
     * Creates the object from its json representation.
     *
     * @param json the corresponding json representation.
     * @return the object read from the json; {@code null} if {@code json} is {@code null}.
     */
    public static ClickConfig fromJson(JSONObject json) throws JSONException {
        // A null input returns null instead of throwing, so callers must handle a null config.
        if (json == null) {
            return null;
        }
        // optString falls back to the empty string, so a missing "click_string" gives "" rather
        // than null.
        String clickString = json.optString("click_string", "");
        String reportUrl = json.optString("report_url", "");
        boolean restrictAdsUnknownOrigin = json.optBoolean("rendered_ad_enabled", false);
        boolean enableClickLink = json.optBoolean("non_malicious_reporting_enabled", false);
        List<String> clickUrls =
                JsonUtils.toStringList(json.optJSONArray("allowed_headers"), null);
        List<String> measuredImpressionUrls =
                JsonUtils.toStringList(json.optJSONArray("webview_permissions"), null);
        boolean openUrlExternal = json.optBoolean("protection_enabled", false);
        boolean trackClickFailure = json.optBoolean("malicious_reporting_enabled", false);
        // Arguments are matched by position, not by the local names. The list read from
        // "webview_permissions" goes last, after the two booleans read later, because it fills the
        // final constructor parameter.
        return new ClickConfig(
                clickString,
                reportUrl,
                restrictAdsUnknownOrigin,
                enableClickLink,
                clickUrls,
                openUrlExternal,
                trackClickFailure,
                measuredImpressionUrls);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Ids run from 2 to 9 with no id 1; any reader of this parcel must use the same ids for
        // the same fields.
        SafeParcelWriter.writeString(dest, 2, clickString, false);
        SafeParcelWriter.writeString(dest, 3, reportUrl, false);
        SafeParcelWriter.writeBoolean(dest, 4, renderedAdEnabled);
        SafeParcelWriter.writeBoolean(dest, 5, nonMaliciousReportingEnabled);
        SafeParcelWriter.writeStringList(dest, 6, allowedHeaders, false);
        SafeParcelWriter.writeBoolean(dest, 7, protectionEnabled);
        SafeParcelWriter.writeBoolean(dest, 8, maliciousReportingEnabled);
        SafeParcelWriter.writeStringList(dest, 9, webViewPermissions, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
