/*
 * Applies a requested AccountSettings object to the stored account by comparing it with the
 * settings in AccountPrefs. For language, then region, then restricted mode, a change writes the
 * matching preference cookie on the executor's cookie provider and saves the stored copy. The
 * object loaded at the start is mutated in place and saved after each step, so later saves carry
 * earlier changes. At the end the settings are read back from storage and returned as JSON.
 */
package app.account;

import android.content.Context;

import api.account.AccountPrefs;
import api.account.AccountSettings;

import app.check.YoutubeCheckResult;

import app.network.NetworkTask;


import org.json.JSONObject;
import app.util2.AppUtils;

public class LanguageSyncTask extends NetworkTask<AccountSettings, YoutubeCheckResult> {
    public LanguageSyncTask(Context context, AccountSettings argument) {
        super(context, argument);
    }

    /**
     * Reports a change when the stored settings have no language info but the new ones do, or when
     * both have it and the selected keys differ. New settings without language info never count as
     * a change; in the second case both selections must be non-null.
     */
    private boolean hasAccountChanged(AccountSettings oldSettings, AccountSettings newSettings) {
        boolean changed = false;
        if (oldSettings.getLanguageInfo() == null && newSettings.getLanguageInfo() != null) {
            changed = true;
        } else if (oldSettings.getLanguageInfo() != null && newSettings.getLanguageInfo() != null) {
            changed =  !oldSettings.getLanguageInfo().getSelectedLanguage().getKey()
                    .equals(newSettings.getLanguageInfo().getSelectedLanguage().getKey());
        }
        return changed;
    }

    /**
     * Same rule as hasAccountChanged, applied to the region selection keys.
     */
    private boolean hasChannelChanged(AccountSettings oldSettings, AccountSettings newSettings) {
        boolean changed = false;
        if (oldSettings.getYtRegionInfo() == null && newSettings.getYtRegionInfo() != null) {
            changed = true;
        } else if (oldSettings.getYtRegionInfo() != null && newSettings.getYtRegionInfo() != null) {
            changed =  !oldSettings.getYtRegionInfo().getSelectedRegion().getKey()
                    .equals(newSettings.getYtRegionInfo().getSelectedRegion().getKey());
        }
        return changed;
    }

    private boolean syncLanguage(AccountSettings current, AccountSettings newSettings) {
        // The selected language key goes into the hl preference cookie before anything is stored.
        executor.getCookieProvider().setPrefCookie("hl", newSettings.getLanguageInfo().getSelectedLanguage().getKey());
        executor.getCookieProvider().setPrefCookie("al", "");
        if (current.getLanguageInfo() != null) {
            // Only the selection is copied; if the stored settings lack language info, the cookie
            // is still set but nothing is saved here.
            current.getLanguageInfo().setSelectedLanguage(newSettings.getLanguageInfo().getSelectedLanguage());
            AccountPrefs.saveSettings(current, context);
        }

        // Refetches the account menu with the new cookie; the fetcher saves its own settings, and
        // its result is not checked.
        new UserInfoFetcher(executor, context).load();
        return true;
    }

    private boolean hasModeChanged(AccountSettings oldSettings, AccountSettings newSettings) {
        return oldSettings.isRestrictedModeEnabled() != newSettings.isRestrictedModeEnabled();
    }

    private boolean syncRegion(AccountSettings current, AccountSettings newSettings) {
        // The region key goes into the gl preference cookie, mirroring syncLanguage.
        executor.getCookieProvider().setPrefCookie("gl", newSettings.getYtRegionInfo().getSelectedRegion().getKey());
        executor.getCookieProvider().setCookie("youtube.com", "s_gl");
        if (current.getYtRegionInfo() != null) {
            current.getYtRegionInfo().setSelectedRegion(newSettings.getYtRegionInfo().getSelectedRegion());
            AccountPrefs.saveSettings(current, context);
        }
        return true;
    }

    private boolean syncMode(AccountSettings current, AccountSettings newSettings) {
        // The restricted-mode preference goes into the cookie first; a false result leaves the
        // stored settings untouched.
        if (!executor.getCookieProvider().setF2Preference(newSettings.isRestrictedModeEnabled())) {
            return false;
        }

        current.setRestrictedModeEnabled(newSettings.isRestrictedModeEnabled());
        AccountPrefs.saveSettings(current, context);
        return true;
    }

    @Override
    protected YoutubeCheckResult computeResult() {
        AccountSettings newSettings = argument;
        AccountSettings current = AccountPrefs.loadSettings(context);
        if (hasAccountChanged(current, newSettings)) {
            if (!syncLanguage(current, newSettings)) {
                // The status depends on connectivity at the moment of failure: 1 when offline, 2
                // when online.
                return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ?
                        2 : 1);
            }
        }

        if (hasChannelChanged(current, newSettings)) {
            if (!syncRegion(current, newSettings)) {
                return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ?
                        2 : 1);
            }
            // Replaces the whole region info, not just the selection, so the stored region list
            // also becomes the requested one.
            current.setYtRegionInfo(newSettings.getYtRegionInfo());
            AccountPrefs.saveSettings(current, context);
        }

        if (hasModeChanged(current, newSettings)) {
            if (!syncMode(current, newSettings)) {
                return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ?
                        2 : 1);
            }
            current.setRestrictedModeEnabled(newSettings.isRestrictedModeEnabled());
            AccountPrefs.saveSettings(current, context);
        }

        // Reloads from storage so the returned JSON matches what was last saved; a toJson failure
        // still returns a result with whatever was filled in.
        current = AccountPrefs.loadSettings(context);
        JSONObject data = new JSONObject();
        try {
            current.toJson(data);
        } catch (Exception e) {
            // Ignored
        }
        return new YoutubeCheckResult(data, null);
    }
}
