/*
 * Keeps the app's language choice in the default SharedPreferences and turns codes into display
 * names. A fixed list of code and name pairs, built once in a static block, drives every lookup,
 * and its names are merged with names from the account settings when the two differ. The selected
 * code falls back to the system language matched against the list, then to "en". The last-selected
 * code is seeded from the selected one the first time it is read.
 */
package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


import api.account.AccountSettings;
import api.account.AccountPrefs;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.KeyValue;
import app.util2.AppUtils;

public class LanguageHelper {
    /**
     * The order here is the order getAvailableLanguages returns and the order
     * getSystemLanguageCode searches, so the first matching entry wins.
     */
    private static List<Pair<String, String>> languages = new ArrayList<>();

    static {
        languages.add(new Pair<>("en", "English (United States)"));
        languages.add(new Pair<>("af", "Afrikaans"));
        languages.add(new Pair<>("hy", "Armenian (Հայերե)"));
        languages.add(new Pair<>("ar", "(العربية) Arabic"));
        languages.add(new Pair<>("az", "Azerbaijani (Azərbaycan)"));
        languages.add(new Pair<>("eu", "Basque (Euskara)"));
        languages.add(new Pair<>("bn", "Bengali (বাংলা)"));
        languages.add(new Pair<>("bg", "Bulgarian (Български)"));
        languages.add(new Pair<>("ca", "Catalan (Català)"));
        languages.add(new Pair<>("zh", "Chinese Simplified (中文(简体))"));
        languages.add(new Pair<>("hr", "Croatian (Hrvatski)"));
        languages.add(new Pair<>("cs", "Czech (Čeština)"));
        languages.add(new Pair<>("nl", "Dutch (Nederlands)"));
        languages.add(new Pair<>("fil", "Filipino"));
        languages.add(new Pair<>("fr", "French (Français)"));
        languages.add(new Pair<>("de", "German (Deutsch)"));
        languages.add(new Pair<>("el", "Greek (Ελληνικά)"));
        languages.add(new Pair<>("gu", "Gujarati (ગુજરાતી)"));
        languages.add(new Pair<>("hi", "Hindi (हिन्दी)"));
        languages.add(new Pair<>("in", "Bahasa Indonesia"));
        languages.add(new Pair<>("hu", "Hungarian (Magyar)"));
        languages.add(new Pair<>("it", "Italian (Italiano)"));
        languages.add(new Pair<>("kn", "Kannada (ಕನ್ನಡ)"));
        languages.add(new Pair<>("ku-tr", "Kurdish Kurmanji (کوردیا ژۆرین;)"));
        languages.add(new Pair<>("ku-iq", "Kurdish Sorani (سۆرانی)"));
        languages.add(new Pair<>("mk", "Macedonian (Македонски)"));
        languages.add(new Pair<>("ms", "Malay (Bahasa Malaysia)"));
        languages.add(new Pair<>("ml", "Malayalam (മലയാളം)"));
        languages.add(new Pair<>("mr", "Marathi (मराठी)"));
        languages.add(new Pair<>("ne", "Nepali (नेपाली)"));
        languages.add(new Pair<>("fa", "Persian (فارسی)"));
        languages.add(new Pair<>("pl", "Polish (Polski)"));
        languages.add(new Pair<>("pt", "Portuguese (Português)"));
        languages.add(new Pair<>("ro", "Romanian (Română)"));
        languages.add(new Pair<>("ru", "Russian (Русский)"));
        languages.add(new Pair<>("si", "Sinhalese (සිංහල)"));
        languages.add(new Pair<>("sk", "Slovak (Slovenčina)"));
        languages.add(new Pair<>("so", "Somali"));
        languages.add(new Pair<>("es", "Spanish (Español)"));
        languages.add(new Pair<>("sw", "Swahili (Kiswahili)"));
        languages.add(new Pair<>("ta", "Tamil (தமிழ்)"));
        languages.add(new Pair<>("te", "Telugu (తెలుగు)"));
        languages.add(new Pair<>("tr", "Turkish (Türkçe)"));
        languages.add(new Pair<>("uk", "Ukranian (Українська)"));
        languages.add(new Pair<>("vi", "Vietnamese (Tiếng Việt)"));
    }

    /**
     * Each list code goes through Locale so it is compared in the same normalized form the system
     * locale reports; a German device gives "de", which matches the "de" entry, while a language
     * absent from the list yields "en".
     */
    private static String getSystemLanguageCode() {
        String langCode = Resources.getSystem().getConfiguration().locale.getLanguage();
        for (Pair<String, String> pair : languages) {
            String code = pair.first.toString();
            Locale locale = new Locale(code);
            if (langCode.equals(locale.getLanguage())) {
                return code;
            }
        }

        return "en";
    }

    /**
     * Returns null when code is not in the list, because defaultName then stays null and the early
     * return below passes it on.
     */
    private static String getLanguageDisplayName(Context context, String code) {
        String defaultName = null;
        for (Pair<String, String> pair : languages) {
            if (pair.first.equals(code)) {
                defaultName = pair.second;
                break;
            }
        }

        String remoteName = null;
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(context, false);
        if (settings != null
                && settings.getLanguageInfo() != null
                && settings.getLanguageInfo().getAvailableLanguages() != null
                && settings.getLanguageInfo().getAvailableLanguages().size() > 0) {
            // The loop has no break, so if several remote options share the key, the last one's
            // value is used.
            for (KeyValue option : settings.getLanguageInfo().getAvailableLanguages()) {
                // Indonesian is stored locally as "in" but listed remotely as "id"
                String key = code;
                if (key.equals("in")) {
                    key = "id";
                }

                if (option.getKey().equals(key)) {
                    remoteName = option.getValue();
                }
            }
        }

        // The local name is returned unchanged when either name is missing or both already agree.
        if (AppUtils.StringUtils.isInvalid(defaultName)
                || AppUtils.StringUtils.isInvalid(remoteName)
                || defaultName.equals(remoteName)) {
            return defaultName;
        }

        // Keep the text outside the parentheses and put the remote name inside them
        NamedPattern pattern = NamedPattern.compile("(?<a>.*?)\\((?<b>.*)\\)(?<c>.*)");
        // Group a is the text before the first "(", b runs to the last ")", and c is what follows;
        // "German (Deutsch)" with remote "Allemand" gives a="German " and the result "German
        // (Allemand)".
        NamedMatchResult matchResult = pattern.matcher(defaultName);
        if (matchResult.find()) {
            String a = matchResult.groupOrNull("a");
            // Entries that start with the parenthesised part, like the Arabic one, have an empty
            // a, so the trailing text c becomes the outer name: "Arabic (remote)".
            if (AppUtils.StringUtils.isInvalid(a)) {
                a = matchResult.groupOrNull("c");
                if (AppUtils.StringUtils.isInvalid(a)) {
                    // With nothing outside the parentheses, the remote name is used for both
                    // parts, as "X (X)".
                    a = remoteName;
                }
            }

            if (AppUtils.StringUtils.isInvalid(a)) {
                a = "";
            }

            defaultName = String.format("%s (%s)", a.trim(), remoteName);
        } else {
            // Names without parentheses, such as "Somali", just get the remote name added: "Somali
            // (remote)".
            defaultName = String.format("%s (%s)", defaultName.trim(), remoteName);
        }

        return defaultName;
    }

    /**
     * When the stored value is empty or otherwise invalid, the current selected code (with its
     * system fallback) is copied into storage, so later reads return it even if the selection
     * changes.
     */
    public static String getLastSelectedLanguageCode(Context context) {
        String lang = getPrefs(context).getString("key_last_selected_language_code", "");
        if (AppUtils.StringUtils.isInvalid(lang)) {
            lang = LanguageHelper.getSelectedLanguageCode(context);
            LanguageHelper.getPrefs(context).edit()
                    .putString("key_last_selected_language_code", lang)
                    .apply();
        }
        return lang;
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds a fresh list in the static order; getLanguageDisplayName runs once per entry, so
     * account settings are loaded once per language.
     */
    public static List<Pair<String, String>> getAvailableLanguages(Context context) {
        List<Pair<String, String>> available = new ArrayList<Pair<String, String>>();
        for (Pair<String, String> pair : languages) {
            String code = pair.first.toString();
            String name = getLanguageDisplayName(context, pair.first);
            available.add(new Pair<String, String>(code, name));
        }

        return available;
    }

    public static String getSelectedLanguageCode(Context context) {
        // The fallback only applies to this read and is not written back, so hasSelectedLanguage
        // still reports false.
        return getPrefs(context).getString("key_selected_language_code", getSystemLanguageCode());
    }

    public static String getSelectedLanguageName(Context context) {
        return getLanguageDisplayName(context, getSelectedLanguageCode(context));
    }

    /**
     * True only after a valid code has been stored; the system fallback does not count.
     */
    public static boolean hasSelectedLanguage(Context context) {
        return getPrefs(context).contains("key_selected_language_code");
    }

    public static void clearSelectedLanguage(Context context) {
        // Null takes the remove branch, so the selected code falls back to the system language
        // again.
        setSelectedLanguage(context, null);
    }

    /**
     * Stores the code without validation; an invalid value makes the next
     * getLastSelectedLanguageCode reseed it.
     */
    public static void setLastSelectedLanguageCode(Context context, String code) {
        getPrefs(context).edit()
                .putString("key_last_selected_language_code", code)
                .apply();
    }

    /**
     * Invalid codes remove the key rather than storing an empty value, and codes are not checked
     * against the list; apply updates the in-memory preferences at once and writes to disk
     * asynchronously.
     */
    public static void setSelectedLanguage(Context context, String code) {
        boolean invalid = AppUtils.StringUtils.isInvalid(code);
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (invalid) {
            editor.remove("key_selected_language_code");
        } else {
            editor.putString("key_selected_language_code", code);
        }

        editor.apply();
    }
}
