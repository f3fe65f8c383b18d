/*
 * Fetches the account menu through the shared request executor and uses AccountParser to turn it
 * into an AccountSettings holding the user profile, the restricted-mode flag and the language and
 * region info. A successful parse replaces the stored settings in AccountPrefs. Any failure
 * returns null without saving here.
 */
package app.account;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.LanguageInfo;
import api.account.RegionInfo;
import api.account.UserProfile;

import app.network.RequestExecutor;
import app.network.RequestResult;


import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class UserInfoFetcher {
    private Context appContext;
    private RequestExecutor session;
    private AccountParser parser;

    public UserInfoFetcher(RequestExecutor session, Context appContext) {
        this.appContext = appContext;
        this.session = session;
        parser = new AccountParser(session, appContext);
    }

    /**
     * Same as loadUserInfo(true): the language and region lists are always parsed from the
     * response.
     */
    public AccountSettings load() {
        return loadUserInfo(true);
    }

    public AccountSettings loadUserInfo(boolean fetchRegionInfo) {
        HttpRequest request = RequestFactory.getAccountMenuRequest(appContext, session.getCookieProvider());
        RequestResult result = session.execute(request);
        // A missing, unanswered or unsuccessful response passes a null object to the parser rather
        // than returning early.
        JSONObject object = result != null && result.getResponded() && result.getResponse().isSuccessful() ?
                AppUtils.JsonUtils.parseObject(result.getResponse().getStringContent()) : null;
        Pair<UserProfile, JSONArray> value = parser.parseAccountPopup(object);
        if(value != null) {
            UserProfile userInfo = value.first;
            JSONArray popupData = value.second;
            AppUtils.LogUtils.logInfo("userInfo is null: "+(userInfo == null));
            boolean isRestricted = parser.isRestrictedModeEnabled(popupData);
            AccountSettings settings = AccountPrefs.loadSettingsOrDefault(appContext, false);
            LanguageInfo languageInfo = null;
            RegionInfo regionInfo = null;
            // With fetchRegionInfo false and stored settings present, the stored language and
            // region are reused; otherwise they come from the popup data.
            if (!fetchRegionInfo && settings != null) {
                languageInfo = settings.getLanguageInfo();
                regionInfo = settings.getYtRegionInfo();
            } else {
                languageInfo = parser.parseTranslationLanguages(popupData);
                regionInfo = parser.parseCountries(popupData);
            }
            // Both are required. A fresh AccountSettings is built instead of editing the stored
            // one, so only these four values are set before it is saved.
            if (languageInfo != null && regionInfo != null) {
                settings = new AccountSettings();
                settings.setLanguageInfo(languageInfo);
                settings.setYtRegionInfo(regionInfo);
                settings.setRestrictedModeEnabled(isRestricted);
                settings.setUser(userInfo);
                AccountPrefs.saveSettings(settings, appContext);
                return settings;
            }
        }
        return null;
    }
}
