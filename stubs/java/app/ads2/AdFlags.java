// Stand-in for the ad SDK's flag definitions: each flag the SDK's files
// read, with its name and default, registered with the flag registry as it is made.
package app.ads2;

import android.content.Context;

import java.util.List;

public final class AdFlags {
    public static final FlagDefinition<Boolean> activeViewExecutorEnabled = FlagDefinition.booleanFlag(1, "gads:active_view_executor_enabled", false);
    public static final FlagDefinition<Long> activeViewPollInterval = FlagDefinition.longFlag(1, "gads:active_view_poll_interval", 200L);
    public static final FlagDefinition<String> AD_CHOICES_CONTENT_DESCRIPTION = FlagDefinition.stringFlag(1, "gads:ad_choices_content_description", "Ad Choices Icon");
    public static final FlagDefinition<Boolean> AD_ID_ENABLED = FlagDefinition.booleanFlag(1, "gads:ad_id_enabled", true);
    public static final FlagDefinition<Long> AD_ID_TIMEOUT_MS = FlagDefinition.longFlag(1, "gads:ad_id_timeout_ms", 2000L);
    public static final FlagDefinition<String> adapterData = FlagDefinition.stringFlag(1, "gads:adapter_data", "");
    public static final FlagDefinition<Boolean> adapterSignalsEnabled = FlagDefinition.booleanFlag(1, "gads:adapter_signals_enabled", false);
    public static final FlagDefinition<Long> adapterSignalsTimeoutMillis = FlagDefinition.longFlag(1, "gads:adapter_signals_timeout_millis", 2000L);
    public static final FlagDefinition<Boolean> ADS2621 = FlagDefinition.booleanFlag(1, "gads:ads2621", false);
    public static final FlagDefinition<Boolean> ADS_ENABLED = FlagDefinition.booleanFlag(1, "gads:ads_enabled", true);
    public static final FlagDefinition<Boolean> AEID_ENABLED_FLAG = FlagDefinition.booleanFlag(1, "gads:aeid_enabled_flag", false);
    public static final FlagDefinition<String> AEID_PATTERN_FLAG = FlagDefinition.stringFlag(1, "gads:aeid_pattern_flag", "");
    public static final FlagDefinition<String> allowedUrlRegex = FlagDefinition.stringFlag(1, "gads:allowed_url_regex", "");
    public static final FlagDefinition<Long> APP_INSTANCE_ID_TIMEOUT_MS = FlagDefinition.longFlag(1, "gads:app_instance_id_timeout_ms", 2000L);
    public static final FlagDefinition<Integer> appOpenCount = FlagDefinition.intFlag(1, "gads:app_open_count", 0);
    public static final FlagDefinition<Boolean> appOpenFlag = FlagDefinition.booleanFlag(1, "gads:app_open_flag", false);
    public static final FlagDefinition<Boolean> arCoreEnabled = FlagDefinition.booleanFlag(1, "gads:ar_core_enabled", false);
    public static final FlagDefinition<Boolean> aspectRatioFlag = FlagDefinition.booleanFlag(1, "gads:aspect_ratio_flag", false);
    public static final FlagDefinition<Boolean> ASYNC_SIGNAL_INIT = FlagDefinition.booleanFlag(1, "gads:async_signal_init", false);
    public static final FlagDefinition<Boolean> asyncFetchFlag = FlagDefinition.booleanFlag(1, "gads:async_fetch_flag", false);
    public static final FlagDefinition<Boolean> asyncLoadFlag = FlagDefinition.booleanFlag(1, "gads:async_load_flag", false);
    public static final FlagDefinition<Long> attestationTokenTimeoutMs = FlagDefinition.longFlag(1, "gads:attestation_token_timeout_ms", 2000L);
    public static final FlagDefinition<Boolean> backgroundShowCheck = FlagDefinition.booleanFlag(1, "gads:background_show_check", false);
    public static final FlagDefinition<Boolean> backgroundShowReport = FlagDefinition.booleanFlag(1, "gads:background_show_report", false);
    public static final FlagDefinition<Boolean> BLOCK_BACKGROUND_INTERSTITIALS = FlagDefinition.booleanFlag(1, "gads:block_background_interstitials", false);
    public static final FlagDefinition<Boolean> BLOCK_CUSTOM_CLOSE = FlagDefinition.booleanFlag(1, "gads:block_custom_close", false);
    public static final FlagDefinition<String> blockedUrlRegex = FlagDefinition.stringFlag(1, "gads:blocked_url_regex", "");
    public static final FlagDefinition<Boolean> CACHED_LOAD_ENABLED = FlagDefinition.booleanFlag(1, "gads:cached_load_enabled", false);
    public static final FlagDefinition<Boolean> CAN_OPEN_APP_FLAG = FlagDefinition.booleanFlag(1, "gads:can_open_app_flag", false);
    public static final FlagDefinition<Boolean> CHECK_FIREBASE_ANALYTICS_CLASS = FlagDefinition.booleanFlag(1, "gads:check_firebase_analytics_class", false);
    public static final FlagDefinition<Boolean> checkVisibleRect = FlagDefinition.booleanFlag(1, "gads:check_visible_rect", false);
    public static final FlagDefinition<Integer> CLOSE_BUTTON_PADDING = FlagDefinition.intFlag(1, "gads:close_button_padding", 0);
    public static final FlagDefinition<Integer> closeButtonPadding = FlagDefinition.intFlag(1, "gads:close_button_padding", 0);
    public static final FlagDefinition<String> CONFIG_NAMES = FlagDefinition.stringFlag(1, "gads:config_names", "");
    public static final FlagDefinition<Boolean> consentStringEnabled = FlagDefinition.booleanFlag(1, "gads:consent_string_enabled", false);
    public static final FlagDefinition<String> contentExcludeTag = FlagDefinition.stringFlag(1, "gads:content_exclude_tag", "");
    public static final FlagDefinition<String> contentExcludeTagKey = FlagDefinition.stringFlag(1, "gads:content_exclude_tag_key", "");
    public static final FlagDefinition<Boolean> contentIncludeWebView = FlagDefinition.booleanFlag(1, "gads:content_include_web_view", false);
    public static final FlagDefinition<Integer> contentMaxChildViews = FlagDefinition.intFlag(1, "gads:content_max_child_views", 200);
    public static final FlagDefinition<Integer> contentMaxDepth = FlagDefinition.intFlag(1, "gads:content_max_depth", 10);
    public static final FlagDefinition<Integer> contentMaxTextLength = FlagDefinition.intFlag(1, "gads:content_max_text_length", 1000);
    public static final FlagDefinition<Boolean> contentSkipWebViewTitle = FlagDefinition.booleanFlag(1, "gads:content_skip_web_view_title", false);
    public static final FlagDefinition<Boolean> contentWaitForFetch = FlagDefinition.booleanFlag(1, "gads:content_wait_for_fetch", false);
    public static final FlagDefinition<String> cookieUrl = FlagDefinition.stringFlag(1, "gads:cookie_url", "");
    public static final FlagDefinition<String> csiActionsPattern = FlagDefinition.stringFlag(1, "gads:csi_actions_pattern", "");
    public static final FlagDefinition<Boolean> CUSTOM_DATA_ENABLED = FlagDefinition.booleanFlag(1, "gads:custom_data_enabled", false);
    public static final FlagDefinition<Boolean> CUTOUT_FLAG = FlagDefinition.booleanFlag(1, "gads:cutout_flag", false);
    public static final FlagDefinition<String> DEFAULT_FLAG = FlagDefinition.stringFlag(1, "gads:default_flag", "");
    public static final FlagDefinition<Boolean> defaultExecutorEnabled = FlagDefinition.booleanFlag(1, "gads:default_executor_enabled", false);
    public static final FlagDefinition<Boolean> defaultFlag = FlagDefinition.booleanFlag(1, "gads:default_flag", false);
    public static final FlagDefinition<Boolean> DEFER_DESTROY_ON_FINALIZE = FlagDefinition.booleanFlag(1, "gads:defer_destroy_on_finalize", false);
    public static final FlagDefinition<Boolean> deferredAdDestroy = FlagDefinition.booleanFlag(1, "gads:deferred_ad_destroy", false);
    public static final FlagDefinition<Long> DESTROY_DELAY = FlagDefinition.longFlag(1, "gads:destroy_delay", 1000L);
    public static final FlagDefinition<Boolean> DISABLE_DEBUG_SIGNALS = FlagDefinition.booleanFlag(1, "gads:disable_debug_signals", false);
    public static final FlagDefinition<Boolean> disableFlag = FlagDefinition.booleanFlag(1, "gads:disable_flag", false);
    public static final FlagDefinition<Boolean> durationFlag = FlagDefinition.booleanFlag(1, "gads:duration_flag", false);
    public static final FlagDefinition<Boolean> enabledFlag = FlagDefinition.booleanFlag(1, "gads:enabled_flag", false);
    public static final FlagDefinition<Boolean> ENCRYPTION_ENABLED = FlagDefinition.booleanFlag(1, "gads:encryption_enabled", true);
    public static final FlagDefinition<String> excludedValues = FlagDefinition.stringFlag(1, "gads:excluded_values", "");
    public static final FlagDefinition<Integer> EXECUTOR_POOL_SIZE = FlagDefinition.intFlag(1, "gads:executor_pool_size", 1);
    public static final FlagDefinition<Boolean> executorsFlag = FlagDefinition.booleanFlag(1, "gads:executors_flag", false);
    public static final FlagDefinition<Boolean> extractorFlag = FlagDefinition.booleanFlag(1, "gads:extractor_flag", false);
    public static final FlagDefinition<Boolean> fcConsentEnabled = FlagDefinition.booleanFlag(1, "gads:fc_consent_enabled", false);
    public static final FlagDefinition<Boolean> FILES_DISK_CACHE_ENABLED = FlagDefinition.booleanFlag(1, "gads:files_disk_cache_enabled", false);
    public static final FlagDefinition<Boolean> FIREBASE_ENABLED = FlagDefinition.booleanFlag(1, "gads:firebase_enabled", false);
    public static final FlagDefinition<Boolean> FIREBASE_INTEGRATION_ENABLED = FlagDefinition.booleanFlag(1, "gads:firebase_integration_enabled", false);
    public static final FlagDefinition<Boolean> FIREBASE_LISTENER_ENABLED = FlagDefinition.booleanFlag(1, "gads:firebase_listener_enabled", false);
    public static final FlagDefinition<Boolean> FIREBASE_OVERRIDE_ENABLED = FlagDefinition.booleanFlag(1, "gads:firebase_override_enabled", false);
    public static final FlagDefinition<Boolean> firebaseMeasurementEnabled = FlagDefinition.booleanFlag(1, "gads:firebase_measurement_enabled", false);
    public static final FlagDefinition<Boolean> FLAG_AD_ID = FlagDefinition.booleanFlag(1, "gads:flag_ad_id", true);
    public static final FlagDefinition<Boolean> FLAG_ATTESTATION = FlagDefinition.booleanFlag(1, "gads:flag_attestation", false);
    public static final FlagDefinition<Boolean> FLAG_CACHE_STATE = FlagDefinition.booleanFlag(1, "gads:flag_cache_state", false);
    public static final FlagDefinition<Boolean> FLAG_DECODER = FlagDefinition.booleanFlag(1, "gads:flag_decoder", false);
    public static final FlagDefinition<Boolean> FLAG_INDEXING = FlagDefinition.booleanFlag(1, "gads:flag_indexing", false);
    public static final FlagDefinition<Boolean> FLAG_SIGNALS = FlagDefinition.booleanFlag(1, "gads:flag_signals", true);
    public static final FlagDefinition<Boolean> FLAG_TIMEOUT = FlagDefinition.booleanFlag(1, "gads:flag_timeout", false);
    public static final FlagDefinition<Boolean> FORCE_CUSTOM_CLOSE = FlagDefinition.booleanFlag(1, "gads:force_custom_close", false);
    public static final FlagDefinition<String> fragmentShaderKey = FlagDefinition.stringFlag(1, "gads:fragment_shader_key", "");
    public static final FlagDefinition<Boolean> GMSG_FALLBACK_ENABLED = FlagDefinition.booleanFlag(1, "gads:gmsg_fallback_enabled", false);
    public static final FlagDefinition<Boolean> htmlFetchEnabled = FlagDefinition.booleanFlag(1, "gads:html_fetch_enabled", false);
    public static final FlagDefinition<Boolean> iabConsentEnabled = FlagDefinition.booleanFlag(1, "gads:iab_consent_enabled", false);
    public static final FlagDefinition<Boolean> iftsReporting = FlagDefinition.booleanFlag(1, "gads:ifts_reporting", false);
    public static final FlagDefinition<Boolean> IMAGE_DOWNSAMPLING_ENABLED = FlagDefinition.booleanFlag(1, "gads:image_downsampling_enabled", false);
    public static final FlagDefinition<Integer> IMAGE_DOWNSAMPLING_PIXEL_LIMIT = FlagDefinition.intFlag(1, "gads:image_downsampling_pixel_limit", 1048576);
    public static final FlagDefinition<String> includedValues = FlagDefinition.stringFlag(1, "gads:included_values", "");
    public static final FlagDefinition<Boolean> interstitialListenerFlag = FlagDefinition.booleanFlag(1, "gads:interstitial_listener_flag", false);
    public static final FlagDefinition<String> javascriptEngineSource = FlagDefinition.stringFlag(1, "gads:javascript_engine_source", "");
    public static final FlagDefinition<Boolean> listCheckEnabled = FlagDefinition.booleanFlag(1, "gads:list_check_enabled", false);
    public static final FlagDefinition<Boolean> LOAD_FLAG = FlagDefinition.booleanFlag(1, "gads:load_flag", true);
    public static final FlagDefinition<Long> locationTimeoutMillis = FlagDefinition.longFlag(1, "gads:location_timeout_millis", 2000L);
    public static final FlagDefinition<Boolean> LOG_BLOCKED_INTERSTITIALS = FlagDefinition.booleanFlag(1, "gads:log_blocked_interstitials", false);
    public static final FlagDefinition<Boolean> MATCH_PARENT_MEDIA_VIEW = FlagDefinition.booleanFlag(1, "gads:match_parent_media_view", false);
    public static final FlagDefinition<Boolean> measurementEnabled = FlagDefinition.booleanFlag(1, "gads:measurement_enabled", false);
    public static final FlagDefinition<Boolean> mediaContentFlag = FlagDefinition.booleanFlag(1, "gads:media_content_flag", false);
    public static final FlagDefinition<Boolean> mediaViewFlag = FlagDefinition.booleanFlag(1, "gads:media_view_flag", false);
    public static final FlagDefinition<Integer> MIN_ADS_MODULE_VERSION = FlagDefinition.intFlag(1, "gads:min_ads_module_version", 0);
    public static final FlagDefinition<Integer> MIN_SDK_VERSION = FlagDefinition.intFlag(1, "gads:min_sdk_version", 21);
    public static final FlagDefinition<Long> minIntervalFlag = FlagDefinition.longFlag(1, "gads:min_interval_flag", 0L);
    public static final FlagDefinition<Integer> minVersionFlag = FlagDefinition.intFlag(1, "gads:min_version_flag", 0);
    public static final FlagDefinition<Boolean> MULTI_WINDOW_CHECK_ENABLED = FlagDefinition.booleanFlag(1, "gads:multi_window_check_enabled", false);
    public static final FlagDefinition<Integer> MULTI_WINDOW_TOLERANCE_DP = FlagDefinition.intFlag(1, "gads:multi_window_tolerance_dp", 0);
    public static final FlagDefinition<Boolean> nativeFlag = FlagDefinition.booleanFlag(1, "gads:native_flag", false);
    public static final FlagDefinition<String> NONAGON_PATTERN = FlagDefinition.stringFlag(1, "gads:nonagon_pattern", "");
    public static final FlagDefinition<Integer> ORIENTATION_MAX_SDK = FlagDefinition.intFlag(1, "gads:orientation_max_sdk", 0);
    public static final FlagDefinition<Integer> ORIENTATION_MAX_TARGET_SDK = FlagDefinition.intFlag(1, "gads:orientation_max_target_sdk", 0);
    public static final FlagDefinition<Integer> ORIENTATION_MIN_SDK = FlagDefinition.intFlag(1, "gads:orientation_min_sdk", 0);
    public static final FlagDefinition<Integer> ORIENTATION_MIN_TARGET_SDK = FlagDefinition.intFlag(1, "gads:orientation_min_target_sdk", 0);
    public static final FlagDefinition<Boolean> overlayFlag = FlagDefinition.booleanFlag(1, "gads:overlay_flag", false);
    public static final FlagDefinition<Integer> overlayLimit = FlagDefinition.intFlag(1, "gads:overlay_limit", 1);
    public static final FlagDefinition<Boolean> parentScrollRectsEnabled = FlagDefinition.booleanFlag(1, "gads:parent_scroll_rects_enabled", false);
    public static final FlagDefinition<Boolean> PAUSE_ON_STOP = FlagDefinition.booleanFlag(1, "gads:pause_on_stop", false);
    public static final FlagDefinition<Boolean> precollectQualitySignals = FlagDefinition.booleanFlag(1, "gads:precollect_quality_signals", false);
    public static final FlagDefinition<String> PREFERENCES_BUNDLE = FlagDefinition.stringFlag(1, "gads:preferences_bundle", "");
    public static final FlagDefinition<Boolean> recordResponseCodes = FlagDefinition.booleanFlag(1, "gads:record_response_codes", true);
    public static final FlagDefinition<Long> refreshInterval = FlagDefinition.longFlag(1, "gads:refresh_interval", 60000L);
    public static final FlagDefinition<Boolean> RELOAD_ENABLED = FlagDefinition.booleanFlag(1, "gads:reload_enabled", false);
    public static final FlagDefinition<Boolean> RENDERER_TIMEOUT_DISABLED = FlagDefinition.booleanFlag(1, "gads:renderer_timeout_disabled", false);
    public static final FlagDefinition<Integer> RENDERER_TIMEOUT_SECONDS = FlagDefinition.intFlag(1, "gads:renderer_timeout_seconds", 60);
    public static final FlagDefinition<Boolean> renderTestFlag = FlagDefinition.booleanFlag(1, "gads:render_test_flag", false);
    public static final FlagDefinition<Integer> rewardedCount = FlagDefinition.intFlag(1, "gads:rewarded_count", 0);
    public static final FlagDefinition<Boolean> rewardedLoaderFlag = FlagDefinition.booleanFlag(1, "gads:rewarded_loader_flag", false);
    public static final FlagDefinition<Boolean> SCROLL_AWARE_ENABLED = FlagDefinition.booleanFlag(1, "gads:scroll_aware_enabled", false);
    public static final FlagDefinition<Long> SCROLL_AWARE_INTERVAL_MS = FlagDefinition.longFlag(1, "gads:scroll_aware_interval_ms", 200L);
    public static final FlagDefinition<Boolean> SERVER_TRANSACTION_HANDLER_ENABLED = FlagDefinition.booleanFlag(1, "gads:server_transaction_handler_enabled", false);
    public static final FlagDefinition<String> SESSION_KEY = FlagDefinition.stringFlag(1, "gads:session_key", "");
    public static final FlagDefinition<Long> SESSION_RESET_INTERVAL = FlagDefinition.longFlag(1, "gads:session_reset_interval", 1800000L);
    public static final FlagDefinition<Long> sessionTimeoutMs = FlagDefinition.longFlag(1, "gads:session_timeout_ms", 1800000L);
    public static final FlagDefinition<Boolean> SIGNAL_LOG_ENABLED = FlagDefinition.booleanFlag(1, "gads:signal_log_enabled", false);
    public static final FlagDefinition<Integer> SIGNAL_SOURCE = FlagDefinition.intFlag(1, "gads:signal_source", 0);
    public static final FlagDefinition<Long> signalsTimeout = FlagDefinition.longFlag(1, "gads:signals_timeout", 2000L);
    public static final FlagDefinition<Boolean> SKIP_DECORATION_FLAG = FlagDefinition.booleanFlag(1, "gads:skip_decoration_flag", false);
    public static final FlagDefinition<Boolean> skipPermissionsLookup = FlagDefinition.booleanFlag(1, "gads:skip_permissions_lookup", false);
    public static final FlagDefinition<Long> stateTimeout = FlagDefinition.longFlag(1, "gads:state_timeout", 5000L);
    public static final FlagDefinition<Integer> STREAM_FETCH_TIMEOUT = FlagDefinition.intFlag(1, "gads:stream_fetch_timeout", 60);
    public static final FlagDefinition<Integer> STREAM_TIMEOUT_SECONDS = FlagDefinition.intFlag(1, "gads:stream_timeout_seconds", 60);
    public static final FlagDefinition<Integer> streamCacheConnectTimeout = FlagDefinition.intFlag(1, "gads:stream_cache_connect_timeout", 10000);
    public static final FlagDefinition<Long> streamCacheDownloadTimeout = FlagDefinition.longFlag(1, "gads:stream_cache_download_timeout", 60000L);
    public static final FlagDefinition<Integer> streamCacheMaxBytes = FlagDefinition.intFlag(1, "gads:stream_cache_max_bytes", 10485760);
    public static final FlagDefinition<Integer> streamCacheMaxFiles = FlagDefinition.intFlag(1, "gads:stream_cache_max_files", 20);
    public static final FlagDefinition<Long> streamCacheUpdateInterval = FlagDefinition.longFlag(1, "gads:stream_cache_update_interval", 100L);
    public static final FlagDefinition<Boolean> subcodeFlag = FlagDefinition.booleanFlag(1, "gads:subcode_flag", false);
    public static final FlagDefinition<Boolean> synchronizeQualitySignals = FlagDefinition.booleanFlag(1, "gads:synchronize_quality_signals", false);
    public static final FlagDefinition<Boolean> templateFlag = FlagDefinition.booleanFlag(1, "gads:template_flag", false);
    public static final FlagDefinition<Long> TIMEOUT_MILLIS = FlagDefinition.longFlag(1, "gads:timeout_millis", 2000L);
    public static final FlagDefinition<Integer> timeoutFlag = FlagDefinition.intFlag(1, "gads:timeout_flag", 2000);
    public static final FlagDefinition<Boolean> TRACKER_VIEW_REGISTRATION = FlagDefinition.booleanFlag(1, "gads:tracker_view_registration", false);
    public static final FlagDefinition<String> urlPattern = FlagDefinition.stringFlag(1, "gads:url_pattern", "");
    public static final FlagDefinition<Boolean> USE_MEDIA_CONTENT_IMAGE = FlagDefinition.booleanFlag(1, "gads:use_media_content_image", false);
    public static final FlagDefinition<Boolean> USE_PLATFORM_MULTI_WINDOW_CHECK = FlagDefinition.booleanFlag(1, "gads:use_platform_multi_window_check", false);
    public static final FlagDefinition<Boolean> USE_SESSION_SCALE_TYPE = FlagDefinition.booleanFlag(1, "gads:use_session_scale_type", false);
    public static final FlagDefinition<Boolean> USE_SYSTEM_UI_FLAGS = FlagDefinition.booleanFlag(1, "gads:use_system_ui_flags", false);
    public static final FlagDefinition<Boolean> useAdSizeWhenUnmeasured = FlagDefinition.booleanFlag(1, "gads:use_ad_size_when_unmeasured", false);
    public static final FlagDefinition<Boolean> useNewFlowFlag = FlagDefinition.booleanFlag(1, "gads:use_new_flow_flag", false);
    public static final FlagDefinition<Boolean> VERSION_INFO_ENABLED = FlagDefinition.booleanFlag(1, "gads:version_info_enabled", true);
    public static final FlagDefinition<Boolean> versionNameFlag = FlagDefinition.booleanFlag(1, "gads:version_name_flag", false);
    public static final FlagDefinition<String> vertexShaderKey = FlagDefinition.stringFlag(1, "gads:vertex_shader_key", "");
    public static final FlagDefinition<Boolean> VISIBLE_ASSET_IMPRESSIONS = FlagDefinition.booleanFlag(1, "gads:visible_asset_impressions", false);
    public static final FlagDefinition<Boolean> webViewLifecycleEnabled = FlagDefinition.booleanFlag(1, "gads:web_view_lifecycle_enabled", false);
    public static final FlagDefinition<Boolean> wrapFlag = FlagDefinition.booleanFlag(1, "gads:wrap_flag", false);

    private AdFlags() {
    }

    /**
     * Hands the typed flags (Flag) their reader: the flag preferences, empty here, so each flag
     * reads its default.
     */
    public static void initialize(Context context) {
        FlagRegistry2.setReader(new SharedPrefsFlagReader(new FlagPreferences(
                context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE))));
    }

    public static List<String> getExperimentIds() {
        return GlobalServices.getRequestTracker().getStringFlags();
    }

    public static List<String> getStringList() {
        return GlobalServices.getRequestTracker().getAllStringFlags();
    }
}
