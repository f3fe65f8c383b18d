/*
 * Builds the account check result by gathering language and region settings, storing them through
 * AccountPrefs and returning them as JSON in a YoutubeCheckResult. computeResult picks one of two
 * paths by store name. The Play path loads language and country lists through ActionDataLoader.
 * The other path first confirms that a config endpoint answers, then fetches the account menu
 * through UserInfoFetcher, and afterwards records the selected language and region keys as initial
 * codes.
 */
package app.account;

import android.content.Context;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.LanguageInfo;
import api.account.RegionInfo;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;


import app.youtube.config.ConfigResult;
import app.youtube.config.YoutubeConfigTask;
import app.youtube.config.YoutubeEndpoint;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class AccountInfoTask extends NetworkTask<Void, YoutubeCheckResult> {
    /**
     * Only the exact value "google_play" selects the Play path; the one-argument constructor
     * leaves it null, which falls through to the extractor path.
     */
    private String storeName;

    public AccountInfoTask(Context context) {
        super(context, null);
    }

    public AccountInfoTask(Context context, String storeName) {
        super(context, null);
        this.storeName = storeName;
    }

    private YoutubeCheckResult loadGooglePlayInfo() {
        ActionDataLoader loader = new ActionDataLoader(context);
        LanguageInfo language = loader.loadLanguages();
        RegionInfo country = loader.loadCountries();
        // Both lists are needed; if either is null, nothing is saved and status 2 is returned.
        if (language != null && country != null) {
            AccountSettings settings = new AccountSettings();
            settings.setLanguageInfo(language);
            settings.setYtRegionInfo(country);
            // Settings are stored before serialising, so they stay saved even if toJson throws and
            // status 2 follows.
            AccountPrefs.saveSettings(settings, context);

            try {
                JSONObject data = new JSONObject();
                settings.toJson(data);
                return new YoutubeCheckResult(data, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new YoutubeCheckResult(2);
    }

    private YoutubeCheckResult loadExtractorInfo() {
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            return new YoutubeCheckResult(1);
        }

        // Runs the config request synchronously on this task's thread. Its text is only checked
        // for validity, and a null, failed or invalid result gives status 1, the same as being
        // offline.
        TaskResult t = new YoutubeConfigTask(context, new YoutubeEndpoint()).executeSync();
        ConfigResult result = (ConfigResult) t;
        String info = result != null && result.getStatus() ? result.getSuccess().getValue() : null;
        if (AppUtils.StringUtils.isInvalid(info)) {
            return new YoutubeCheckResult(1);
        }

        // load() also saves the fetched settings, which computeResult reads back right after this
        // method returns.
        AccountSettings settings = new UserInfoFetcher(executor, context).load();
        if (settings == null) {
            return new YoutubeCheckResult(2);
        }

        JSONObject data = new JSONObject();
        try {
            settings.toJson(data);
        } catch (JSONException e) {
            // Ignored
        }
        return new YoutubeCheckResult(data, null);
    }

    @Override
    protected YoutubeCheckResult computeResult() {
        // The Play path returns directly, skipping the initial language and region codes below.
        if ("google_play".equals(storeName)) {
            return loadGooglePlayInfo();
        }
        YoutubeCheckResult result = loadExtractorInfo();
        // Persist the currently selected language and region codes
        AccountSettings settings = AccountPrefs.loadSettings(context);
        String languageCode = settings.getLanguageInfo() != null && settings.getLanguageInfo().getSelectedLanguage() != null
                ? settings.getLanguageInfo().getSelectedLanguage().getKey() : null;
        String regionCode = settings.getYtRegionInfo() != null && settings.getYtRegionInfo().getSelectedRegion() != null
                ? settings.getYtRegionInfo().getSelectedRegion().getKey() : null;
        AccountPrefs.setInitialLanguageCode(context, languageCode, true);
        AccountPrefs.setInitialRegionCode(context, regionCode, true);
        return result;
    }
}
