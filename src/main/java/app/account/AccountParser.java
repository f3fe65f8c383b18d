/*
 * Turns the JSON of the account menu into app models: the active user's profile, the offered
 * interface languages, the offered countries and whether restricted mode is on. parseAccountPopup
 * takes the popup response, hands the first action's menu renderer to parseActiveAccount and
 * returns that menu's sections. Those sections have the shape that parseTranslationLanguages,
 * parseCountries and isRestrictedModeEnabled walk, with items under
 * "multiPageMenuSectionRenderer,items". parseActiveAccount also makes an account-switcher request
 * through the shared RequestExecutor to find the e-mail, so building a profile involves network
 * work. Missing nodes are mostly skipped and give null or a fallback value.
 */
package app.account;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import api.account.LanguageInfo;
import api.account.RegionInfo;
import api.account.UserProfile;

import app.media3.KeyValue;

import app.network.RequestExecutor;
import app.network.RequestResult;


import youtube.parser.YoutubeParser;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class AccountParser {
    /**
     * Runs the account-switcher request; its cookie provider also supplies that request's cookies
     * and the restricted-mode fallback flag.
     */
    private RequestExecutor client;
    /**
     * Only passed to RequestFactory when building the account-switcher request.
     */
    private Context context;

    public AccountParser(RequestExecutor client, Context context) {
        this.client = client;
        this.context = context;
    }

    /**
     * Fetches the account switcher and returns the e-mail from the section that holds the selected
     * account. Returns null when the request fails, the body is invalid, no section is selected,
     * or no selected section has an address containing '@'.
     */
    private String findAccountEmail() {
        HttpRequest request = RequestFactory.getAccountSwitcherRequest(context, client.getCookieProvider());
        RequestResult result = client.execute(request);
        // A null result, a request that got no response or an invalid body all end the lookup
        // before any parsing.
        if (result == null || !result.getResponded() || AppUtils.StringUtils.isInvalid(result.getResponse().getStringContent())) return null;

        String content = result.getResponse().getStringContent();
        // The body may carry a prefix before the JSON, so parsing starts at the first '{'; a body
        // without any brace yields null.
        int jsonStart = content.indexOf("{");
        if (jsonStart < 0) return null;
        JSONObject data = AppUtils.JsonUtils.parseObject(content.substring(jsonStart));

        // Without at least one menu section there is nothing to search, so the method gives up
        // early.
        JSONArray sections = AppUtils.JsonUtils.getAs(data, "data,actions,*,getMultiPageMenuAction,menu,multiPageMenuRenderer,sections", JSONArray.class);
        if (sections == null || sections.length() <= 0) {
            return null;
        }

        for (int i = 0; i < sections.length(); i++) {
            JSONObject menuSection = sections.optJSONObject(i);
            JSONArray userSection = AppUtils.JsonUtils.getAs(menuSection, "accountSectionListRenderer,contents,*,accountItemSectionRenderer,contents", JSONArray.class);
            if (userSection == null) continue;

            // Only the section holding the selected account carries the right e-mail
            boolean connected = false;
            // Stops at the first item whose isSelected is true; Boolean.TRUE.equals treats a
            // missing or non-boolean value as not selected.
            for (int j = 0; j < userSection.length() && !connected; j++) {
                JSONObject currentItem = userSection.optJSONObject(j);
                Object valueChecker = AppUtils.JsonUtils.extractByPath(currentItem, "accountItem,isSelected");
                connected = Boolean.TRUE.equals(valueChecker);
            }
            if (connected) {
                // The address is read from the same section's header, not from the selected item
                // itself.
                String email = YoutubeParser.getRunsText(AppUtils.JsonUtils.getAs(menuSection, "accountSectionListRenderer,header,googleAccountHeaderRenderer,email", JSONObject.class));
                // A selected section without a usable address does not end the search; later
                // sections are still checked.
                if (email == null || !email.contains("@")) {
                    continue;
                }

                return email;
            }
        }

        return null;
    }

    /**
     * Reads the language submenu from the given menu sections. The first item whose icon type is
     * TRANSLATE and that yields at least one language produces the result; null comes back when no
     * such item exists. The selected language stays null when no entry carries an icon.
     */
    public LanguageInfo parseTranslationLanguages(JSONArray sections) {
        if (sections == null || sections.length() <= 0) {
            return null;
        }

        List<KeyValue> languages = new ArrayList<>();
        KeyValue selected = null;

        for (int i = 0; i < sections.length(); i++) {
            JSONArray languageList = AppUtils.JsonUtils.getAs(sections.optJSONObject(i), "multiPageMenuSectionRenderer,items", JSONArray.class);
            if (languageList == null || languageList.length() == 0) continue;

            for (int j = 0; j < languageList.length(); j++) {
                JSONObject item = languageList.optJSONObject(j);
                String itemType = AppUtils.JsonUtils.getAs(item, "compactLinkRenderer,icon,iconType", String.class);
                if (!"TRANSLATE".equals(itemType)) {
                    continue;
                }

                // The languages sit in a nested menu opened by the TRANSLATE item's own endpoint,
                // not in the outer sections.
                JSONArray menuSection = AppUtils.JsonUtils.getAs(item, "compactLinkRenderer,serviceEndpoint,signalServiceEndpoint,actions,*,getMultiPageMenuAction,menu,multiPageMenuRenderer,sections,*,multiPageMenuSectionRenderer,items", JSONArray.class);
                if (menuSection == null) {
                    continue;
                }

                for (int k = 0; k < menuSection.length(); k++) {
                    JSONObject menuItem = menuSection.optJSONObject(k);
                    // Entries that are not objects or have no compactLinkRenderer are skipped.
                    JSONObject menuDetail = menuItem == null ? null : menuItem.optJSONObject("compactLinkRenderer");
                    if (menuDetail == null) continue;

                    String languageName = YoutubeParser.getRunsText(menuDetail.optJSONObject("title"));
                    String languageCode = AppUtils.JsonUtils.getAs(menuDetail, "serviceEndpoint,signalServiceEndpoint,actions,*,selectLanguageCommand,hl", String.class);
                    // Any icon type on an entry marks it as current; when several entries carry
                    // one, the last of them wins.
                    boolean isCurrent = AppUtils.JsonUtils.getAs(menuDetail, "icon,iconType", String.class) != null;

                    // Both code and name must be valid, so an entry missing either is left out of
                    // the list and can't become the selected one.
                    if (!AppUtils.StringUtils.isInvalid(languageCode, languageName)) {
                        KeyValue language = new KeyValue(languageCode, languageName);
                        languages.add(language);
                        if (isCurrent) {
                            selected = language;
                        }
                    }
                }

                // This check runs after each TRANSLATE item, so the first item that adds any
                // language decides the result and later items are never read.
                if (languages.size() > 0) {
                    LanguageInfo languageInfo = new LanguageInfo();
                    languageInfo.setAvailableLanguages(languages);
                    languageInfo.setSelectedLanguage(selected);
                    return languageInfo;
                }
            }
        }

        return null;
    }

    /**
     * Walks the sections like parseTranslationLanguages, but through the item whose icon type is
     * LANGUAGE, taking country codes from selectCountryCommand's "gl". For example, entries ("US",
     * "United States") and ("DE", "Germany") with an icon only on the second give two regions with
     * Germany selected.
     */
    public RegionInfo parseCountries(JSONArray actions) {
        if (actions == null || actions.length() <= 0) {
            return null;
        }

        List<KeyValue> countries = new ArrayList<>();
        KeyValue selected = null;

        for (int i = 0; i < actions.length(); i++) {
            JSONArray sections = AppUtils.JsonUtils.getAs(actions.optJSONObject(i), "multiPageMenuSectionRenderer,items", JSONArray.class);
            if (sections == null || sections.length() == 0) continue;

            for (int j = 0; j < sections.length(); j++) {
                JSONObject item = sections.optJSONObject(j);
                Object itemType = AppUtils.JsonUtils.extractByPath(item, "compactLinkRenderer,icon,iconType");
                // extractByPath returns an Object; a null or non-string value fails the equals
                // check and the item is skipped.
                if (!"LANGUAGE".equals(itemType)) {
                    continue;
                }

                JSONArray menuSection = AppUtils.JsonUtils.getAs(item, "compactLinkRenderer,serviceEndpoint,signalServiceEndpoint,actions,*,getMultiPageMenuAction,menu,multiPageMenuRenderer,sections,*,multiPageMenuSectionRenderer,items", JSONArray.class);
                if (menuSection == null) {
                    continue;
                }

                for (int k = 0; k < menuSection.length(); k++) {
                    JSONObject menuItem = menuSection.optJSONObject(k);
                    JSONObject menuDetail = menuItem == null ? null : menuItem.optJSONObject("compactLinkRenderer");
                    if (menuDetail == null) continue;

                    String countryName = YoutubeParser.getRunsText(menuDetail.optJSONObject("title"));
                    String countryCode = AppUtils.JsonUtils.getAs(menuDetail, "serviceEndpoint,signalServiceEndpoint,actions,*,selectCountryCommand,gl", String.class);
                    // As with languages, any icon type marks the current country, and the last
                    // marked entry wins.
                    boolean isCurrent = AppUtils.JsonUtils.getAs(menuDetail, "icon,iconType", String.class) != null;

                    if (!AppUtils.StringUtils.isInvalid(countryCode, countryName)) {
                        KeyValue country = new KeyValue(countryCode, countryName);
                        countries.add(country);
                        if (isCurrent) {
                            selected = country;
                        }
                    }
                }

                // The first LANGUAGE item that yields any country ends the search.
                if (countries.size() > 0) {
                    RegionInfo regionInfo = new RegionInfo();
                    regionInfo.setAvailableRegions(countries);
                    regionInfo.setSelectedRegion(selected);
                    return regionInfo;
                }
            }
        }

        return null;
    }

    /**
     * Returns the toggled state of the first toggle found in a submenu whose style mentions
     * restricted mode. When the actions array is null or empty, or no such toggle is found, the
     * answer comes from the cookie provider's preference flag instead.
     */
    public boolean isRestrictedModeEnabled(JSONArray actions) {
        if (actions == null || actions.length() <= 0) {
            // Without menu data the cookie preference is the only source for the setting.
            return client.getCookieProvider().hasPrefValue("f2=8000000");
        }

        for (int i = 0; i < actions.length(); i++) {
            JSONArray sections = AppUtils.JsonUtils.getAs(actions.optJSONObject(i), "multiPageMenuSectionRenderer,items", JSONArray.class);
            if (sections == null || sections.length() <= 0) continue;

            for (int j = 0; j < sections.length(); j++) {
                JSONArray menuSections = AppUtils.JsonUtils.getAs(sections.optJSONObject(j), "compactLinkRenderer,serviceEndpoint,signalServiceEndpoint,actions", JSONArray.class);
                if (menuSections == null || menuSections.length() <= 0) {
                    continue;
                }

                for (int k = 0; k < menuSections.length(); k++) {
                    // Each action of an item's endpoint may open a submenu; only its
                    // multiPageMenuRenderer is inspected, and actions without one are skipped.
                    JSONObject menuSection = AppUtils.JsonUtils.optNestedObject(menuSections.optJSONObject(k), "getMultiPageMenuAction", "menu", "multiPageMenuRenderer");
                    if (menuSection == null) {
                        continue;
                    }
                    String menuStyle = menuSection.optString("style", "");
                    // Lower-casing makes the match ignore case, so RESTRICTED and Restricted both
                    // pass.
                    if (!menuStyle.toLowerCase().contains("restricted")) {
                        continue;
                    }

                    JSONArray menuContent = menuSection.optJSONArray("sections");
                    if (menuContent == null) {
                        continue;
                    }
                    for (int m = 0; m < menuContent.length(); m++) {
                        JSONObject menuDetail = menuContent.optJSONObject(m);
                        if (menuDetail == null) continue;

                        JSONObject menuItem = menuDetail.optJSONObject("toggleItemRenderer");
                        if (menuItem != null) {
                            // A missing "toggled" key counts as off, and the first toggle found
                            // ends the whole search even if later menus hold others.
                            return menuItem.optBoolean("toggled", false);
                        }
                    }
                }
            }
        }

        // No toggle in the menu: fall back to the cookie preference flag
        return client.getCookieProvider().hasPrefValue("f2=8000000");
    }

    /**
     * Accepts a popup response with "actions" either at the top level or under "data". Returns
     * null when no actions are found. Otherwise returns a pair of the parsed profile, null when
     * the header can't be read, and the sections of the first action's popup menu, null when that
     * action has no menu renderer.
     */
    public Pair<UserProfile, JSONArray> parseAccountPopup(JSONObject item) {
        if (item == null) {
            return null;
        }

        UserProfile profile;
        JSONArray actions = item.optJSONArray("actions");
        if (actions == null) {
            JSONObject data = item.optJSONObject("data");
            actions = data == null ? null : data.optJSONArray("actions");
        }

        // An empty array is treated like a missing one.
        if (actions == null || actions.length() == 0) {
            return null;
        }

        if (actions.length() > 0) {
            // Only the first action is read; any further actions are ignored.
            JSONObject menuRenderer = AppUtils.JsonUtils.getAs(actions.optJSONObject(0), "openPopupAction,popup,multiPageMenuRenderer", JSONObject.class);

            JSONArray sections = menuRenderer == null ? null : menuRenderer.optJSONArray("sections");
            if ((profile = parseActiveAccount(menuRenderer)) != null) {
                return Pair.create(profile, sections);
            }
            // The sections are still returned without a profile, so callers can read the menu even
            // when the header fails.
            return Pair.create(null, sections);
        }

        return null;
    }

    /**
     * Builds a profile from the menu's activeAccountHeaderRenderer. Returns null when the header
     * is missing, or when its photo or its name is invalid.
     */
    public UserProfile parseActiveAccount(JSONObject header) {
        UserProfile profile = null;
        JSONObject headerItem = header == null ? null : header.optJSONObject("header");
        headerItem = headerItem == null ? null : headerItem.optJSONObject("activeAccountHeaderRenderer");
        if (headerItem == null) return null;

        String channelLink, imageLink, channelArtLink;

        imageLink = YoutubeParser.selectThumbnailUrl(headerItem.optJSONObject("accountPhoto"), true);
        String channelName = YoutubeParser.getRunsText(headerItem.optJSONObject("accountName"));
        channelArtLink = YoutubeParser.selectThumbnailUrl(headerItem.optJSONObject("channelArt"), true);
        JSONObject channelEndpoint = AppUtils.JsonUtils.getAs(headerItem, "manageAccountTitle,runs,*,navigationEndpoint", JSONObject.class);

        // Only the first element of the endpoint pair is kept, and it is stored as the channel id.
        Pair<String, String> tempChannelPair = channelEndpoint == null ? null : YoutubeParser.parseChannelEndpoint(channelEndpoint);
        channelLink = tempChannelPair == null ? null : tempChannelPair.first;

        // The network lookup runs before the validity check, so it happens even when no profile is
        // built.
        String email = findAccountEmail();
        if (!AppUtils.StringUtils.isInvalid(imageLink, channelName)) {
            profile = new UserProfile();
            profile.setEmail(AppUtils.StringUtils.isInvalid(email) ? String.format("%s@youtube.com", channelLink) : email);
            profile.setArtImageLink(channelArtLink);
            profile.setChannelId(channelLink);
            profile.setImageLink(imageLink);
            profile.setName(channelName);
        }
        return profile;
    }
}
