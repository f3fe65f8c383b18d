/*
 * Turns app activity into named analytics events with string parameter maps. The activity covered
 * is ad requests, clicks and impressions, downloads, media extraction, ffmpeg jobs, plugin
 * downloads, preference toggles and screen actions. Each public method builds a HashMap of
 * parameters and sends the event to AnalyticsTracker, either through logEventWithParams or through
 * a dedicated method that takes the raw value, and also sends it to AppCenterTracker.trackEvent.
 * Private helpers turn numeric codes and task types into labels, and pull an item id and category
 * out of a media page URL using fixed patterns plus per-site patterns from SiteRepository. Ad
 * events are dropped when AppConfig's analytics config lists the provider or placement number as
 * disabled.
 */
package app.analytics;

import android.util.Pair;

import android.content.Context;
import android.util.Patterns;

import com.dalmera.ads.other.AdLogging;
import com.dalmera.extractorplugin.internal.model.ExtractionError;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.taskmanager.ffmpeg.CpuArchDetector;
import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import ads.fetch.AdError;

import ad.container.AdView;

import ads.visibility.VisibilityTracker;


import app.extractor.HttpUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionResult;
import app.media3.FormatInfo;
import app.media3.LoginResult;
import app.media3.Media;

import app.clip.CrashReporter;

import app.config.FeatureConfig;

import app.extractor3.SiteConfig;

import app.services.SiteRepository;

import app.model4.ShareLinks;
import app.model4.ViewState;

import plugin.DownloadError;

import ffmpeg.install.FfmpegHelper;

import ffmpeg.task.FfmpegTask;

import app.download.task.RubbitTask;
import app.download.task.DownloadTaskUtils;

import app.model5.PreferredDownload;


import app.settings3.AppPreferences;

import theming.ThemeUtils;

import app.download8.DownloadController;

import app.web.EmbedUrlBuilder;

import app.media5.MediaFormat2;
import app.media5.PlaybackConfig;
import app.util2.AppUtils;

/**
 * Has no fields, only static methods, so each result depends only on the arguments and on the
 * singletons looked up during that call.
 */
public class AnalyticsEvents {
    /**
     * Builds a short quality label from a download's format info. A positive video height wins,
     * then a positive image height, so a height of 1080 gives "1080p". With no positive height, an
     * audio-only format gives its lowercased extension, such as "m4a". Otherwise the format's
     * quality string is used, lowercased, if isInvalidValue accepts it. Missing format info, or
     * none of these cases, gives "unknown".
     */
    private static String qualityLabel(HackedDownload download) {
        FormatInfo fInfo = download.getFormatInfo();
        if (fInfo != null) {
            int videoHeight = 0;
            // Video is checked before image, so a format with both streams reports the video
            // height.
            if (fInfo.hasVideoStream()) {
                videoHeight = fInfo.getVideoHeight();
            } else if (fInfo.hasImageStream()) {
                videoHeight = fInfo.getImageHeight();
            }

            if (videoHeight > 0) {
                return String.format("%sp", videoHeight);
            } else if (!fInfo.hasVideoStream() && fInfo.hasAudioStream()) {
                return fInfo.getExtension().toLowerCase();
            } else if (!AppUtils.StringUtils.isInvalidValue(fInfo.getQuality())) {
                return fInfo.getQuality().toLowerCase();
            }
        }

        return "unknown";
    }

    public static void trackHowToDownloadClick() {
        AnalyticsTracker.getInstance().logEvent("click_how_to_download");
    }

    /**
     * The category goes under "source", and the boolean becomes "yes" for true and "no" for false
     * under "label".
     */
    public static void trackTutorialClick(boolean skip, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("source", category);
        params.put("label", skip ? "yes" : "no");
        AnalyticsTracker.getInstance().logEventWithParams("click_tut", params);
    }

    /**
     * Maps an extraction error code to a snake_case reason and returns it paired with the error's
     * custom message. A null error gives ("unknown", null). A code outside 1 to 15, such as 16,
     * keeps "unknown" but still carries the custom message. Code 9 gives "unknown_error", which is
     * a different string from that fallback.
     */
    private static Pair<String, String> extractionErrorReason(ExtractionError error) {
        String reason = "unknown";
        String customMessage = null;

        if (error != null) {
            customMessage = error.getCustomErrorMessage();
            switch (error.getErrorCode()) {
                case 1:
                    reason = "no_internet";
                    break;
                case 2:
                    reason = "unsupported_url";
                    break;
                case 3:
                    reason = "sign_in_age_restricted_video";
                    break;
                case 4:
                    reason = "age_restricted_video";
                    break;
                case 5:
                    reason = "paid_content";
                    break;
                case 6:
                    reason = "country_ban";
                    break;
                case 7:
                    reason = "unsupported_stream_protocol";
                    break;
                case 8:
                    reason = "extraction_failed";
                    break;
                case 9:
                    reason = "unknown_error";
                    break;
                case 10:
                    reason = "media_unavailable";
                    break;
                case 11:
                    reason = "alt_provider";
                    break;
                case 12:
                    reason = "custom_page_error";
                    break;
                case 13:
                    reason = "suspicious_ip";
                    break;
                case 14:
                    reason = "login_required";
                    break;
                case 15:
                    reason = "unavailable_or_removed_content";
                    break;
            }
        }

        return new Pair<>(reason, customMessage);
    }

    /**
     * Maps a placement number to the name sent as the "placement" parameter. For example, 14 gives
     * "media_mini", while 0 or any number above 17 gives "unknown". These are the same numbers
     * that isPlacementEnabled compares against AppConfig's disabled list.
     */
    private static String placementName(int placement) {
        switch (placement) {
            case 1:
                return "home_feed";
            case 2:
                return "subscriptions_feed";
            case 3:
                return "home_other_feed";
            case 4:
                return "browser_home_top";
            case 5:
                return "search_feed";
            case 6:
                return "subscriptions_manger_feed";
            case 7:
                return "channel_home_feed";
            case 8:
                return "channel_other_sectioned";
            case 9:
                return "channel_other_feed_non_sectioned_grid";
            case 10:
                return "channel_other_feed_non_sectioned_full_width";
            case 11:
                return "playlist_feed";
            case 12:
                return "media_large_feed";
            case 13:
                return "media_large_playlist_feed";
            case 14:
                return "media_mini";
            case 15:
                return "download_feed";
            case 16:
                return "app_bottom";
            case 17:
                return "watch_history_feed";
            default:
                return "unknown";
        }
    }

    /**
     * Builds the base params for ffmpeg task events: the task name as item_category and the ffmpeg
     * executable path as item_name. The path is added only when AppPreferences has a context. Each
     * call returns a new mutable map, so callers such as logFfmpegTaskError can add keys to it.
     * The task must be non-null, and each public caller checks this before calling.
     */
    private static Map<String, String> ffmpegTaskParams(FfmpegTask task) {
        String taskName = task.getTaskName();
        Map<String, String> params = new HashMap<>();
        params.put("item_category", taskName);
        if (AppPreferences.getContext() != null) {
            params.put("item_name", FfmpegHelper.getFfmpegExecutablePath(AppPreferences.getContext()));
        }
        return params;
    }

    /**
     * Maps an ad provider number to the lowercase name sent as "provider"; numbers outside 1 to 18
     * give "unknown". isProviderEnabled checks against the same numbering.
     */
    private static String providerName(int provider) {
        switch (provider) {
            case 1:
                return "appnext";
            case 2:
                return "mobvista";
            case 3:
                return "startapp";
            case 4:
                return "avocarrot";
            case 5:
                return "cloudmobi";
            case 6:
                return "duads";
            case 7:
                return "mobpowertech";
            case 8:
                return "leadbolt";
            case 9:
                return "batmobi";
            case 10:
                return "mopub";
            case 11:
                return "inmobi";
            case 12:
                return "mobfox";
            case 13:
                return "adincube";
            case 14:
                return "applovin";
            case 15:
                return "avazu";
            case 16:
                return "mobvista_video";
            case 17:
                return "inmobi_video";
            case 18:
                return "appnext_video";
            default:
                return "unknown";
        }
    }

    /**
     * Shared params for download_start, download_complete and download_error. item_name, item_id
     * and item_category come from the task's media when DownloadTaskUtils finds it, with id and
     * category taken from extractVideoIdAndSource. origin is added only when valid, but the other
     * five keys are always put. HashMap keeps null values, so those keys may map to null.
     */
    private static Map<String, String> downloadParams(RubbitTask request, String origin) {
        String quality = downloadQuality(request);

        String itemName = null, itemId = null, category = null;
        Media media = DownloadTaskUtils.getVideoInfo(request);
        if (media != null) {
            itemName = media.getTitle();
            Pair<String, String> idAndCategory = extractVideoIdAndSource(media);
            if (idAndCategory != null) {
                itemId = idAndCategory.first;
                category = idAndCategory.second;
            }
        } else if (request.getType() == RubbitTask.TaskType.GENERAL_DOWNLOAD) {
            itemName = request.getGeneralDownload().getFileName();
            category = "general";
        }

        String type = downloadTypeName(request);

        Map<String, String> params = new HashMap<>();
        if (!AppUtils.StringUtils.isInvalidValue(origin)) {
            params.put("origin", origin);
        }
        params.put("item_name", itemName);
        params.put("item_id", itemId);
        params.put("item_category", category);
        params.put("download_format", quality);
        params.put("download_type", type);
        return params;
    }

    /**
     * pluginName must be non-null, because a switch on a null String throws NullPointerException.
     * "update" gives "app_update", "ffmpeg" gives "audio_plugin", and any other name leaves
     * item_category null.
     */
    private static Map<String, String> pluginDownloadParams(String pluginName, String arch, String origin) {
        String category = null;
        switch (pluginName) {
            case "update":
                category = "app_update";
                break;
            case "ffmpeg":
                category = "audio_plugin";
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("item_name", arch);
        params.put("item_category", category);
        params.put("origin", origin);
        // cpu_arch is the detected architecture enum's name, lowercased. It is read from the
        // device and does not depend on the arch argument, which goes under item_name.
        params.put("cpu_arch", CpuArchDetector.detectArch().name().toLowerCase());
        return params;
    }

    /**
     * Finds an item id and a source category for a media page URL, or returns null when the URL is
     * invalid or nothing matches. It tries three matchers in order and returns the first hit. Hits
     * from the two fixed patterns share one fixed category, while hits from the site configs carry
     * that config's site id.
     */
    private static Pair<String, String> extractVideoIdAndSource(Media media) {
        if (media == null) return null;
        String webPageUrl = media.getWebPageUrl();
        if (AppUtils.StringUtils.isInvalidValue(webPageUrl))
            return null;

        String input = webPageUrl;
        // A value that starts with neither "http" nor "www" may be surrounding text. The first
        // Patterns.WEB_URL match replaces it, so text like "see this " followed by a link is
        // reduced to the link. With no match, the input is left unchanged.
        if (!input.startsWith("http") && !input.startsWith("www")) {
            Matcher urlMatcher = Patterns.WEB_URL.matcher(input);
            if (urlMatcher.find()) {
                input = urlMatcher.group();
            }
        }

        // Captures an 11-character run of word characters and hyphens as the "id" group, which
        // must be followed by a non-id character or the end of input. The negative lookahead
        // rejects a hit when the URL runs straight into a quote that closes an HTML tag, or into a
        // closing anchor tag.
        NamedPattern pattern = NamedPattern.compile("(?:https?://)?(?:www)?(?:[0-9A-Z-]+.)?(?:ytvideo.xyz/|yvideo(?:-nocookie)?.(?:(?:top)|(?:xyz))\\S*?[^\\w\\s-])(?<id>[\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w.-]*");
        NamedMatchResult matcher = pattern.matcher(input);
        if (matcher.find()) {
            String id = matcher.group2("id");

            // A hit whose id group is null does not return here, and matching moves on to the
            // playlist pattern.
            if (id != null) {
                return new Pair<>(id, "Youtube");
            }
        }

        // watch URL that also carries a playlist
        pattern = NamedPattern.compile("(?:https?)?(?:www\\.|m\\.)?youtube.com/watch\\?.*?(v=(?<videoid>[\\w-]{11}).*?&list=(?<listid>[^&]+)|list=(?<listid2>[^&]+).*?&v=(?<videoid2>[\\w-]{11}))");
        // The pattern has two alternatives: v= before list= fills videoid, and list= before v=
        // fills videoid2. Only the video id is used. videoid2 is read when the first alternative
        // left videoid invalid, and the playlist groups are ignored.
        matcher = pattern.matcher(input);
        if (matcher.find()) {
            String id = matcher.group2("videoid");
            if (AppUtils.StringUtils.isInvalidValue(id)) {
                id = matcher.group2("videoid2");
            }
            if (!AppUtils.StringUtils.isInvalidValue(id))
                return new Pair<>(id, "Youtube");
        }

        // Site configs are tried in the order getConfigSites returns them. A config applies only
        // when the parsed input host matches its host pattern and the host does not start with the
        // excluded accounts prefix. A null parse result skips every config.
        for (SiteConfig config : SiteRepository.getInstance().getConfigSites()) {
            EmbedUrlBuilder builder = EmbedUrlBuilder.parse(input);
            if (builder != null
                    && HttpUtils.matches(config.getHostPattern(), builder.getHost())
                    && !builder.getHost().startsWith("accounts.youtube.com")) {
                String[] mediaPatterns = config.getMediaPatterns();
                // A config without media patterns is skipped, and the loop moves on to the next
                // config.
                if (mediaPatterns == null) continue;

                // Each pattern string is compiled per call and matched against the whole input.
                // The first pattern that matches with an acceptable id decides the result.
                for (String regx : mediaPatterns) {
                    pattern = NamedPattern.compile(regx);
                    matcher = pattern.matcher(input);
                    if (matcher.find()) {
                        // groupOrNull gives null when there is no "id" group value, and the
                        // literal "INVALID" is then reported. An id containing "verify" is passed
                        // over and the next pattern is tried.
                        String id = matcher.groupOrNull("id");
                        if (id == null) id = "INVALID";
                        if (!id.contains("verify")) {
                            return new Pair<>(id, config.getSiteId());
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Collapses a preferred download type into a resolution or audio bucket, whatever the
     * container. For example, _720p_WEBM and _720p_3GP both give "720p", and mp3_HQ gives "mp3".
     * Enum values not listed here fall through to "unknown".
     */
    private static String qualityBucket(PreferredDownload request) {
        switch (request.getPreferredType()) {
            case _8K_MP4:
            case _8K_WEBM:
            case _8K:
            case _8K_3GP:
            case _8K_flv:
                return "8k";
            case _4K_MP4:
            case _4K_WEBM:
            case _4K:
            case _4K_3GP:
            case _4K_flv:
                return "4k";

            case _2K_MP4:
            case _2K_WEBM:
            case _2K:
            case _2K_3GP:
            case _2K_flv:
                return "2k";

            case _1080p:
            case _1080p_MP4:
            case _1080p_WEBM:
            case _1080p_3GP:
            case _1080p_flv:
                return "1080p";

            case _720p:
            case _720p_MP4:
            case _720p_WEBM:
            case _720p_3GP:
            case _720p_flv:
                return "720p";

            case _480p:
            case _480p_MP4:
            case _480p_WEBM:
            case _480p_3GP:
            case _480p_flv:
                return "480p";

            case _360p:
            case _360p_MP4:
            case _360p_WEBM:
            case _360p_3GP:
            case _360p_flv:
                return "360p";

            case _240p:
            case _240p_MP4:
            case _240p_WEBM:
            case _240p_3GP:
            case _240p_flv:
                return "240p";

            case _144p:
            case _144p_MP4:
            case _144p_WEBM:
            case _144p_3GP:
            case _144p_flv:
                return "144p";

            case mp3:
            case mp3_LQ:
            case mp3_HQ:
                return "mp3";

            case m4a:
            case m4a_HQ:
            case m4a_LQ:
                return "m4a";
        }

        return "unknown";
    }

    /**
     * Chooses the format label by task type. Preferred downloads use qualityBucket. The hacked,
     * HLS and multipart variants pass their inner download to qualityLabel, and the mux case
     * passes its video part. A general download reports the extension taken from its file name.
     * Any other type gives "unknown".
     */
    private static String downloadQuality(RubbitTask request) {
        switch (request.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                PreferredDownload preferredDownload = request.getPreferredDownload();
                return qualityBucket(preferredDownload);
            case SIMPLE_HACKED_DOWNLOAD:
                return qualityLabel(request.getSimpleHackedDownload());
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                return qualityLabel(request.getDownloadAndConvertToAudio().getDownload());
            case HLS_TASK:
                return qualityLabel(request.getHlsTask().getDownload());
            case HACKED_DOWNLOAD_MUX:
                return qualityLabel(request.getDownloadAndMux().getVideoToMux());
            case GENERAL_DOWNLOAD:
                return AppUtils.getFileExtension(request.getGeneralDownload().getFileName());
            case MULTIPART_DOWNLOAD_MERGE:
                return qualityLabel(request.getMultiPartDownloadAndMerge().getDownload());
        }

        return "unknown";
    }

    /**
     * Returns true unless AppConfig, its analytics config and a non-empty disabled-placement array
     * all exist and the array contains the number. With disabled {3, 7}, placement 7 gives false
     * and placement 4 gives true. A missing config at any level leaves every placement enabled.
     */
    private static boolean isPlacementEnabled(int placement) {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig != null) {
            FeatureConfig config = appConfig.getAnalyticsConfig();
            if (config != null) {
                int[] disabled = config.getDisabledAdPlacements();
                if (disabled != null && disabled.length > 0) {
                    for (int pos : disabled) {
                        if (pos == placement)
                            return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Gives the "download_type" value for each task type. An unlisted type gives null, and
     * downloadParams stores that as a null map value.
     */
    private static String downloadTypeName(RubbitTask request) {
        switch (request.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                return "preferred";
            case SIMPLE_HACKED_DOWNLOAD:
                return "simple_hacked";
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                return "convert_to_audio";
            case HLS_TASK:
                return "hls";
            case HACKED_DOWNLOAD_MUX:
                return "mux";
            case GENERAL_DOWNLOAD:
                return "general";
            case MULTIPART_DOWNLOAD_MERGE:
                return "multipart";
        }
        return null;
    }

    /**
     * Works like isPlacementEnabled but uses the disabled-provider array. For example, disabled
     * {10} with provider 10 gives false, and a missing config gives true.
     */
    private static boolean isProviderEnabled(int provider) {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig != null) {
            FeatureConfig config = appConfig.getAnalyticsConfig();
            if (config != null) {
                int[] disabled = config.getDisabledAdProviders();
                if (disabled != null && disabled.length > 0) {
                    for (int pos : disabled) {
                        if (pos == provider)
                            return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Needs a presenter, because the placement number comes from its getTrackId, while the
     * provider number comes from getConfig().getWidth(). The event is sent only when both numbers
     * pass their enabled checks. The ad id is added as item_name only when valid.
     */
    public static void logAdClick(AdView miniAdView) {
        VisibilityTracker adPresenter = miniAdView.getPresenter();
        if (adPresenter != null) {
            int placement = adPresenter.getTrackId();
            int provider = miniAdView.getConfig().getWidth();

            if (isProviderEnabled(provider) && isPlacementEnabled(placement)) {
                String providerName = providerName(provider);

                String placementName = placementName(placement);

                Map<String, String> params = new HashMap<>();
                params.put("provider", providerName);
                params.put("placement", placementName);
                String title = miniAdView.getAdId();
                if (!AppUtils.StringUtils.isInvalidValue(title))
                    params.put("item_name", title);
                AnalyticsTracker.getInstance().logEventWithParams("ad_click_made", params);
                // The same fully built map is passed to both trackers under one event name.
                AppCenterTracker.getInstance().trackEvent("ad_click_made", params);
            }
        }
    }


    /**
     * Unlike logAdClick, this takes the placement from getRequest().getIndex() and needs no
     * presenter, but it still requires both the provider and the placement to be enabled.
     */
    public static void logAdRequestCompleted(AdView miniAdView) {
        int provider = miniAdView.getConfig().getWidth();
        int placement = miniAdView.getRequest().getIndex();

        if (isProviderEnabled(provider) && isPlacementEnabled(placement)) {
            String providerName = providerName(provider);

            String placementName = placementName(placement);

            Map<String, String> params = new HashMap<>();
            params.put("provider", providerName);
            params.put("placement", placementName);
            String title = miniAdView.getAdId();
            if (!AppUtils.StringUtils.isInvalidValue(title))
                params.put("item_name", title);
            AnalyticsTracker.getInstance().logEventWithParams("ad_request_completed", params);
            AppCenterTracker.getInstance().trackEvent("ad_request_completed", params);
            // AdLogging gets labelled pairs, including the raw title even when params left it out
            // as invalid.
            AdLogging.EventTracker.trackParams("Request Completed",
                    new Pair<>("Placement ", placementName),
                    new Pair<>("Provider ", providerName),
                    new Pair<>("Placement ", placementName),
                    new Pair<>("Title ", title));

        }
    }


    /**
     * The placement comes from the presenter's track id, which is read once for the enabled check
     * and again for the name. The title is the ad id, so "ID " and "Title " carry the same value.
     */
    public static void logAdImpression(AdView miniAdView) {
        VisibilityTracker adPresenter = miniAdView.getPresenter();
        if (adPresenter != null) {

            int provider = miniAdView.getConfig().getWidth();

            if (isProviderEnabled(provider) && isPlacementEnabled(adPresenter.getTrackId())) {
                String providerName = providerName(provider);

                String placementName = placementName(adPresenter.getTrackId());

                Map<String, String> params = new HashMap<>();
                params.put("provider", providerName);
                params.put("placement", placementName);
                String title = miniAdView.getAdId();
                if (!AppUtils.StringUtils.isInvalidValue(title))
                    params.put("item_name", title);
                AnalyticsTracker.getInstance().logEventWithParams("ad_impression_made", params);
                AppCenterTracker.getInstance().trackEvent("ad_impression_made", params);
                AdLogging.EventTracker.trackParams("Ad Impression Made",
                        new Pair<>("ID ", miniAdView.getAdId()),
                        new Pair<>("Placement ", placementName),
                        new Pair<>("Provider ", providerName),
                        new Pair<>("Title ", title));
            }

        }
    }


    /**
     * A failed request carries only the placement, taken from PlaybackConfig.getIndex(). Only the
     * placement gate applies; no provider is checked.
     */
    public static void logAdRequestFailed(PlaybackConfig provider) {
        int placement = provider.getIndex();
        if (isPlacementEnabled(placement)) {

            String placementName = placementName(placement);

            Map<String, String> params = new HashMap<>();
            params.put("placement", placementName);
            AnalyticsTracker.getInstance().logEventWithParams("ad_request_failed", params);
            AppCenterTracker.getInstance().trackEvent("ad_request_failed", params);
            AdLogging.EventTracker.trackParams("Request Failed",
                    new Pair<>("Placement ", placementName));
        }
    }


    /**
     * AnalyticsTracker receives the action through its dedicated method, while AppCenterTracker
     * gets it under "label".
     */
    public static void logAboutScreenAction(String action) {
        AnalyticsTracker.getInstance().logAboutScreen(action);
        Map<String, String> params = new HashMap<>();
        params.put("label", action);
        AppCenterTracker.getInstance().trackEvent("about_screen_action", params);
    }


    /**
     * Provider-level events are gated only by the provider number. "placement" here is the
     * config's mime type string as it stands, not a name from placementName.
     */
    public static void logProviderAdRequestCompleted(AdView ad) {
        MediaFormat2 config = ad.getConfig();
        if (isProviderEnabled(config.getWidth())) {
            Map<String, String> params = new HashMap<>();
            params.put("provider", providerName(config.getWidth()));
            params.put("placement", config.getMimeType());
            AnalyticsTracker.getInstance().logEventWithParams("provider_ad_request_completed", params);
            AppCenterTracker.getInstance().trackEvent("provider_ad_request_completed", params);
        }
    }


    /**
     * Mirrors logAdRequestFailed: only the placement gate applies, and AdLogging gets the
     * placement name.
     */
    public static void logAdRequestStarted(PlaybackConfig provider) {
        int placement = provider.getIndex();
        if (isPlacementEnabled(placement)) {

            String placementName = placementName(placement);

            Map<String, String> params = new HashMap<>();
            params.put("placement", placementName);
            AnalyticsTracker.getInstance().logEventWithParams("ad_request_started", params);
            AppCenterTracker.getInstance().trackEvent("ad_request_started", params);
            AdLogging.EventTracker.trackParams("Request Started",
                    new Pair<>("Placement ", placementName));

        }


    }


    /**
     * The error's message goes under "error", so error must be non-null.
     */
    public static void logProviderAdRequestFailed(MediaFormat2 provider, AdError error) {
        if (isProviderEnabled(provider.getWidth())) {
            Map<String, String> params = new HashMap<>();
            params.put("provider", providerName(provider.getWidth()));
            params.put("placement", provider.getMimeType());
            params.put("error", error.getMessage());
            AnalyticsTracker.getInstance().logEventWithParams("provider_ad_request_failed", params);
            AppCenterTracker.getInstance().trackEvent("provider_ad_request_failed", params);
        }
    }


    /**
     * Same provider gate and mime-type placement as the other provider-level events.
     */
    public static void logProviderAdRequestStarted(MediaFormat2 ad) {
        if (isProviderEnabled(ad.getWidth())) {
            Map<String, String> params = new HashMap<>();
            params.put("provider", providerName(ad.getWidth()));
            params.put("placement", ad.getMimeType());
            AnalyticsTracker.getInstance().logEventWithParams("provider_ad_request_started", params);
            AppCenterTracker.getInstance().trackEvent("provider_ad_request_started", params);
        }

    }


    /**
     * AppCenterTracker gets "on" or "off", while AnalyticsTracker's dedicated method gets the raw
     * boolean.
     */
    public static void logAutoStartPreview(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logAutoStartPreview(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_auto_start_preview", params);
    }


    /**
     * The string value is passed unchanged to both trackers, to AppCenterTracker under "label".
     */
    public static void logAutoPlayPreviewGif(String newValue) {
        AnalyticsTracker.getInstance().logAutoPlayPreviewGif(newValue);
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue);
        AppCenterTracker.getInstance().trackEvent("pref_auto_play_preview_gif", params);
    }


    public static void logAutoResumeDownloads(String newValue) {
        AnalyticsTracker.getInstance().logAutoResumeDownloads(newValue);
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue);
        AppCenterTracker.getInstance().trackEvent("pref_auto_resume_downloads", params);
    }


    /**
     * Both trackers get the same "pref_browser_desktop" event with an "on" or "off" label.
     */
    public static void logBrowserDesktop(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logEventWithParams("pref_browser_desktop", params);
        AppCenterTracker.getInstance().trackEvent("pref_browser_desktop", params);
    }


    /**
     * As with logAutoStartPreview, AnalyticsTracker gets the boolean and AppCenterTracker gets the
     * label map.
     */
    public static void logBrowserAdBlock(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logBrowserAdBlock(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_browser_ad_block", params);
    }


    public static void logBrowserFavorite(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logEventWithParams("pref_browser_favorite", params);
        AppCenterTracker.getInstance().trackEvent("pref_browser_favorite", params);
    }


    /**
     * origin is put even when null; no validity check applies here.
     */
    public static void logBrowserOpened(String origin) {
        Map<String, String> params = new HashMap<>();
        params.put("origin", origin);
        AnalyticsTracker.getInstance().logEventWithParams("browser_opened", params);
        AppCenterTracker.getInstance().trackEvent("browser_opened", params);
    }

    @SuppressWarnings("ThrowableNotThrown")
    public static void logExtraction(Media media, String origin, LoginResult loginResult) {
        // A null result logs nothing. A true status goes to logExtractionComplete and a false one
        // to logExtractionFailed, each with the same media and origin.
        if (loginResult == null) return;
        if (loginResult.getStatus()) {
            logExtractionComplete(media, origin, loginResult);
        } else {
            logExtractionFailed(media, origin, loginResult);
        }
    }

    /**
     * Reuses downloadParams without an origin, then adds the name of the task's last recorded
     * error enum, read through the getter for its type. A type not listed leaves "error" null.
     */
    public static void logDownloadError(DownloadController downloadController) {
        RubbitTask task = downloadController.getRequest();
        if (task == null) return;
        Map<String, String> params = downloadParams(task, null);
        String errorName = null;
        switch (task.getType()) {
            case PREFERRED_HACKED_DOWNLOAD:
                errorName = task.getPreferredDownload().getLastPreferredError().name();
                break;
            case SIMPLE_HACKED_DOWNLOAD:
                errorName = task.getSimpleHackedDownload().getLastSimpleHackedError().name();
                break;
            case HACKED_DOWNLOAD_CONVERT_TO_AUDIO:
                errorName = task.getDownloadAndConvertToAudio().getLastError().name();
                break;
            case HLS_TASK:
                errorName = task.getHlsTask().getLastError().name();
                break;
            case HACKED_DOWNLOAD_MUX:
                errorName = task.getDownloadAndMux().getLastMuxingError().name();
                break;
            case GENERAL_DOWNLOAD:
                errorName = task.getGeneralDownload().getLastGeneralDownloadError().name();

                break;
            case MULTIPART_DOWNLOAD_MERGE:
                errorName = task.getMultiPartDownloadAndMerge().getLastError().name();
                break;
        }
        params.put("error", errorName);

        AnalyticsTracker.getInstance().logEventWithParams("download_error", params);
        AppCenterTracker.getInstance().trackEvent("download_error", params);
    }


    /**
     * newValue is lowercased, so it must be non-null; for example, "US" is sent as "us".
     */
    public static void logRegionChanged(String newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue.toLowerCase());
        AnalyticsTracker.getInstance().logEventWithParams("pref_region_changed", params);
        AppCenterTracker.getInstance().trackEvent("pref_region_changed", params);
    }


    public static void logCopyLinkDetection(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logCopyLinkDetection(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_copy_link_detection", params);
    }


    /**
     * A controller without a task logs nothing. Otherwise the params are the same as for download
     * start, but without an origin.
     */
    public static void logDownloadComplete(DownloadController downloadController) {
        RubbitTask request = downloadController.getRequest();
        if (request == null) return;
        Map<String, String> params = downloadParams(request, null);
        AnalyticsTracker.getInstance().logEventWithParams("download_complete", params);
        AppCenterTracker.getInstance().trackEvent("download_complete", params);
    }


    public static void logDownloadOnlyOverWifi(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logWifiOnlyDownloads(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_download_only_over_wifi", params);
    }


    /**
     * true maps to "bytes_per_sec" and false to "bits_per_sec".
     */
    public static void logDownloadSpeedFormat(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "bytes_per_sec" : "bits_per_sec");
        AnalyticsTracker.getInstance().logDownloadSpeedFormat(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_download_speed_format", params);
    }


    public static void logDrawerAction(String action) {
        AnalyticsTracker.getInstance().logDrawerEvent(action);
        Map<String, String> params = new HashMap<>();
        params.put("label", action);
        AppCenterTracker.getInstance().trackEvent("drawer_action", params);
    }


    /**
     * Each task gets its own event pair, and every event shares the given origin. A null or empty
     * array logs nothing.
     */
    public static void logDownloadStart(String origin, RubbitTask... tasks) {
        if (tasks == null || tasks.length <= 0)
            return;

        for (RubbitTask task : tasks) {
            Map<String, String> params = downloadParams(task, origin);
            AnalyticsTracker.getInstance().logEventWithParams("download_start", params);
            AppCenterTracker.getInstance().trackEvent("download_start", params);
        }

    }

    /**
     * Logs only when the login result holds a success with at least one extraction. Counts are
     * sent as decimal strings, so 3 extractions and no subtitles give "3" and "0". Each item field
     * is added only when valid, so absent values leave their keys out.
     */
    private static void logExtractionComplete(Media item, String origin, LoginResult loginResult) {
        ExtractionResult result = loginResult == null ? null : loginResult.getSuccess();
        if (result == null) return;
        if (AppUtils.isEmpty(result.getExtractions())) return;
        String extractionCount = String.valueOf(result.getExtractions().size());
        // An empty or missing subtitle list reports "0" rather than leaving the key out.
        String subtitlesCount = AppUtils.isEmpty(result.getSubtitles())
                ? "0" : String.valueOf(result.getSubtitles().size());

        String itemCategory = null;
        String itemName = null;
        String itemUrl = null;
        String itemId = null;
        if (item != null) {
            itemName = item.getTitle();
            itemUrl = item.getWebPageUrl();
            Pair<String, String> idAndCategory = extractVideoIdAndSource(item);
            if (idAndCategory != null) {
                itemId = idAndCategory.first;
                itemCategory = idAndCategory.second;
            }

        }
        Map<String, String> params = new HashMap<>();
        if (!AppUtils.StringUtils.isInvalidValue(itemName)) {
            params.put("item_name", itemName);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemCategory)) {
            params.put("item_category", itemCategory);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemId)) {
            params.put("item_id", itemId);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemUrl)) {
            params.put("item_url", itemUrl);
        }
        if (!AppUtils.StringUtils.isInvalidValue( extractionCount)) {
            params.put("extraction_count", extractionCount);
        }
        if (!AppUtils.StringUtils.isInvalidValue(subtitlesCount)) {
            params.put("subtitle_count", subtitlesCount);
        }

        AnalyticsTracker.getInstance().logEventWithParams("extraction_complete", params);
        AppCenterTracker.getInstance().trackEvent("extraction_complete", params);
    }

    /**
     * Nothing is logged without an error. The error is turned into a reason string and a custom
     * message, then combined with the item fields into "extraction_failed".
     */
    private static void logExtractionFailed(Media item, String origin, LoginResult loginResult) {
        if (loginResult == null || loginResult.getError() == null)
            return;

        // error code 11 ("alt_provider") is not reported
        if (loginResult.getError().getErrorCode() == 11)
            return;

        // Here the error is non-null, so the reason is always one of the mapped strings or
        // "unknown".
        Pair<String, String> errorAndCustomMessage = extractionErrorReason(loginResult.getError());
        String errorReason = errorAndCustomMessage.first;
        String errorCustomMessage = errorAndCustomMessage.second;

        String itemCategory = null;
        String itemName = null;
        String itemId = null;
        // item_url starts as origin and is replaced by the page URL when a media item is given,
        // even if that URL is invalid and the key is then left out.
        String itemUrl = origin;
        if (item != null) {
            itemName = item.getTitle();
            itemUrl = item.getWebPageUrl();
            Pair<String, String> idAndCategory = extractVideoIdAndSource(item);
            if (idAndCategory != null) {
                itemId = idAndCategory.first;
                itemCategory = idAndCategory.second;
            }
        }
        Map<String, String> params = new HashMap<>();
        if (!AppUtils.StringUtils.isInvalidValue(itemName)) {
            params.put("item_name", itemName);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemId)) {
            params.put("item_id", itemId);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemCategory)) {
            params.put("item_category", itemCategory);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemId)) {
            params.put("item_id", itemId);
        }
        if (!AppUtils.StringUtils.isInvalidValue(itemUrl)) {
            params.put("item_url", itemUrl);
        }
        if (!AppUtils.StringUtils.isInvalidValue(errorReason)) {
            params.put("error", errorReason);
        }
        // The custom message is sent only when the error carried a valid one.
        if (!AppUtils.StringUtils.isInvalidValue(errorCustomMessage)) {
            params.put("custom_error_message", errorCustomMessage);
        }
        AnalyticsTracker.getInstance().logEventWithParams("extraction_failed", params);
        AppCenterTracker.getInstance().trackEvent("extraction_failed", params);
    }

    /**
     * AnalyticsTracker gets the boolean, and AppCenterTracker gets "on" or "off".
     */
    public static void logFastConversion(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logFastConversion(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_fast_conversion", params);
    }


    /**
     * The stack text is added under "error" on top of the base task params.
     */
    public static void logFfmpegTaskError(FfmpegTask task, String errorStack) {
        if (task == null)
            return;
        Map<String, String> params = ffmpegTaskParams(task);
        params.put("error", errorStack);
        AnalyticsTracker.getInstance().logEventWithParams("ffmpeg_task_error", params);
        AppCenterTracker.getInstance().trackEvent("ffmpeg_task_error", params);
    }


    /**
     * A null task logs nothing; the params are just the base task params.
     */
    public static void logFfmpegTaskComplete(FfmpegTask task) {
        if (task == null)
            return;
        Map<String, String> params = ffmpegTaskParams(task);
        AnalyticsTracker.getInstance().logEventWithParams("ffmpeg_task_complete", params);
        AppCenterTracker.getInstance().trackEvent("ffmpeg_task_complete", params);
    }


    public static void logFfmpegTaskStart(FfmpegTask task) {
        if (task == null)
            return;
        Map<String, String> params = ffmpegTaskParams(task);
        AnalyticsTracker.getInstance().logEventWithParams("ffmpeg_task_start", params);
        AppCenterTracker.getInstance().trackEvent("ffmpeg_task_start", params);
    }


    /**
     * true maps to "long" and false to "short".
     */
    public static void logGifDuration(boolean newValue) {
        AnalyticsTracker.getInstance().logGifDuration(newValue);
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "long" : "short");
        AppCenterTracker.getInstance().trackEvent("pref_gif_duration", params);
    }


    public static void logNightMode(boolean newValue) {
        AnalyticsTracker.getInstance().logNightMode(newValue);
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AppCenterTracker.getInstance().trackEvent("pref_night_mode", params);
    }

    /**
     * Mode 2 gives "mini" and any other mode gives "expanded". Item fields come from the share
     * links' source media. With no links or no source they stay null but are still put, and origin
     * comes from the view state's label.
     */
    public static void logViewMediaDetail(ViewState viewState) {
        if (viewState == null)
            return;
        String medium = viewState.getMode() == 2
                ? "mini" : "expanded";

        String itemName = null;
        String itemId = null;
        String itemCategory = null;
        ShareLinks links = viewState.getLinks();
        Media media;
        if (links != null && (media = links.getSource()) != null) {
            itemName = media.getTitle();
            Pair<String, String> idAndCategory = extractVideoIdAndSource(media);
            if (idAndCategory != null) {
                itemId = idAndCategory.first;
                itemCategory = idAndCategory.second;
            }

        }

        String origin = viewState.getLabel();

        Map<String, String> params = new HashMap<>();
        params.put("item_name", itemName);
        params.put("item_id", itemId);
        params.put("item_category", itemCategory);
        params.put("medium", medium);
        params.put("origin", origin);
        AnalyticsTracker.getInstance().logEventWithParams("view_media_detail", params);
        AppCenterTracker.getInstance().trackEvent("view_media_detail", params);
    }


    /**
     * AnalyticsTracker's logPluginEvent also receives the plugin name next to the shared plugin
     * params.
     */
    public static void logPluginDownloadComplete(String pluginName, String arch, String origin) {
        Map<String, String> params = pluginDownloadParams(pluginName, arch, origin);
        AnalyticsTracker.getInstance().logPluginEvent("plugin_download_complete", params, pluginName);
        AppCenterTracker.getInstance().trackEvent("plugin_download_complete", params);
    }


    public static void logPluginDownloadError(String pluginName, String arch, String origin, DownloadError error) {
        Map<String, String> params = pluginDownloadParams(pluginName, arch, origin);
        // The DownloadError enum name is lowercased, so error must be non-null.
        params.put("error", error.name().toLowerCase());
        AnalyticsTracker.getInstance().logPluginEvent("plugin_download_error", params, pluginName);
        AppCenterTracker.getInstance().trackEvent("plugin_download_error", params);
    }


    public static void logPluginDownloadStart(String pluginName, String arch, String origin) {
        Map<String, String> params = pluginDownloadParams(pluginName, arch, origin);
        AnalyticsTracker.getInstance().logPluginEvent("plugin_download_start", params, pluginName);
        AppCenterTracker.getInstance().trackEvent("plugin_download_start", params);
    }


    /**
     * The resolution number is sent as text; for example, 720 becomes "720".
     */
    public static void logDefaultPlaybackRes(int newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", String.valueOf(newValue));
        AnalyticsTracker.getInstance().logEventWithParams("pref_default_playback_res", params);
        AppCenterTracker.getInstance().trackEvent("pref_default_playback_res", params);
    }

    public static void logPushNotification(String action, String itemName, String itemUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemName);
        params.put("item_name", itemUrl);
        params.put("label", action);

        // AnalyticsTracker receives the three raw arguments, and AppCenterTracker receives the map
        // with action under "label".
        AnalyticsTracker.getInstance().logPushNotification(action, itemName, itemUrl);
        AppCenterTracker.getInstance().trackEvent("push_notification", params);
    }


    /**
     * AnalyticsTracker gets the raw toggle, and AppCenterTracker gets "on" or "off".
     */
    public static void logReceivePushNotification(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logPushNotificationToggle(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_receive_push_notification", params);
    }



    public static void logReceiveBetaUpdate(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        // Same split as the other toggles: a boolean for AnalyticsTracker and a label for
        // AppCenterTracker.
        AnalyticsTracker.getInstance().logBetaUpdate(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_receive_beta_update", params);
    }


    public static void logRestrictedMode(boolean newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue ? "on" : "off");
        AnalyticsTracker.getInstance().logRestrictedMode(newValue);
        AppCenterTracker.getInstance().trackEvent("pref_restricted_mode", params);
    }


    /**
     * button must be non-null because equals is called on it. For "negative" only the label is
     * sent. Any other button also adds a content_type of "apk" or "download_link" and the package
     * id. AnalyticsTracker receives the raw arguments.
     */
    public static void logShareDialog(String button, boolean isApk, String packageId) {
        AnalyticsTracker.getInstance().logShareDialog(button, isApk, packageId);
        Map<String, String> params = new HashMap<>();
        if (!button.equals("negative")) {
            params.put("content_type", isApk ? "apk" : "download_link");
            params.put("package_id", packageId);
        }

        params.put("label", button);
        AppCenterTracker.getInstance().trackEvent("share_dialog", params);
    }


    /**
     * The query goes under "search_term" and the category under "content_type", both unchecked.
     */
    public static void logSearch(String query, String category) {
        Map<String, String> params = new HashMap<>();
        params.put("search_term", query);
        params.put("content_type", category);
        AnalyticsTracker.getInstance().logEventWithParams("search", params);
        AppCenterTracker.getInstance().trackEvent("search", params);
    }


    public static void logSiteClicked(String site) {
        Map<String, String> params = new HashMap<>();
        params.put("label", site);
        AnalyticsTracker.getInstance().logEventWithParams("site_clicked", params);
        AppCenterTracker.getInstance().trackEvent("site_clicked", params);
    }


    /**
     * AnalyticsTracker gets the action through its dedicated method, and AppCenterTracker gets it
     * under "label".
     */
    public static void logClipboardDetectorPopup(String action) {
        AnalyticsTracker.getInstance().logClipboardDetectorPopup(action);
        Map<String, String> params = new HashMap<>();
        params.put("label", action);
        AppCenterTracker.getInstance().trackEvent("clipboard_detector_popup", params);
    }


    public static void logLanguageChanged(String newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("label", newValue);
        AnalyticsTracker.getInstance().logEventWithParams("pref_language_changed", params);
        AppCenterTracker.getInstance().trackEvent("pref_language_changed", params);
    }


    public static void logThemeChanged(Context context) {
        try {
            Map<String, String> params = new HashMap<>();
            // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six uppercase hex
            // digits. For example, a primary of 0xFF3F51B5 and an accent of 0xFF00796B give
            // "#3F51B5 - #00796B".
            String label = String.format("#%06X", (0xFFFFFF & ThemeUtils.getPrimaryColor(context)))
                    + " - " +
                    String.format("#%06X", (0xFFFFFF & ThemeUtils.getAccentColor(context)));
            params.put("label", label);
            AnalyticsTracker.getInstance().logEventWithParams("theme_changed", params);
            AppCenterTracker.getInstance().trackEvent("theme_changed", params);
        } catch (Exception e) {
            // Any exception from the color lookups or the trackers is handed to CrashReporter.log
            // instead of reaching the caller.
            CrashReporter.log(e);
        }
    }

    public static void logDeepLinkOpenThirdPartyApp(String packageId, String deepLinkNotComplete) {

        // Returns only when both values are invalid. Otherwise each valid value is added alone, so
        // a valid package id with a null deep link sends only package_id.
        if (AppUtils.StringUtils.isInvalidValue(packageId) &&
                AppUtils.StringUtils.isInvalidValue(deepLinkNotComplete))
            return;

        Map<String, String> params = new HashMap<>();
        if (!AppUtils.StringUtils.isInvalidValue(packageId)) {
            params.put("package_id", packageId);
        }
        if (!AppUtils.StringUtils.isInvalidValue(deepLinkNotComplete)) {
            params.put("deep_link", deepLinkNotComplete);
        }
        AnalyticsTracker.getInstance().logEventWithParams("deep_link_open_third_party_app", params);
        AppCenterTracker.getInstance().trackEvent("deep_link_open_third_party_app", params);
    }
}
