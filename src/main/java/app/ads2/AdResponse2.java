/*
 * Builds an immutable ad response from one JSON object read from a streaming JsonReader. The
 * constructor first gives every value a default: empty lists, strings and JSONObjects, null for
 * the nested option objects, 0 for most numbers, -1 for orientation and close time, and true for
 * the close button. It then walks the object key by key and overwrites only the values whose keys
 * it recognizes. Nested values go to helpers such as JsonReaderUtils, AdSizeInfo.readList,
 * AdPayload, ClickEvent, ClickConfig and RewardInfo, which read from the same reader. The public
 * final fields are set only after the closing brace is consumed, so a parse error never yields a
 * half-filled instance.
 */
package app.ads2;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import ads.search.AdServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every list field not present in the response holds Collections.emptyList(), which is immutable,
 * so callers must copy a list before changing it.
 */
public final class AdResponse2 {
    public final String transactionId;

    public final String validFromTimestamp;

    public final List<String> clickUrls;

    public final List<String> impUrls;

    public final List<String> adLoadUrls;

    public final List<String> fillUrls;

    public final List<String> manualTrackingUrls;

    /**
     * Filled from the response key "id".
     */
    public final String adIdentifier;

    /**
     * Ad format code: 1 banner, 2 interstitial, 3 native_express, 4 native, 5 rewarded, and 0 when
     * the key is absent or the string is unrecognized.
     */
    public final int adType;

    public final JSONObject data;

    public final List<String> adapters;

    /**
     * The active_view object turned back into JSON text rather than kept as a JSONObject; it is an
     * empty string when absent.
     */
    public final String activeView;

    /**
     * Null when the response has no "ad" key.
     */
    public final AdPayload ad;

    public final String debugDialogString;

    public final JSONObject debugSignals;

    public final String allocationId;

    public final List<AdSizeInfo> containerSizes;

    /**
     * Null when the response has no "rewards" key.
     */
    public final RewardInfo rewards;

    /**
     * Always 0 or 1, because any other number read from the response is coerced to 0.
     */
    public final int impressionType;

    /**
     * Stored exactly as read, with no range check, unlike impressionType.
     */
    public final int showableImpressionType;

    public final ClickConfig safeBrowsing;

    public final JSONObject extras;

    public final String watermark;

    public final List<String> renderers;

    /**
     * Filled from the response key "qdata".
     */
    public final String queryData;

    public final List<String> videoStartUrls;

    public final List<String> videoRewardUrls;

    public final List<String> videoCompleteUrls;

    public final boolean testModeEnabled;

    /**
     * 6 for landscape, 7 for portrait, and -1 when the key is absent or holds any other string.
     */
    public final int orientation;

    public final boolean isAugmentedRealityAd;

    public final boolean isAnalyticsLoggingEnabled;

    public final boolean allowPubOwnedAdView;

    /**
     * Defaults to true, while every other boolean flag here defaults to false.
     */
    public final boolean isCloseButtonEnabled;

    public final boolean renderTestLabel;

    /**
     * Is 0 when the key is absent.
     */
    public final int renderTimeoutMs;

    /**
     * Null unless the response carries a play_prewarm_options object.
     */
    public final PrewarmOptions playPrewarmOptions;

    public final boolean enableOmid;

    public final JSONObject omidSettings;

    public final boolean allowCustomClickGesture;

    public final boolean allowPubRenderedAttribution;

    public final String bidResponse;

    public final boolean isClosableAreaDisabled;

    public final boolean isScrollAware;

    public final List<AdSizeInfo> adSizes;

    /**
     * Is -1 when the key is absent, so a value of 0 means the response explicitly sent zero.
     */
    public final int adCloseTimeMs;

    public final String backendQueryId;

    public final boolean useThirdPartyContainerHeight;

    public final boolean isCustomCloseBlocked;

    public final ClickEvent adEventValue;

    public final String ruleLineExternalId;

    public final String nativeAdPolicyValidatorOverlayUrl;

    /**
     * Consumes exactly one JSON object from beginObject to endObject and leaves the reader just
     * after it. IOException comes from the reader when the input is malformed or a value has the
     * wrong type, for example a number where nextBoolean is called.
     */
    AdResponse2(JsonReader reader) throws IOException, JSONException {
        // Values used for keys absent from the response; each one is replaced only when its key
        // appears.
        List<String> renderers = Collections.emptyList();
        List<String> clickUrls = Collections.emptyList();
        List<String> impUrls = Collections.emptyList();
        List<String> adLoadUrls = Collections.emptyList();
        List<String> videoStartUrls = Collections.emptyList();
        List<String> videoRewardUrls = Collections.emptyList();
        List<String> videoCompleteUrls = Collections.emptyList();
        List<String> manualTrackingUrls = Collections.emptyList();
        List<String> fillUrls = Collections.emptyList();
        List<AdSizeInfo> containerSizes = Collections.emptyList();
        List<String> adapters = Collections.emptyList();
        List<AdSizeInfo> adSizes = Collections.emptyList();
        String active_view = "";
        JSONObject data = new JSONObject();
        JSONObject debug_signals = new JSONObject();
        JSONObject extras = new JSONObject();
        JSONObject omid_settings = new JSONObject();
        int ad_type = 0;
        String transaction_id = "";
        String valid_from_timestamp = "";
        String allocation_id = "";
        String ad_id = "";
        String qdata = "";
        String debug_dialog_string = "";
        String bid_response = "";
        AdPayload ad = null;
        RewardInfo rewards = null;
        String watermark = "";
        String backend_query_id = "";
        String rule_line_external_id = "";
        String native_ad_policy_validator_overlay_url = "";
        ClickConfig safe_browsing = null;
        ClickEvent ad_event_value = null;
        int impression_type = 0;
        boolean allow_pub_rendered_attribution = false;
        boolean allow_pub_owned_ad_view = false;
        boolean allow_custom_click_gesture = false;
        // -1 stands for "no orientation requested".
        int orientation = -1;
        int render_timeout_ms = 0;
        boolean render_test_label = false;
        boolean test_mode_enabled = false;
        boolean is_custom_close_blocked = false;
        boolean is_closable_area_disabled = false;
        PrewarmOptions play_prewarm_options = null;
        boolean enable_omid = false;
        boolean isAnalyticsLoggingEnabled = false;
        boolean isScrollAware = false;
        int showableImpressionType = 0;
        boolean isAugmentedRealityAd = false;
        int adCloseTimeMs = -1;
        boolean useThirdPartyContainerHeight = false;
        // The only boolean that starts as true.
        boolean isCloseButtonEnabled = true;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null name becomes the empty string because a switch on a null String throws
            // NullPointerException; the empty name then reaches default and its value is skipped.
            if (name == null) {
                name = "";
            }
            // Keys match case-sensitively, and a repeated key overwrites the earlier value, so the
            // last one wins. Every case must consume exactly one value; otherwise the next
            // nextName call would meet a value instead of a name and throw.
            switch (name) {
                case "debug_signals":
                    debug_signals = JsonReaderUtils.readObject(reader);
                    break;
                case "omid_settings":
                    omid_settings = JsonReaderUtils.readObject(reader);
                    break;
                case "play_prewarm_options":
                    JSONObject object = JsonReaderUtils.readObject(reader);
                    // A missing enable_prewarming becomes false and a missing prefetch_url becomes
                    // an empty string; a null object yields null options.
                    play_prewarm_options = object == null ? null : new PrewarmOptions(object.optBoolean("enable_prewarming", false), object.optString("prefetch_url", ""));
                    break;
                case "backend_query_id":
                    backend_query_id = reader.nextString();
                    break;
                case "is_custom_close_blocked":
                    is_custom_close_blocked = reader.nextBoolean();
                    break;
                case "orientation":
                    // 6 and 7 are the sensor landscape and sensor portrait screen orientations
                    String orientation_string = reader.nextString();
                    // The match ignores case, so "LANDSCAPE" also gives 6. Any other string,
                    // including an empty one, resets the orientation to -1, even if an earlier
                    // orientation key had set it.
                    if ("landscape".equalsIgnoreCase(orientation_string)) {
                        AdServiceLocator.getPlatformCompat();
                        orientation = 6;
                    } else if ("portrait".equalsIgnoreCase(orientation_string)) {
                        AdServiceLocator.getPlatformCompat();
                        orientation = 7;
                    } else {
                        orientation = -1;
                    }
                    break;
                case "enable_omid":
                    enable_omid = reader.nextBoolean();
                    break;
                case "showable_impression_type":
                    showableImpressionType = reader.nextInt();
                    break;
                case "ad_sizes":
                    adSizes = AdSizeInfo.readList(reader);
                    break;
                case "adapters":
                    adapters = JsonReaderUtils.readStringList(reader);
                    break;
                case "test_mode_enabled":
                    test_mode_enabled = reader.nextBoolean();
                    break;
                case "extras":
                    extras = JsonReaderUtils.readObject(reader);
                    break;
                case "ad_event_value":
                    ad_event_value = ClickEvent.fromJson(JsonReaderUtils.readObject(reader));
                    break;
                case "allow_pub_rendered_attribution":
                    allow_pub_rendered_attribution = reader.nextBoolean();
                    break;
                case "is_augmented_reality_ad":
                    isAugmentedRealityAd = reader.nextBoolean();
                    break;
                case "ad_type":
                    String ad_type_string = reader.nextString();
                    // The match is case-sensitive, unlike orientation, so "Banner" gives 0.
                    // Example: "native" fails the first three tests and yields 4.
                    ad_type = "banner".equals(ad_type_string)
                            ? 1
                            : "interstitial".equals(ad_type_string)
                                    ? 2
                                    : "native_express".equals(ad_type_string)
                                            ? 3
                                            : "native".equals(ad_type_string)
                                                    ? 4
                                                    : "rewarded".equals(ad_type_string) ? 5 : 0;
                    break;
                case "is_scroll_aware":
                    isScrollAware = reader.nextBoolean();
                    break;
                case "fill_urls":
                    fillUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "allocation_id":
                    allocation_id = reader.nextString();
                    break;
                case "video_complete_urls":
                    videoCompleteUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "active_view":
                    // Read as an object but stored as its string form.
                    active_view = JsonReaderUtils.readObject(reader).toString();
                    break;
                case "valid_from_timestamp":
                    valid_from_timestamp = reader.nextString();
                    break;
                case "click_urls":
                    clickUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "safe_browsing":
                    safe_browsing = ClickConfig.fromJson(JsonReaderUtils.readObject(reader));
                    break;
                case "imp_urls":
                    impUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "render_timeout_ms":
                    render_timeout_ms = reader.nextInt();
                    break;
                case "ad_close_time_ms":
                    adCloseTimeMs = reader.nextInt();
                    break;
                case "is_close_button_enabled":
                    isCloseButtonEnabled = reader.nextBoolean();
                    break;
                case "watermark":
                    watermark = reader.nextString();
                    break;
                case "allow_custom_click_gesture":
                    allow_custom_click_gesture = reader.nextBoolean();
                    break;
                case "ad":
                    // AdPayload reads the nested value straight from this reader, so it must
                    // consume the whole value to keep the stream aligned.
                    ad = new AdPayload(reader);
                    break;
                case "id":
                    ad_id = reader.nextString();
                    break;
                case "data":
                    data = JsonReaderUtils.readObject(reader);
                    break;
                case "render_test_label":
                    render_test_label = reader.nextBoolean();
                    break;
                case "qdata":
                    qdata = reader.nextString();
                    break;
                case "ad_load_urls":
                    adLoadUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "is_closable_area_disabled":
                    is_closable_area_disabled = reader.nextBoolean();
                    break;
                case "debug_dialog_string":
                    debug_dialog_string = reader.nextString();
                    break;
                case "reward_granted_urls":
                    // The list is read only to move the reader past it; no field receives it.
                    JsonReaderUtils.readStringList(reader);
                    break;
                case "container_sizes":
                    containerSizes = AdSizeInfo.readList(reader);
                    break;
                case "impression_type":
                    int type = reader.nextInt();
                    // Example: 1 stays 1, while 2 or -1 become 0.
                    impression_type = (type != 0 && type != 1) ? 0 : type;
                    break;
                case "native_ad_policy_validator_overlay_url":
                    native_ad_policy_validator_overlay_url = reader.nextString();
                    break;
                case "transaction_id":
                    transaction_id = reader.nextString();
                    break;
                case "rewards":
                    // Rewards come from a JSON array rather than an object.
                    rewards = RewardInfo.fromJson(JsonReaderUtils.readArray(reader));
                    break;
                case "allow_pub_owned_ad_view":
                    allow_pub_owned_ad_view = reader.nextBoolean();
                    break;
                case "bid_response":
                    bid_response = reader.nextString();
                    break;
                case "video_start_urls":
                    videoStartUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "video_reward_urls":
                    videoRewardUrls = JsonReaderUtils.readStringList(reader);
                    break;
                case "use_third_party_container_height":
                    useThirdPartyContainerHeight = reader.nextBoolean();
                    break;
                case "renderers":
                    renderers = JsonReaderUtils.readStringList(reader);
                    break;
                case "is_analytics_logging_enabled":
                    isAnalyticsLoggingEnabled = reader.nextBoolean();
                    break;
                case "rule_line_external_id":
                    rule_line_external_id = reader.nextString();
                    break;
                case "manual_tracking_urls":
                    manualTrackingUrls = JsonReaderUtils.readStringList(reader);
                    break;
                default:
                    // Unrecognized keys are skipped along with their whole value, nested objects
                    // and arrays included, which keeps the reader aligned.
                    reader.skipValue();
                    break;
            }
        }
        // Fails if anything other than the end of the object follows the last handled key.
        reader.endObject();

        // Some fields take names that differ from their keys: id goes to adIdentifier, qdata to
        // queryData, and safe_browsing to safeBrowsing.
        this.renderers = renderers;
        this.adType = ad_type;
        this.clickUrls = clickUrls;
        this.impUrls = impUrls;
        this.adLoadUrls = adLoadUrls;
        this.impressionType = impression_type;
        this.videoStartUrls = videoStartUrls;
        this.videoRewardUrls = videoRewardUrls;
        this.videoCompleteUrls = videoCompleteUrls;
        this.transactionId = transaction_id;
        this.validFromTimestamp = valid_from_timestamp;
        this.rewards = rewards;
        this.fillUrls = fillUrls;
        this.manualTrackingUrls = manualTrackingUrls;
        this.containerSizes = containerSizes;
        this.ad = ad;
        this.adapters = adapters;
        this.adSizes = adSizes;
        this.allocationId = allocation_id;
        this.data = data;
        this.adIdentifier = ad_id;
        this.queryData = qdata;
        this.activeView = active_view;
        this.safeBrowsing = safe_browsing;
        this.debugDialogString = debug_dialog_string;
        this.debugSignals = debug_signals;
        this.extras = extras;
        this.allowPubRenderedAttribution = allow_pub_rendered_attribution;
        this.allowPubOwnedAdView = allow_pub_owned_ad_view;
        this.allowCustomClickGesture = allow_custom_click_gesture;
        this.renderTestLabel = render_test_label;
        this.testModeEnabled = test_mode_enabled;
        this.isCustomCloseBlocked = is_custom_close_blocked;
        this.isClosableAreaDisabled = is_closable_area_disabled;
        this.orientation = orientation;
        this.renderTimeoutMs = render_timeout_ms;
        this.enableOmid = enable_omid;
        this.bidResponse = bid_response;
        this.omidSettings = omid_settings;
        this.isAnalyticsLoggingEnabled = isAnalyticsLoggingEnabled;
        this.isScrollAware = isScrollAware;
        this.showableImpressionType = showableImpressionType;
        this.isAugmentedRealityAd = isAugmentedRealityAd;
        this.watermark = watermark;
        this.adCloseTimeMs = adCloseTimeMs;
        this.backendQueryId = backend_query_id;
        this.useThirdPartyContainerHeight = useThirdPartyContainerHeight;
        this.playPrewarmOptions = play_prewarm_options;
        this.isCloseButtonEnabled = isCloseButtonEnabled;
        this.adEventValue = ad_event_value;
        this.ruleLineExternalId = rule_line_external_id;
        this.nativeAdPolicyValidatorOverlayUrl = native_ad_policy_validator_overlay_url;
    }
}
