/*
 * Keeps the app's settings, counters and one-shot flags in the default SharedPreferences of the
 * context passed to setContext. setContext must run before any other member, because every read
 * and write goes through getPreferences, which hands appContext to PreferenceManager. Getters
 * return hard-coded defaults when a key is absent, and setters queue writes with apply(). Some
 * values are encoded as strings: the proxy as "host;port", the default subtitle as "url,lang", and
 * the ad provider and API lists as JSON arrays. Related keys are often written or cleared
 * together, as with the three mutually exclusive manual preview modes and the reset in
 * clearDownloadSettings.
 */
package app.settings3;

import java.io.File;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.Collection;
import java.util.List;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import app.language.LanguageHelper;

import app.clip.CrashReporter;

import app.subtitle.model.SubtitleSettings;

import app.adapter5.PlaylistHeader;
import app.adapter5.AdResponse;

import app.playlist4.VideoPlayerView.SpeedOption;

import app.services.SiteRepository;

import ffmpeg.install.FfmpegHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Wrapper class for getting and setting preferences
 */
@SuppressLint("CommitPrefEdits")
public class AppPreferences {

    /**
     * Key names under which values are stored on the device. Renaming one leaves values saved
     * under the old name unreadable, so the getter falls back to its default.
     */
    private static final String KEY_PREMIUM_VERSION_UNLOCKED = "key_premium_version_unlocked";
    private static final String KEY_PREMIUM_SET_TO_TRUE_ON = "key_premium_set_to_true_on";
    private static final String KEY_DEFAULT_DOWNLOAD_LOCATION = "key_default_download_location";
    private static final String KEY_DONT_ASK_RATE = "key_do_not_show_feedback_again";
    private static final String KEY_SHOULD_ASK_RATE = "key_should_check_for_feedback";
    private static final String KEY_TOTAL_DOWNLOADS_NEW = "key_total_downloads_new";
    private static final String KEY_DOWNLOADS_AT_WHICH_TO_SHOW_DONATE = "key_downloads_at_which_to_show_donate";
    private static final String KEY_HOME_FRAGMENT_ON_RESUME_COUNT = "key_home_frag_on_resume_count";
    private static final String KEY_MAX_SIMULTANEOUS_RUNNING_DOWNLOADS = "key_max_simultaneous_running_downloads";
    private static final String KEY_MAX_SIMULTANEOUS_RUNNING_FFMPEGS = "key_max_simultaneous_running_ffmpegs";
    private static final String KEY_MAX_SIMULTANEOUS_RUNNING_IE = "key_max_simultaneous_running_ie";
    private static final String KEY_DEFAULT_CHUNKS_COUNT = "key_default_chunks_count";
    private static final String KEY_MAX_ALLOWED_CHUNKS_COUNT = "key_max_allowed_chunks_count";
    private static final String KEY_AUTO_START_PREVIEW = "key_auto_start_preview";
    private static final String KEY_AUTO_PLAY_NEXT_VIDEO = "key_auto_play_next_video";
    private static final String KEY_RECEIVE_PUSH_NOTIFICATIONS = "key_receive_push_notifications";
    private static final String KEY_SHOW_DOWNLOAD_SPEED_IN_BYTES = "key_show_download_speed_in_bytes";
    private static final String KEY_AUTO_RESUME_DOWNLOADS = "key_auto_resume_downloads";
    private static final String KEY_RECEIVE_BETA_UPDATES = "key_receive_beta_updates";
    private static final String KEY_DOWNLOAD_ONLY_OVER_WIFI = "key_download_only_over_wifi";
    private static final String KEY_DOWNLOAD_UPDATE_SILENTLY_ON_WIFI = "key_download_update_silently_on_wifi";
    private static final String KEY_DOWNLOAD_COUNT_WHEN_UPDATED = "key_download_count_when_updated";
    private static final String KEY_FORCE_RESTART_MAIN_ACTIVITY = "key_force_restart_main_activity";
    private static final String KEY_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT = "key_update_dialog_shown_for_version_int";
    private static final String KEY_INSTALL_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT = "key_install_update_dialog_shown_for_version_int";
    private static final String KEY_UPDATE_DIALOG_SHOWN_ON_MILLIS = "key_update_dialog_shown_on_millis";
    private static final String KEY_INSTALL_UPDATE_DIALOG_SHOWN_ON_MILLIS = "key_install_update_dialog_shown_on_millis";
    private static final String KEY_HAS_USED_QUICK_DOWNLOAD = "key_has_used_quick_download";
    private static final String KEY_REQUEST_SITE_DESKTOP = "key_requst_site_desktop";
    private static final String KEY_PINCH_ZOOM_STATE = "key_pinch_zoom_state";
    private static final String KEY_USE_MANUAL_RES_FOR_PREVIEW = "key_use_manual_res_for_preview";
    private static final String KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT = "key_use_manual_res_for_preview_height";
    private static final String KEY_USE_MANUAL_QUALITY_FOR_PREVIEW = "key_use_manual_quality_for_preview";
    private static final String KEY_USE_MANUAL_AUDIO_PREVIEW = "key_use_manual_audio_preview";
    private static final String KEY_MANUAL_PLAYBACK_SPEED_FOR_PREVIEW = "key_manual_playback_speed_for_preview";
    private static final String KEY_ENABLE_SMART_COPY = "key_enable_smart_copy";
    private static final String KEY_AUTO_PLAY_PREVIEW_GIF = "key_auto_play_preview_gif";
    private static final String KEY_PREVIEW_GIF_DURATION = "key_preview_gif_duration";
    private static final String KEY_PREF_DEFAULT_PREVIEW_RES = "key_pref_default_preview_res";
    private static final String KEY_HAS_SHOW_SWIPE_SHOWCASE = "key_has_show_swipe_showcase";
    /**
     * Prefix completed with an int id by isShowcaseBaseShown and setShowcaseBaseShown, so each id
     * gets its own flag, e.g. id 3 gives "key_has_show_showcase_base_3".
     */
    private static final String KEY_HAS_SHOW_SHOWCASE_BASE = "key_has_show_showcase_base_";
    private static final String KEY_HAS_USED_MULTISELECT = "key_has_used_multiselect";
    private static final String KEY_USE_FALLBACK_LOGIC_FOR_PREFERRED_DOWNLOADS = "key_use_fallback_logic_for_preferred_downloads";
    private static final String KEY_REMEMBER_SUB_DOWNLOAD_CHOICE = "key_remember_subtitle_download_choice";
    private static final String KEY_DEFAULT_SUB_DOWNLOAD_MODE = "key_default_sub_download_mode";
    private static final String KEY_DEFAULT_SUB_PARAMS = "key_default_sub_params";
    private static final String KEY_AUTO_TAG_OPTIONS = "key_auto_tag_options";
    private static final String KEY_FB_TOKEN_DH = "key_fb_token_dh";
    private static final String KEY_DEVICE_UUID = "key_device_uuid";
    private static final String KEY_SHOW_DONATE_OVERLAY = "key_has_dismissed_donate_overlay";
    private static final String KEY_DRAWER_OPENED_V2 = "key_has_opened_drawer_v2";
    private static final String KEY_USE_FAST_CONVERSION = "key_use_fast_conversion";
    private static final String KEY_HAS_EVER_CONVERTED = "key_has_ever_converted";
    private static final String KEY_PROXY = "key_proxy";
    private static final String KEY_SOCIAL_DIALOG_HAS_BEEN_SHOWN = "key_social_dialog_has_been_shown";
    private static final String KEY_SOCIAL_DIALOG_POS_ACTION_BEEN_TAKEN = "key_social_dialog_pos_action_been_taken";
    /**
     * Used as a prefix: the social, source or force int is appended directly, e.g. 2 gives
     * "key_social_dialog_shown_on_downloads2", so each value keeps a separate entry.
     */
    private static final String KEY_SOCIAL_DIALOG_SHOWN_ON_DOWNLOADS = "key_social_dialog_shown_on_downloads";
    private static final String KEY_SOCIAL_DIALOG_FORCE_POST_COUNT_USED = "key_social_dialog_force_post_count_used";
    private static final String KEY_NETWORK_SETTINGS_INIT = "key_network_settings_init";
    private static final String KEY_API_ARRAY_JSON = "key_api_array_json";
    private static final String KEY_JUNK_FILES_DELETION_TIME = "key_junk_files_deletion_time";
    private static final String KEY_EXT_TEST_ON_MEDIA_FAIL_DONE_ON = "key_ext_test_on_media_fail_done_on";
    private static final String KEY_INSTALLED_FFMPEG_WORKING = "key_installed_ffmpeg_working";
    private static final String KEY_LAST_USED_PLAYLIST_DOWNLOAD_RESOLUTION = "key_last_used_playlist_download_resolution";
    private static final String KEY_PROMPT_CONFIG_LAST_VERSION = "prompt_config_last_version";
    private static final String KEY_HAS_WARNED_FOR_KITKAT_SD = "key_has_warned_for_kitkat_sd";
    private static final String KEY_SEND_PULSE_ON_INTERNET_CONNECTED = "key_send_pulse_on_internet_connected";
    /**
     * Prefix for per-task flags built by taskDoneKey. The trailing dot separates it from the task
     * name.
     */
    private static final String KEY_TASK_DONE_BASE = "key_task_done_base.";
    private static final String KEY_LOCATION_JSON = "key_location_json";
    private static final String KEY_LAST_PREMIUM_VERIFICATION_FAILED_ON = "key_last_premium_verification_failed_on";
    private static final String KEY_API_END_POINT = "key_api_end_point";
    private static final String KEY_LAST_INSTALLED_VERSION_CODE = "key_last_installed_version_code";
    private static final String KEY_SETTINGS_RECREATE_TAG = "key_settings_rectreate_tag";
    private static final String KEY_MAX_ALLOWED_SIMULTANEOUS_DOWNLOAD_TASKS = "key_max_allowed_simultaneous_download_tasks";
    private static final String KEY_IGNORED_EXTRACTOR_HASH = "ignore_extractor_crucial_hash";
    private static final String KEY_SETTINGS_THEME_SCROLL_X = "key_settigs_theme_scroll_x_new";
    private static final String KEY_USE_RUBBIT_CLIENT = "key_use_rubbit_client";
    private static final String KEY_FIREBASE_TOKEN = "key_firebase_token";
    private static final String KEY_TOP_SITES_VIEW_ALL_CLICKED = "key_top_sites_view_all_clicked";
    private static final String KEY_EVENT_COUNT_DISPLAY_NEW_SITES = "key_event_count_display_new_sites";
    private static final String KEY_SUB_IN_PREVIEW_SETTING = "key_sub_in_preview_setting";
    private static final String KEY_FORCE_AD_PROVIDERS = "key_force_ad_providers";
    private static final String KEY_SHOW_ALL_SITES = "key_show_all_sites";
    private static final String KEY_FORCE_CLOSE_APP_UNTIL = "key_force_close_app_until";
    private static final String KEY_AD_DOWNLOADS_COUNT = "key_ad_downloads_count";
    private static final String KEY_APP_USE_TIME = "key_app_use_time";
    private static final String KEY_TIMES_AD_BLOCKER_MESSAGE_HAS_BEEN_SHOWN = "key_times_ad_blocker_message_has_been_shown";

    /**
     * Computed once at class load, by joining the external storage root with a fixed folder name.
     * It is the fallback returned by getDefaultDownloadLocation until a location is stored or
     * after clearDownloadSettings removes it.
     */
    public static final String defaultDownloadDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YVideoDownloader";
    /**
     * Set only through setContext. getPreferences depends on it, so any access before setContext
     * passes null to PreferenceManager.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Looks up the store on every call instead of caching it in a field. Android keeps one
     * SharedPreferences instance per file, so repeated lookups return the same in-memory object.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Builds the flag key for a task, e.g. "sync" gives "key_task_done_base.sync". Both isTaskDone
     * and setTaskDone go through here, so they always agree on the key.
     */
    private static String taskDoneKey(String task) {
        return KEY_TASK_DONE_BASE + task;
    }

    /**
     * Only lowers the default, never raises it. With a max of 6, a stored default of 8 is
     * rewritten to 6, while 4 is left alone. Any exception is reported to CrashReporter instead of
     * being thrown, so callers can run this during setup without guarding it.
     */
    public static void clampDefaultChunksCount() {
        try {
            int maxChunksLimit = AppPreferences.getMaxAllowedChunksCount();
            int currentChunksCount = AppPreferences.getDefaultChunksCount();

            if (currentChunksCount > maxChunksLimit) {
                AppPreferences.setDefaultChunksCount(maxChunksLimit);
            }
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    /**
     * Counts only while SiteRepository reports cached sites, so events that happen before sites
     * are cached are not counted. The new value is the current count plus one, written in a
     * separate step, so two concurrent calls can both read the same value and record a single
     * increment.
     */
    public static void incrementNewSitesEventCount() {
        SiteRepository siteRepository = SiteRepository.getInstance();
        boolean hasCachedSites = siteRepository.hasCachedSites();
        if (hasCachedSites) {
            getPreferences().edit()
                    .putInt(KEY_EVENT_COUNT_DISPLAY_NEW_SITES, getEventCountDisplayNewSites() + 1)
                    .apply();
        }
    }

    /**
     * Returns a fixed string literal. It does not read KEY_API_END_POINT, so the value written by
     * setApiEndPoint has no effect on this result.
     */
    public static String getApiEndpoint() {
        return "https://api.service.example/api/v1";
    }

    /**
     * Stored as an int, not a boolean, and 0 when unset. setAutoPlayPreviewGif writes it from an
     * int argument.
     */
    public static int getAutoPlayPreviewGif() {
        return getPreferences().getInt(KEY_AUTO_PLAY_PREVIEW_GIF, 0);
    }

    public static boolean isAutoPlayNextVideo() {
        return getPreferences().getBoolean(KEY_AUTO_PLAY_NEXT_VIDEO, true);
    }

    public static boolean isAutoStartPreview() {
        return getPreferences().getBoolean(KEY_AUTO_START_PREVIEW, false);
    }

    /**
     * Parses the stored JSON, or the built-in default when nothing is stored. If parsing yields
     * null, the same default literal is parsed again, so callers get cover and album false and
     * title and artist true instead of null.
     */
    public static JSONObject getAutoTagOptions() {
        String autotTagStr = getPreferences().getString(KEY_AUTO_TAG_OPTIONS, "{\"cover\":false,\"title\":true,\"album\":false,\"artist\":true}");
        JSONObject autoTagObj = JsonUtils.parseObject(autotTagStr);
        if (autoTagObj == null) {
            autoTagObj = JsonUtils.parseObject("{\"cover\":false,\"title\":true,\"album\":false,\"artist\":true}");
        }
        return autoTagObj;
    }

    /**
     * Default of 4 chunks when unset. clampDefaultChunksCount keeps a stored value no higher than
     * getMaxAllowedChunksCount.
     */
    public static int getDefaultChunksCount() {
        return getPreferences().getInt(KEY_DEFAULT_CHUNKS_COUNT, 4);
    }

    public static String getDefaultDownloadLocation() {
        return getPreferences().getString(KEY_DEFAULT_DOWNLOAD_LOCATION, defaultDownloadDirectory);
    }

    public static int getPrefDefaultPreviewRes() {
        return getPreferences().getInt(KEY_PREF_DEFAULT_PREVIEW_RES, 0);
    }

    /**
     * Decodes the "url,lang" form written by setDefaultSubParams. "u,en" gives ("u", "en"), and
     * "u" alone gives ("u", null). Returns null when the key is absent or empty, which is what
     * setDefaultSubParams leaves after being given an empty url. The store is read twice, once for
     * the check and once for the split.
     */
    public static Pair<String, String> getDefaultSubParams() {
        if (StringUtils.isEmpty(getPreferences().getString(KEY_DEFAULT_SUB_PARAMS, null)))
            return null;

        String[] chunks = getPreferences().getString(KEY_DEFAULT_SUB_PARAMS, null).split(",");
        String url = chunks[0];
        String language = chunks.length > 1 ? chunks[1] : null;

        return new Pair<>(url, language);
    }

    /**
     * Default mode 1, the same value setRememberSubtitleDownloadChoice writes when the choice is
     * not remembered.
     */
    public static int getDefaultSubDownloadMode() {
        return getPreferences().getInt(KEY_DEFAULT_SUB_DOWNLOAD_MODE, 1);
    }

    public static String getDeviceUuid() {
        return getPreferences().getString(KEY_DEVICE_UUID, null);
    }

    public static int getDownloadCountWhenUpdated() {
        return getPreferences().getInt(KEY_DOWNLOAD_COUNT_WHEN_UPDATED, 0);
    }

    public static int getEventCountDisplayNewSites() {
        return getPreferences().getInt(KEY_EVENT_COUNT_DISPLAY_NEW_SITES, 0);
    }

    /**
     * Threshold read by shouldShowDonateOverlay, 7 downloads when unset. No method here writes
     * this key.
     */
    private static int getDownloadsToShowDonate() {
        return getPreferences().getInt(KEY_DOWNLOADS_AT_WHICH_TO_SHOW_DONATE, 7);
    }

    public static String getFbTokenDh() {
        return getPreferences().getString(KEY_FB_TOKEN_DH, "");
    }

    /**
     * Returns -99 when no version was ever recorded, so an unset value does not match a real
     * version code. The update dialog getter further down uses the same default.
     */
    public static int getInstallUpdateDialogShownForVersion() {
        return getPreferences().getInt(KEY_INSTALL_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT, -99);
    }

    /**
     * Decodes the JSON array written by setForceAdProviders, e.g. "[3,7]" gives {3, 7}. Returns
     * null when the key is absent, cannot be parsed or holds an empty array, so callers can test
     * for null alone. optInt turns a non-numeric entry into 0 instead of throwing.
     */
    public static int[] getForceAdProviders() {
        JSONArray jsonArray = JsonUtils.parseArray(getPreferences().getString(KEY_FORCE_AD_PROVIDERS, null));
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        else {
            int[] result = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                result[i] = jsonArray.optInt(i);
            }
            return result;
        }
    }

    public static String getFirebaseToken() {
        return getPreferences().getString(KEY_FIREBASE_TOKEN, null);
    }

    /**
     * 0 when unset. setForceCloseAppUntil removes the key for 0, so an unset value and a cleared
     * value read the same.
     */
    public static long getForceCloseAppUntil() {
        return getPreferences().getLong(KEY_FORCE_CLOSE_APP_UNTIL, 0L);
    }

    @Deprecated
    public static boolean isSwipeShowcaseShown() {
        return getPreferences().getBoolean(KEY_HAS_SHOW_SWIPE_SHOWCASE, false);
    }

    public static long getExtTestOnMediaFailDoneOn() {
        return getPreferences().getLong(KEY_EXT_TEST_ON_MEDIA_FAIL_DONE_ON, 0);
    }

    public static long getInstallUpdateDialogShownOnMillis() {
        return getPreferences().getLong(KEY_INSTALL_UPDATE_DIALOG_SHOWN_ON_MILLIS, 0L);
    }

    public static int getLastInstalledVersionCode() {
        return getPreferences().getInt(KEY_LAST_INSTALLED_VERSION_CODE, 0);
    }

    public static long getLastPremiumVerificationFailedOn() {
        return getPreferences().getLong(KEY_LAST_PREMIUM_VERIFICATION_FAILED_ON, 0);
    }

    public static long getJunkFilesDeletionTime() {
        return getPreferences().getLong(KEY_JUNK_FILES_DELETION_TIME, 0);
    }

    public static int getLastUsedPlaylistDownloadResolution() {
        return getPreferences().getInt(KEY_LAST_USED_PLAYLIST_DOWNLOAD_RESOLUTION, 0);
    }

    public static String getLocationJson() {
        return getPreferences().getString(KEY_LOCATION_JSON, null);
    }

    public static int getPromptConfigLastVersion() {
        return getPreferences().getInt(KEY_PROMPT_CONFIG_LAST_VERSION, 0);
    }

    public static int getMaxSimultaneousRunningDownloads() {
        return getPreferences().getInt(KEY_MAX_SIMULTANEOUS_RUNNING_DOWNLOADS, 2);
    }

    /**
     * Maps the stored float back to one of the options from AppUtils.getPlaybackSpeeds by exact
     * float equality. If the list is empty or nothing matches, a new 1.0 "1x" option is built.
     * When nothing is stored, the default 1.0f is matched, which is also what
     * setManualPlaybackSpeedForPreview leaves after removing the key for 1.0.
     */
    public static SpeedOption getManualPlaybackSpeedForPreview() {
        float speed = getPreferences().getFloat(KEY_MANUAL_PLAYBACK_SPEED_FOR_PREVIEW, 1.0f);
        Collection<SpeedOption> speedOptions = AppUtils.getPlaybackSpeeds();
        if (!AppUtils.isEmpty(speedOptions)) {
            for (SpeedOption sp: speedOptions) {
                if (sp.getSpeed() == speed) {
                    return sp;
                }
            }
        }
        return new SpeedOption(1.0f, "1x");
    }

    /**
     * Upper bound of 6 when unset, used by clampDefaultChunksCount. No method here writes it, and
     * clearDownloadSettings does not remove it.
     */
    public static int getMaxAllowedChunksCount() {
        return getPreferences().getInt(KEY_MAX_ALLOWED_CHUNKS_COUNT, 6);
    }

    public static int getMaxAllowedSimultaneousDownloadTasks() {
        return getPreferences().getInt(KEY_MAX_ALLOWED_SIMULTANEOUS_DOWNLOAD_TASKS, 6);
    }

    public static int getMaxSimultaneousRunningFfmpegs() {
        return getPreferences().getInt(KEY_MAX_SIMULTANEOUS_RUNNING_FFMPEGS, 1);
    }

    public static int getMaxSimultaneousRunningIe() {
        return getPreferences().getInt(KEY_MAX_SIMULTANEOUS_RUNNING_IE, 1);
    }

    public static int getPinchZoomState() {
        return getPreferences().getInt(KEY_PINCH_ZOOM_STATE, 1);
    }

    public static long getPremiumSetToTrueOn() {
        return getPreferences().getLong(KEY_PREMIUM_SET_TO_TRUE_ON, 0L);
    }

    /**
     * Despite its name, this reads a boolean flag written by setPreviewGifDuration.
     */
    public static boolean isPreviewGifDuration() {
        return getPreferences().getBoolean(KEY_PREVIEW_GIF_DURATION, false);
    }

    public static int getSettingsThemeScrollX() {
        return getPreferences().getInt(KEY_SETTINGS_THEME_SCROLL_X, 0);
    }

    public static boolean isRememberSubtitleDownloadChoice() {
        return getPreferences().getBoolean(KEY_REMEMBER_SUB_DOWNLOAD_CHOICE, false);
    }

    /**
     * Decodes the "host;port" form written by setProxy, e.g. "myhost;8080" gives host "myhost"
     * with the port from StringUtils.parsePort("8080"). A value with no semicolon passes a null
     * port to parsePort. A value made only of semicolons splits to zero parts and returns null.
     * The host must pass AdResponse.isValid, or null is returned.
     */
    public static PlaylistHeader getProxy() {
        String value = getPreferences().getString(KEY_PROXY, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        if (parts.length == 0) {
            return null;
        }
        String host = parts.length >= 1 ? parts[0] : null;
        String port = parts.length >= 2 ? parts[1] : null;
        return new AdResponse().isValid(host) ? new PlaylistHeader(host, StringUtils.parsePort(port)) : null;
    }

    /**
     * One-shot handoff: returns the tag set by setSettingsRecreateTag and removes it. A second
     * call returns null until a new tag is set.
     */
    public static String popSettingsRecreateTag() {
        SharedPreferences sharedPreferences = getPreferences();
        String res = getPreferences().getString(KEY_SETTINGS_RECREATE_TAG, null);
        sharedPreferences.edit()
                .remove(KEY_SETTINGS_RECREATE_TAG)
                .apply();
        return res;
    }

    /**
     * Per-social counter with a default of 0, incremented by incrementSocialDialogForcePostCount
     * under the same suffixed key.
     */
    public static int getSocialDialogForcePostCountUsed(int social) {
        return getPreferences().getInt(KEY_SOCIAL_DIALOG_FORCE_POST_COUNT_USED + social, 0);
    }

    public static int getSocialDialogShownOnDownloads(int social) {
        return getPreferences().getInt(KEY_SOCIAL_DIALOG_SHOWN_ON_DOWNLOADS + social, 0);
    }

    /**
     * Passes the stored string, or null when nothing is stored, to JsonUtils.parseObject, and
     * returns its result without a fallback, unlike getAutoTagOptions.
     */
    public static JSONObject getSubInPreviewSetting() {
        return JsonUtils.parseObject(getPreferences().getString(KEY_SUB_IN_PREVIEW_SETTING, null));
    }

    public static int getTimesAdBlockerMessageShown() {
        return getPreferences().getInt(KEY_TIMES_AD_BLOCKER_MESSAGE_HAS_BEEN_SHOWN, 0);
    }

    public static int getTotalDownloads() {
        return getPreferences().getInt(KEY_TOTAL_DOWNLOADS_NEW, 0);
    }

    public static int getUpdateDialogShownForVersion() {
        return getPreferences().getInt(KEY_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT, -99);
    }

    public static long getUpdateDialogShownOnMillis() {
        return getPreferences().getLong(KEY_UPDATE_DIALOG_SHOWN_ON_MILLIS, 0L);
    }

    public static boolean isUseFallbackLogicForPreferredDownloads() {
        return getPreferences().getBoolean(KEY_USE_FALLBACK_LOGIC_FOR_PREFERRED_DOWNLOADS, true);
    }

    /**
     * An empty string means no manual format id is chosen. The key is removed whenever another
     * manual preview mode is chosen or manual mode is turned off.
     */
    public static String getUseManualQualityForPreview() {
        return getPreferences().getString(KEY_USE_MANUAL_QUALITY_FOR_PREVIEW, "");
    }

    /**
     * -1 when no manual height is stored, which follows the removal done by
     * setUseManualQualityForPreview, useManualAudioPreview and by turning manual mode off.
     */
    public static int getUseManualResForPreviewHeight() {
        return getPreferences().getInt(KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT, -1);
    }

    /**
     * Reads KEY_SHOW_DONATE_OVERLAY. A true value stops shouldShowDonateOverlay from returning
     * true.
     */
    public static boolean isDonateOverlayDismissed() {
        return getPreferences().getBoolean(KEY_SHOW_DONATE_OVERLAY, false);
    }

    public static boolean isDrawerOpenedV2() {
        return getPreferences().getBoolean(KEY_DRAWER_OPENED_V2, false);
    }

    public static boolean hasEverConverted() {
        return getPreferences().getBoolean(KEY_HAS_EVER_CONVERTED, false);
    }

    /**
     * Flag per showcase id, built from KEY_HAS_SHOW_SHOWCASE_BASE plus the id.
     */
    public static boolean isShowcaseBaseShown(int id) {
        return getPreferences().getBoolean(KEY_HAS_SHOW_SHOWCASE_BASE + id, false);
    }

    public static boolean isMultiselectUsed() {
        return getPreferences().getBoolean(KEY_HAS_USED_MULTISELECT, false);
    }

    public static void setQuickDownloadUsed(boolean value) {
        getPreferences().edit()
                .putBoolean(KEY_HAS_USED_QUICK_DOWNLOAD, value)
                .apply();
    }

    public static void setApiEndPoint(String str) {
        getPreferences().edit()
                .putString(KEY_API_END_POINT, str)
                .apply();
    }

    /**
     * True only when FfmpegHelper reports an install for appContext and the stored flag is true.
     * If the check throws, the error is reported and false is returned, so callers never see the
     * exception.
     */
    public static boolean isFastConversionEnabled() {
        boolean result = false;
        try {
            if (FfmpegHelper.isInstalled(appContext)) {
                result = getPreferences().getBoolean(KEY_USE_FAST_CONVERSION, false);
            }
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return result;
    }

    public static boolean isSocialDialogPosActionTaken(int force) {
        return getPreferences().getBoolean(KEY_SOCIAL_DIALOG_POS_ACTION_BEEN_TAKEN + force, false);
    }

    public static boolean isTopSitesViewAllClicked() {
        return getPreferences().getBoolean(KEY_TOP_SITES_VIEW_ALL_CLICKED, false);
    }

    public static boolean isUseRubbitClient() {
        return getPreferences().getBoolean(KEY_USE_RUBBIT_CLIENT, true);
    }

    public static boolean isUseManualResForPreview() {
        return getPreferences().getBoolean(KEY_USE_MANUAL_RES_FOR_PREVIEW, false);
    }

    public static boolean isUseManualAudioPreview() {
        return getPreferences().getBoolean(KEY_USE_MANUAL_AUDIO_PREVIEW, false);
    }

    /**
     * Removes a key that has no constant in this class. An error is reported instead of being
     * thrown.
     */
    @Deprecated
    public static void clearLegacyVideoderClient() {
        try {
            getPreferences().edit()
                    .remove("key_use_videoder_client")
                    .apply();
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    public static void setFbTokenDh(String fbTokenDh) {
        getPreferences().edit().putString(KEY_FB_TOKEN_DH, fbTokenDh).apply();
    }

    /**
     * Removes the listed keys in one editor, so they are cleared together and each getter returns
     * its default again, e.g. 4 chunks, 2 running downloads and the external storage folder. Keys
     * not listed survive, such as the proxy, the manual preview choice and the subtitle choice.
     * Afterwards it clears the selected language and resets both AppUtils flags, as the wifi and
     * speed-unit setters also do.
     */
    public static void clearDownloadSettings() {
        getPreferences().edit()
                .remove(KEY_DEFAULT_DOWNLOAD_LOCATION)
                .remove(KEY_MAX_SIMULTANEOUS_RUNNING_DOWNLOADS)
                .remove(KEY_DEFAULT_CHUNKS_COUNT)
                .remove(KEY_AUTO_START_PREVIEW)
                .remove(KEY_AUTO_PLAY_NEXT_VIDEO)
                .remove(KEY_RECEIVE_PUSH_NOTIFICATIONS)
                .remove(KEY_SHOW_DOWNLOAD_SPEED_IN_BYTES)
                .remove(KEY_AUTO_RESUME_DOWNLOADS)
                .remove(KEY_DOWNLOAD_ONLY_OVER_WIFI)
                .remove(KEY_USE_FAST_CONVERSION)
                .remove(KEY_RECEIVE_BETA_UPDATES)
                .remove(KEY_ENABLE_SMART_COPY)
                .remove(KEY_PREVIEW_GIF_DURATION)
                .remove(KEY_AUTO_PLAY_PREVIEW_GIF)
                .remove(KEY_AUTO_TAG_OPTIONS)
                .remove(KEY_PREF_DEFAULT_PREVIEW_RES)
                .apply();

        LanguageHelper.clearSelectedLanguage(appContext);
        AppUtils.resetFirstFlag();
        AppUtils.resetDeviceFlag();
    }

    /**
     * A null object or an empty string form removes the key, so getLocationJson returns null
     * instead of an empty string.
     */
    public static void setLocationJson(JSONObject val) {
        String finalVal = val == null ? null : val.toString();
        if (StringUtils.isEmpty(finalVal)) {
            getPreferences().edit().remove(KEY_LOCATION_JSON).apply();
        }
        else {
            getPreferences().edit()
                    .putString(KEY_LOCATION_JSON, finalVal)
                    .apply();
        }
    }

    /**
     * A null argument is ignored, and the previously stored setting stays in place.
     */
    public static void setSubInPreviewSetting(JSONObject json) {
        if (json != null) {
            getPreferences().edit()
                    .putString(KEY_SUB_IN_PREVIEW_SETTING, json.toString())
                    .apply();
        }
    }

    public static void setDefaultDownloadLocation(String location) {
        getPreferences().edit()
                .putString(KEY_DEFAULT_DOWNLOAD_LOCATION, location)
                .apply();
    }

    public static void setAutoStartPreview(boolean startPreview) {
        getPreferences().edit().putBoolean(KEY_AUTO_START_PREVIEW, startPreview).apply();
    }

    public static void setAutoPlayNextVideo(boolean autoPlayNext) {
        getPreferences().edit().putBoolean(KEY_AUTO_PLAY_NEXT_VIDEO, autoPlayNext).apply();
    }

    /**
     * Calls toString on the argument, so options must be non-null. The stored JSON is read back by
     * getAutoTagOptions.
     */
    public static void setAutoTagOptions(JSONObject options) {
        getPreferences().edit().putString(KEY_AUTO_TAG_OPTIONS, options.toString()).apply();
    }

    public static void setDefaultSubDownloadMode(int mode) {
        getPreferences().edit()
                .putInt(KEY_DEFAULT_SUB_DOWNLOAD_MODE, mode)
                .apply();
    }

    public static void setPrefDefaultPreviewRes(int height) {
        getPreferences().edit()
                .putInt(KEY_PREF_DEFAULT_PREVIEW_RES, height)
                .apply();
    }

    public static void setRequestSiteDesktop(boolean requestDesktop) {
        getPreferences().edit().putBoolean(KEY_REQUEST_SITE_DESKTOP, requestDesktop).apply();
    }

    public static void setDeviceUuid(String uuid) {
        getPreferences().edit().putString(KEY_DEVICE_UUID, uuid).apply();
    }

    /**
     * Resets the AppUtils first flag after writing, as clearDownloadSettings does, so whatever it
     * controls follows the new wifi rule.
     */
    public static void setDownloadOnlyOverWifi(boolean downloadOnlyOverWifi) {
        getPreferences().edit().putBoolean(KEY_DOWNLOAD_ONLY_OVER_WIFI, downloadOnlyOverWifi).apply();
        AppUtils.resetFirstFlag();
    }

    public static void setDownloadCountWhenUpdated(int count) {
        getPreferences().edit().putInt(KEY_DOWNLOAD_COUNT_WHEN_UPDATED, count).apply();
    }

    public static void setDownloadUpdateSilentlyOnWifi(boolean value) {
        getPreferences().edit().putBoolean(KEY_DOWNLOAD_UPDATE_SILENTLY_ON_WIFI, value).apply();
    }

    public static void resetEventCountDisplayNewSites() {
        getPreferences().edit().putInt(KEY_EVENT_COUNT_DISPLAY_NEW_SITES, 0)
                .apply();
    }

    /**
     * Removes the key for 0 instead of storing 0. getForceCloseAppUntil reads the same 0 in both
     * cases.
     */
    public static void setForceCloseAppUntil(long millis) {
        SharedPreferences.Editor editor;
        if (millis == 0) {
            editor = getPreferences().edit().remove(KEY_FORCE_CLOSE_APP_UNTIL);
        }
        else {
            editor = getPreferences().edit().putLong(KEY_FORCE_CLOSE_APP_UNTIL, millis);
        }
        editor.apply();
    }

    public static void setEnableSmartCopy(boolean enable) {
        getPreferences().edit().putBoolean(KEY_ENABLE_SMART_COPY, enable).apply();
    }

    /**
     * Set once the user asked to see all sites from the home list.
     */
    public static void setShowAllSites(boolean showAll) {
        getPreferences().edit().putBoolean(KEY_SHOW_ALL_SITES, showAll).apply();
    }

    public static void setFirebaseToken(String firebaseToken) {
        getPreferences().edit().putString(KEY_FIREBASE_TOKEN, firebaseToken).apply();
    }

    /**
     * Null or no arguments remove the key, so getForceAdProviders returns null. Otherwise the
     * values are stored as a JSON array, e.g. (3, 7) becomes "[3,7]".
     */
    public static void setForceAdProviders(Integer... adProviders) {
        SharedPreferences.Editor editor;

        if (adProviders == null || adProviders.length <= 0) {
            editor = getPreferences().edit().remove(KEY_FORCE_AD_PROVIDERS);
        }
        else {
            JSONArray jsonArray = new JSONArray();
            for (Integer adProvider: adProviders) {
                jsonArray.put(adProvider.intValue());
            }
            editor = getPreferences().edit().putString(KEY_FORCE_AD_PROVIDERS, jsonArray.toString());
        }

        editor.apply();
    }

    /**
     * Stores the int flags as given, with no checking. getAutoResumeDownloads returns 2 when
     * unset.
     */
    public static void setAutoResumeDownloads(int flags) {
        getPreferences().edit().putInt(KEY_AUTO_RESUME_DOWNLOADS, flags).apply();
    }

    public static void setForceRestartMainActivity(boolean force) {
        getPreferences().edit().putBoolean(KEY_FORCE_RESTART_MAIN_ACTIVITY, force).apply();
    }

    public static void setHasEverConverted(boolean value) {
        getPreferences().edit().putBoolean(KEY_HAS_EVER_CONVERTED, value).apply();
    }

    public static void setDrawerOpenedV2(boolean value) {
        getPreferences().edit()
                .putBoolean(KEY_DRAWER_OPENED_V2, value)
                .apply();
    }

    public static void setAutoPlayPreviewGif(int playerId) {
        getPreferences().edit().putInt(KEY_AUTO_PLAY_PREVIEW_GIF, playerId).apply();
    }

    @Deprecated
    public static void setSwipeShowcaseShown(boolean shown) {
        getPreferences().edit().putBoolean(KEY_HAS_SHOW_SWIPE_SHOWCASE, shown).apply();
    }

    public static void setMultiselectUsed(boolean value) {
        getPreferences().edit()
                .putBoolean(KEY_HAS_USED_MULTISELECT, value)
                .apply();
    }

    public static void setPromptConfigLastVersion(int promptConfigVersion) {
        getPreferences().edit().putInt(KEY_PROMPT_CONFIG_LAST_VERSION, promptConfigVersion).apply();
    }

    public static void setLastUsedPlaylistDownloadResolution(int resolution) {
        getPreferences().edit().putInt(KEY_LAST_USED_PLAYLIST_DOWNLOAD_RESOLUTION, resolution).apply();
    }

    /**
     * Stores the current wall-clock time in milliseconds, read back by getJunkFilesDeletionTime,
     * which is 0 if this never ran.
     */
    public static void markJunkFilesDeletionTime() {
        getPreferences().edit()
                .putLong(KEY_JUNK_FILES_DELETION_TIME, System.currentTimeMillis())
                .apply();
    }

    public static void setWarnedForKitkatSd(boolean value) {
        getPreferences().edit().putBoolean(KEY_HAS_WARNED_FOR_KITKAT_SD, value).apply();
    }

    public static void setLastPremiumVerificationFailedOn(long date) {
        getPreferences().edit().putLong(KEY_LAST_PREMIUM_VERIFICATION_FAILED_ON, date).apply();
    }

    public static void setExtTestOnMediaFailDoneOn(long date) {
        getPreferences().edit()
                .putLong(KEY_EXT_TEST_ON_MEDIA_FAIL_DONE_ON, date)
                .apply();
    }

    public static void setNetworkSettingsInit(boolean val) {
        getPreferences().edit()
                .putBoolean(KEY_NETWORK_SETTINGS_INIT, val)
                .apply();
    }

    /**
     * Speed 1.0 removes the key instead of storing it, since the getter's default is already 1.0.
     * Any other speed is stored as a float and must match an option exactly for the getter to
     * return it. speedOption must be non-null.
     */
    public static void setManualPlaybackSpeedForPreview(SpeedOption speedOption) {
        SharedPreferences.Editor edit;
        if (speedOption.getSpeed() == 1.0f) {
            edit = getPreferences().edit().remove(KEY_MANUAL_PLAYBACK_SPEED_FOR_PREVIEW);
        }
        else {
            edit = getPreferences().edit().putFloat(KEY_MANUAL_PLAYBACK_SPEED_FOR_PREVIEW, speedOption.getSpeed());
        }
        edit.apply();
    }

    public static void setInstallUpdateDialogShownOnMillis(long millis) {
        getPreferences().edit()
                .putLong(KEY_INSTALL_UPDATE_DIALOG_SHOWN_ON_MILLIS, millis)
                .apply();
    }

    public static void setPinchZoomState(int state) {
        getPreferences().edit().putInt(KEY_PINCH_ZOOM_STATE, state).apply();
    }

    /**
     * Written in two separate edits. The unlock time is refreshed only when unlocking, so setting
     * false keeps the last recorded time in getPremiumSetToTrueOn.
     */
    public static void setPremiumVersionUnlocked(boolean unlocked) {
        getPreferences().edit().putBoolean(KEY_PREMIUM_VERSION_UNLOCKED, unlocked).apply();
        if (unlocked) {
            getPreferences().edit()
                    .putLong(KEY_PREMIUM_SET_TO_TRUE_ON, System.currentTimeMillis())
                    .apply();
        }
    }

    public static void setPreviewGifDuration(boolean selected) {
        getPreferences().edit()
                .putBoolean(KEY_PREVIEW_GIF_DURATION, selected)
                .apply();
    }

    public static void setDefaultChunksCount(int chunksCount) {
        getPreferences().edit()
                .putInt(KEY_DEFAULT_CHUNKS_COUNT, chunksCount)
                .apply();
    }

    /**
     * Null removes the key. Otherwise the value is stored as host, semicolon, port, the form
     * getProxy splits.
     */
    public static void setProxy(PlaylistHeader proxy) {
        SharedPreferences.Editor editor;
        if (proxy == null) {
            editor = getPreferences().edit().remove(KEY_PROXY);
        }
        else {
            editor = getPreferences().edit().putString(KEY_PROXY, proxy.getHost() + ";" + proxy.getPort());
        }
        editor.apply();
    }

    public static void setMaxSimultaneousRunningDownloads(int maxSimultaneousRunningDownloads) {
        getPreferences().edit()
                .putInt(KEY_MAX_SIMULTANEOUS_RUNNING_DOWNLOADS, maxSimultaneousRunningDownloads)
                .apply();
    }

    public static void setReceivePushNotifications(boolean receivePushNotifications) {
        getPreferences().edit()
                .putBoolean(KEY_RECEIVE_PUSH_NOTIFICATIONS, receivePushNotifications)
                .apply();
    }

    /**
     * When selected, copies the download mode and the selected subtitle's link and language code.
     * If no subtitle is selected, a null link is passed, which removes the stored params. When not
     * selected, it clears the params and resets the mode to 1, and subtitleSettings is never read.
     * Each step is its own apply.
     */
    public static void setRememberSubtitleDownloadChoice(boolean selected, SubtitleSettings subtitleSettings) {
        getPreferences().edit()
                .putBoolean(KEY_REMEMBER_SUB_DOWNLOAD_CHOICE, selected)
                .apply();

        if (selected) {
            setDefaultSubDownloadMode(subtitleSettings.getDownloadMode());
            setDefaultSubParams(
                    subtitleSettings.getSelectedSubtitle() == null ? null : subtitleSettings.getSelectedSubtitle().getDownloadLink(),
                    subtitleSettings.getSelectedSubtitle() == null ? null : subtitleSettings.getSelectedSubtitle().getLanguageCode()
            );
        }
        else {
            setDefaultSubParams(null, null);
            setDefaultSubDownloadMode(1);
        }
    }

    public static boolean isEnableSmartCopy() {
        return getPreferences().getBoolean(KEY_ENABLE_SMART_COPY, true);
    }

    public static void setSettingsRecreateTag(String tag) {
        getPreferences().edit().putString(KEY_SETTINGS_RECREATE_TAG, tag)
                .apply();
    }

    public static void setSettingsThemeScrollX(int scrollX) {
        getPreferences().edit().putInt(KEY_SETTINGS_THEME_SCROLL_X, scrollX)
                .apply();
    }

    /**
     * Read and write use the same suffixed key, e.g. social 1 reads and writes
     * "key_social_dialog_force_post_count_used1". There is no locking between the read and the
     * write.
     */
    public static void incrementSocialDialogForcePostCount(int social) {
        SharedPreferences sharedPreferences = getPreferences();
        sharedPreferences.edit()
                .putInt(KEY_SOCIAL_DIALOG_FORCE_POST_COUNT_USED + social, sharedPreferences.getInt(KEY_SOCIAL_DIALOG_FORCE_POST_COUNT_USED + social, 0) + 1)
                .apply();
    }

    public static void setLastInstalledVersionCode(int versionCodeInt) {
        getPreferences().edit().putInt(KEY_LAST_INSTALLED_VERSION_CODE, versionCodeInt).apply();
    }

    public static void setSendPulseOnInternetConnected(boolean send) {
        getPreferences().edit()
                .putBoolean(KEY_SEND_PULSE_ON_INTERNET_CONNECTED, send)
                .apply();
    }

    public static void setShowDownloadSpeedInBytes(boolean showDownloadSpeedInBytes) {
        getPreferences().edit().putBoolean(KEY_SHOW_DOWNLOAD_SPEED_IN_BYTES, showDownloadSpeedInBytes).apply();
        AppUtils.resetDeviceFlag();
    }

    public static void setShowcaseBaseShown(int id, boolean shown) {
        getPreferences().edit().putBoolean(KEY_HAS_SHOW_SHOWCASE_BASE + id, shown).apply();
    }

    public static void setInstallUpdateDialogShownForVersion(int versionCodeInt) {
        getPreferences().edit().putInt(KEY_INSTALL_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT, versionCodeInt).apply();
    }

    public static void setSocialDialogHasBeenShown(int social, boolean has) {
        getPreferences().edit().putBoolean(KEY_SOCIAL_DIALOG_HAS_BEEN_SHOWN + social, has).apply();
    }

    public static void setSocialDialogPosActionTaken(int force, boolean taken) {
        getPreferences().edit().putBoolean(KEY_SOCIAL_DIALOG_POS_ACTION_BEEN_TAKEN + force, taken).apply();
    }

    /**
     * An empty url removes the key. Otherwise the language is appended after a comma only when it
     * is non-empty, e.g. ("u", "en") gives "u,en" and ("u", null) gives "u", the two forms
     * getDefaultSubParams splits.
     */
    public static void setDefaultSubParams(String url, String lang) {
        SharedPreferences.Editor editor;

        if (StringUtils.isEmpty(url)) {
            editor = getPreferences().edit().remove(KEY_DEFAULT_SUB_PARAMS);
        }
        else {
            String value = url + (StringUtils.isEmpty(lang) ? "" : ("," + lang));
            editor = getPreferences().edit().putString(KEY_DEFAULT_SUB_PARAMS, value);
        }

        editor.apply();
    }

    public static void setSocialDialogShownOnDownloads(int source, int downloads) {
        getPreferences().edit().putInt(KEY_SOCIAL_DIALOG_SHOWN_ON_DOWNLOADS + source, downloads).apply();
    }

    /**
     * Writes the flag under taskDoneKey(task), the same key isTaskDone reads.
     */
    public static void setTaskDone(String task, boolean done) {
        getPreferences().edit()
                .putBoolean(taskDoneKey(task), done)
                .apply();
    }

    public static void setTimesAdBlockerMessageShown(int timesAdBlockerMessageShown) {
        getPreferences().edit().putInt(KEY_TIMES_AD_BLOCKER_MESSAGE_HAS_BEEN_SHOWN, timesAdBlockerMessageShown).apply();
    }

    public static void setUpdateDialogShownForVersion(int versionCodeInt) {
        getPreferences().edit().putInt(KEY_UPDATE_DIALOG_SHOWN_FOR_VERSION_INT, versionCodeInt).apply();
    }

    public static void setTopSitesViewAllClicked(boolean value) {
        getPreferences().edit().putBoolean(KEY_TOP_SITES_VIEW_ALL_CLICKED, value).apply();
    }

    public static void setUpdateDialogShownOnMillis(long millis) {
        getPreferences().edit().putLong(KEY_UPDATE_DIALOG_SHOWN_ON_MILLIS, millis).apply();
    }

    public static void setUseRubbitClient(boolean use) {
        getPreferences().edit().putBoolean(KEY_USE_RUBBIT_CLIENT, use).apply();
    }

    /**
     * Picks the format id mode: it stores the id and removes the height and audio keys, so only
     * one manual preview mode is stored at a time. It then switches the manual flag on through a
     * second, separate edit.
     */
    public static void setUseManualQualityForPreview(String formatId) {
        getPreferences().edit()
                .putString(KEY_USE_MANUAL_QUALITY_FOR_PREVIEW, formatId)
                .remove(KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT)
                .remove(KEY_USE_MANUAL_AUDIO_PREVIEW)
                .apply();
        setUseManualResForPreview(true);
    }

    /**
     * Picks the audio mode: it sets the audio flag and removes the height and format id keys. Like
     * the other two modes, it then turns the manual flag on.
     */
    public static void useManualAudioPreview() {
        getPreferences().edit()
                .putBoolean(KEY_USE_MANUAL_AUDIO_PREVIEW, true)
                .remove(KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT)
                .remove(KEY_USE_MANUAL_QUALITY_FOR_PREVIEW)
                .apply();
        setUseManualResForPreview(true);
    }

    /**
     * Writing true only sets the flag. Writing false also removes all three mode keys in the same
     * edit, so turning manual mode off clears any earlier height, quality or audio choice.
     */
    public static void setUseManualResForPreview(boolean val) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(KEY_USE_MANUAL_RES_FOR_PREVIEW, val);
        if (!val) {
            edit
                    .remove(KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT)
                    .remove(KEY_USE_MANUAL_AUDIO_PREVIEW)
                    .remove(KEY_USE_MANUAL_QUALITY_FOR_PREVIEW);
        }
        edit.apply();
    }

    /**
     * Picks the height mode: it stores the height, removes the audio and format id keys, and then
     * turns the manual flag on.
     */
    public static void setUseManualResForPreviewHeight(int val) {
        getPreferences().edit()
                .putInt(KEY_USE_MANUAL_RES_FOR_PREVIEW_HEIGHT, val)
                .remove(KEY_USE_MANUAL_AUDIO_PREVIEW)
                .remove(KEY_USE_MANUAL_QUALITY_FOR_PREVIEW)
                .apply();
        setUseManualResForPreview(true);
    }

    /**
     * Compares the given hash with the single stored hash through StringUtils.isEqual. Only one
     * hash is kept, so setting a new one replaces the last.
     */
    public static boolean isExtractorHashIgnored(String hash) {
        return StringUtils.isEqual(hash, getPreferences().getString(KEY_IGNORED_EXTRACTOR_HASH, null));
    }

    /**
     * Stores the list as a JSON array string, e.g. ["a", "b"] becomes "[\"a\",\"b\"]". Returns
     * false for an empty list or when an exception is reported. True means the write was queued
     * with apply, not that it has reached disk.
     */
    public static boolean setApiArray(List<String> apiArr) {
        try {
            if (AppUtils.isEmpty(apiArr)) {
                return false;
            }
            JSONArray jsonArray = new JSONArray();
            for (String api: apiArr) {
                jsonArray.put(api);
            }
            getPreferences().edit()
                    .putString(KEY_API_ARRAY_JSON, jsonArray.toString())
                    .apply();
            return true;
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return false;
    }

    public static boolean isSendPulseOnInternetConnected() {
        return getPreferences().getBoolean(KEY_SEND_PULSE_ON_INTERNET_CONNECTED, false);
    }

    public static boolean isShowDownloadSpeedInBytes() {
        return getPreferences().getBoolean(KEY_SHOW_DOWNLOAD_SPEED_IN_BYTES, false);
    }

    public static boolean isSocialDialogShown(int social) {
        return getPreferences().getBoolean(KEY_SOCIAL_DIALOG_HAS_BEEN_SHOWN + social, false);
    }

    public static boolean isTaskDone(String task) {
        return getPreferences().getBoolean(taskDoneKey(task), false);
    }

    /**
     * True only when the config instance exists, has a donate config and that config is enabled.
     * Then the total download count must reach the threshold and the overlay must not be
     * dismissed. With the default threshold of 7, a total of 7 shows it and 6 does not.
     */
    public static boolean shouldShowDonateOverlay() {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig != null && appConfig.getDonateConfig() != null && appConfig.getDonateConfig().isEnabled()) {
            return getTotalDownloads() >= getDownloadsToShowDonate() && !isDonateOverlayDismissed();
        }
        return false;
    }

    /**
     * Adds one to the stored count, starting from 0 when unset. The read and write happen in
     * separate steps with no locking.
     */
    public static void incrementAdDownloadsCount() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(KEY_AD_DOWNLOADS_COUNT, preferences.getInt(KEY_AD_DOWNLOADS_COUNT, 0) + 1);
        edit.apply();
    }

    /**
     * Zero or negative durations are ignored, so the total never decreases here. A stored 5000
     * plus 1200 gives 6200.
     */
    public static void addAppUseTime(long millis) {
        if (millis > 0L) {
            SharedPreferences sharedPrefs = getPreferences();
            sharedPrefs.edit().putLong(KEY_APP_USE_TIME, sharedPrefs.getLong(KEY_APP_USE_TIME, 0L) + millis).apply();
        }
    }

    /**
     * Called from incrementTotalDownloads unless the don't-ask flag is set.
     */
    public static void incrementFeedbackCheckCount() {
        SharedPreferences sharedPrefs = getPreferences();
        sharedPrefs.edit().putInt(KEY_SHOULD_ASK_RATE, sharedPrefs.getInt(KEY_SHOULD_ASK_RATE, 0) + 1).apply();
    }

    public static void incrementHomeFragResumeCount() {
        SharedPreferences sharedPrefs = getPreferences();
        sharedPrefs.edit().putInt(KEY_HOME_FRAGMENT_ON_RESUME_COUNT, sharedPrefs.getInt(KEY_HOME_FRAGMENT_ON_RESUME_COUNT, 0) + 1).apply();
    }

    public static boolean isFfmpegWorking() {
        return getPreferences().getBoolean(KEY_INSTALLED_FFMPEG_WORKING, true);
    }

    /**
     * Stores the context used for every later preference access, so call it before any other
     * member of this class.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static void incrementAdBlockerMessageCount() {
        SharedPreferences sharedPrefs = getPreferences();
        sharedPrefs.edit().putInt(KEY_TIMES_AD_BLOCKER_MESSAGE_HAS_BEEN_SHOWN, sharedPrefs.getInt(KEY_TIMES_AD_BLOCKER_MESSAGE_HAS_BEEN_SHOWN, 0) + 1).apply();
    }

    public static boolean isReceivePushNotifications() {
        return getPreferences().getBoolean(KEY_RECEIVE_PUSH_NOTIFICATIONS, true);
    }

    public static boolean isPremiumVersionUnlocked() {
        return getPreferences().getBoolean(KEY_PREMIUM_VERSION_UNLOCKED, false);
    }

    public static boolean isDownloadUpdateSilentlyOnWifi() {
        return getPreferences().getBoolean(KEY_DOWNLOAD_UPDATE_SILENTLY_ON_WIFI, false);
    }

    public static boolean isForceRestartMainActivity() {
        return getPreferences().getBoolean(KEY_FORCE_RESTART_MAIN_ACTIVITY, false);
    }

    public static void setReceiveBetaUpdates(boolean receiveBetaUpdates) {
        getPreferences().edit().putBoolean(KEY_RECEIVE_BETA_UPDATES, receiveBetaUpdates).apply();
    }

    public static boolean hasUsedQuickDownload() {
        return getPreferences().getBoolean(KEY_HAS_USED_QUICK_DOWNLOAD, false);
    }

    public static int getAutoResumeDownloads() {
        return getPreferences().getInt(KEY_AUTO_RESUME_DOWNLOADS, 2);
    }

    public static boolean isRequestSiteDesktop() {
        return getPreferences().getBoolean(KEY_REQUEST_SITE_DESKTOP, false);
    }

    public static boolean isDownloadOnlyOverWifi() {
        return getPreferences().getBoolean(KEY_DOWNLOAD_ONLY_OVER_WIFI, false);
    }

    // FEEDBACK AND DONATE IMPLEMENTOR
    public static void incrementTotalDownloads() {
        // Bumps the total first, in its own edit. Unless KEY_DONT_ASK_RATE is true, it also
        // increments the feedback counter through a second edit. shouldShowDonateOverlay compares
        // this total with its threshold.
        SharedPreferences sharedPrefs = getPreferences();
        sharedPrefs.edit().putInt(KEY_TOTAL_DOWNLOADS_NEW, sharedPrefs.getInt(KEY_TOTAL_DOWNLOADS_NEW, 0) + 1).apply();

        if (!sharedPrefs.getBoolean(KEY_DONT_ASK_RATE, false)) {
            // increment should ask
            incrementFeedbackCheckCount();
        }
    }

    public static boolean isReceiveBetaUpdates() {
        return getPreferences().getBoolean(KEY_RECEIVE_BETA_UPDATES, false);
    }

    /**
     * A null or empty hash is ignored, and the previously stored hash stays in place.
     */
    public static void setIgnoredExtractorHash(String ignoredExtractorHash) {
        if (!StringUtils.isEmpty(ignoredExtractorHash)) {
            getPreferences().edit()
                    .putString(KEY_IGNORED_EXTRACTOR_HASH, ignoredExtractorHash)
                    .apply();
        }
    }

    /**
     * Writes only when FfmpegHelper reports an install for appContext. Otherwise the call has no
     * effect. An exception is reported instead of being thrown, matching isFastConversionEnabled.
     */
    public static void setUseFastConversion(boolean value) {
        try {
            if (FfmpegHelper.isInstalled(appContext)) {
                getPreferences().edit().putBoolean(KEY_USE_FAST_CONVERSION, value).apply();
            }
        }
        catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }
}
