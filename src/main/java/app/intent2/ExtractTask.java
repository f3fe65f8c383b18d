/*
 * Runs one media extraction for a page URL. Unless the Media already identifies itself by its
 * normalized URL, it sends the URL and the supported-site list as JSON to the extractor's static
 * extract method, wraps the reply in a LoginResult and decodes escaped characters in the media
 * title. Each plugin path, success or failure, is logged to analytics before returning; the early
 * local path is not.
 */
package app.intent2;

import android.content.Context;
import android.util.Pair;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import app.media3.LoginResult;
import app.media3.Media;

import app.analytics.AnalyticsEvents;

import app.services.SiteRepository;

import app.adblock.WebUtils;

import app.text.HtmlDecoder;

import org.json.JSONObject;
import app.util2.AppUtils;

public class ExtractTask extends PluginTask<String, LoginResult> {

    /**
     * Set only by the Media constructor; when null the local shortcut in compute is skipped and
     * analytics receives null for the media.
     */
    private Media mediaInfo;

    public ExtractTask(Context context, String url) {
        super(context, url);
    }

    public ExtractTask(Context context, Media media) {
        super(context, media.getWebPageUrl());
        mediaInfo = media;
    }

    @Override
    protected LoginResult compute() {
        LoginResult loginResult;
        try {
            // A media whose web id equals its normalized page URL is resolved locally by WebUtils,
            // skipping the plugin and the analytics call below.
            if (mediaInfo != null &&
                    AppUtils.StringUtils.normalizeUrl(mediaInfo.getWebPageUrl()).equals(mediaInfo.getWebId())) {
                return WebUtils.buildMediaInfo(getContext(), mediaInfo.getWebPageUrl(), mediaInfo.getTitle(), mediaInfo.getTags());
            }
            Class<?> cls = loadExtractorClass(getContext());
            Method method = cls.getMethod("extract", Context.class, JSONObject.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", argument);
            SiteRepository repository = SiteRepository.getInstance();
            jsonObject.put("supportedSites", repository.toJson());
            JSONObject resultJson = (JSONObject) method.invoke(null, getContext(), jsonObject);
            // A null reply becomes error code 8 and any exception, including one thrown inside the
            // plugin, becomes error code 9, so this path never returns null.
            if (resultJson == null) {
                loginResult = new LoginResult(new ExtractionError(8));
            } else {
                loginResult = fixUnicodeEscapes(new LoginResult(resultJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginResult = new LoginResult(new ExtractionError(9));
        }
        AnalyticsEvents.logExtraction(mediaInfo, argument, loginResult);
        return loginResult;
    }

    // replaces "U00XXXX" sequences in the title with the characters they encode
    private LoginResult fixUnicodeEscapes(LoginResult result) {
        if (result == null) {
            return null;
        }
        try {
            if (result.getSuccess() != null && result.getSuccess().getMedia() != null) {
                String title = result.getSuccess().getMedia().getTitle();
                if (!AppUtils.StringUtils.isAnyEmpty(title)) {
                    List<Pair<String, String>> list = new ArrayList<>();
                    // Matches are collected first and replaced afterwards so the matcher never
                    // scans a changing string; for title "AU0000E9B" the pair is ("U0000E9", the
                    // decode of "&#x00E9;"), and replace swaps every occurrence, so repeats are
                    // harmless.
                    Matcher matcher = Pattern.compile("U00([0-9a-fA-F]{4})").matcher(title);
                    while (matcher.find()) {
                        list.add(new Pair<>(matcher.group(0),
                                HtmlDecoder.decode("&#x" + matcher.group(1) + ";")));
                    }
                    for (int i = 0; i < list.size(); ++i) {
                        Pair<String, String> pair = list.get(i);
                        title = title.replace(pair.first, pair.second);
                    }
                    result.getSuccess().getMedia().setTitle(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
