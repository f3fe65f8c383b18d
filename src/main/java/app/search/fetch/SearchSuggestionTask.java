/*
 * Fetches search completions for a query from Google's suggest endpoint and returns them as a
 * SuggestionResult. compute builds the URL from the SuggestionRequest fields, sends it through the
 * extractor library's communicator and hands the body to parseSuggestions. That parser reads the
 * second element of the response array first as nested arrays, then as flat strings. Any failed,
 * empty or thrown request ends in an error body coded 2 when offline and 1 when connected.
 */
package app.search.fetch;

import android.content.Context;
import android.net.Uri;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import app.search.model.SuggestionRequest;
import app.search.model.SuggestionResponseBody;
import app.search.model.SuggestionResult;
import app.search.model.Suggestions;

import app.task3.ThreadJob;

import org.json.JSONArray;
import app.util2.AppUtils;

public class SearchSuggestionTask extends ThreadJob<SuggestionRequest, SuggestionResult> {

    public SearchSuggestionTask(Context context, SuggestionRequest argument) {
        super(context, argument);
    }

    // Second element of the response array holds the suggestions as plain strings.
    private static List<String> parseStrings(String result) {
        List<String> suggestions = new ArrayList<>();
        // Slicing from the first '[' to the last ']' drops any text around the array; if ']' comes
        // before '[', substring throws inside the try and the list stays empty.
        int from = result.indexOf("[");
        if (from == -1) {
            return suggestions;
        }
        int to = result.lastIndexOf("]");
        if (to == -1) {
            return suggestions;
        }
        try {
            JSONArray suggestionsArray = new JSONArray(result.substring(from, to + 1));
            JSONArray listArray = suggestionsArray.getJSONArray(1);
            // An item that getString rejects is skipped on its own, keeping the items already
            // added and those after it.
            for (int i = 0; i < listArray.length(); i++) {
                try {
                    suggestions.add(listArray.getString(i));
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return suggestions;
    }

    // Second element of the response array holds arrays whose first item is the suggestion text.
    private static List<String> parseSuggestionTexts(String result) {
        List<String> suggestions = new ArrayList<>();
        int from = result.indexOf("[");
        if (from == -1) {
            return suggestions;
        }
        int to = result.lastIndexOf("]");
        if (to == -1) {
            return suggestions;
        }
        try {
            JSONArray suggestionsArray = new JSONArray(result.substring(from, to + 1));
            JSONArray listArray = suggestionsArray.getJSONArray(1);
            for (int i = 0; i < listArray.length(); i++) {
                try {
                    // Items that are not arrays throw here and are skipped, so a flat list such as
                    // ["q",["a","b"]] yields an empty result, which sends parseSuggestions to
                    // parseStrings.
                    JSONArray suggestionArray = listArray.getJSONArray(i);
                    suggestions.add(suggestionArray.getString(0));
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return suggestions;
    }

    // Tries the nested-array form first and falls back to plain strings.
    private static List<String> parseSuggestions(String result) {
        // Example: ["cat",[["cats",0],["cat toys",0]]] gives cats and cat toys here;
        // ["cat",["cats","cat toys"]] gives nothing here and both from the fallback.
        List<String> suggestions = parseSuggestionTexts(result);
        if (suggestions == null || suggestions.size() == 0) {
            suggestions = parseStrings(result);
        }
        return suggestions;
    }

    @Override
    protected SuggestionResult compute() {
        HttpRequest request = new HttpRequest();
        Uri.Builder builder = Uri.parse("http://clients1.google.com/complete/search").buildUpon();
        builder.appendQueryParameter("nolabels", "t");
        // Only the client value changes with forWeb; the other parameters are the same for every
        // request, and appendQueryParameter encodes the query text.
        builder.appendQueryParameter("client", argument.isForWeb() ? "chrome" : "youtube");
        builder.appendQueryParameter("ds", "yt");
        builder.appendQueryParameter("q", argument.getQuery());
        builder.appendQueryParameter("hl", argument.getLanguageCode());
        request.setUrl(builder.toString());
        request.setHeaders(Collections.singletonList(new HttpHeader("User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36")));
        try {
            HttpResponse httpResponse = ExtractorLibInitiator.getCommunicator().request(request, false);
            // A successful reply with a non-blank body always returns success, even when parsing
            // finds nothing and the list is empty.
            if (httpResponse != null && httpResponse.isSuccessful()) {
                String stringContent = httpResponse.getStringContent();
                if (!AppUtils.StringUtils.isInvalid(stringContent)) {
                    List<String> suggestions = parseSuggestions(stringContent);
                    return new SuggestionResult(new Suggestions(suggestions));
                }
            }
        } catch (Throwable throwable) {
            AppUtils.LogUtils.logError(throwable, "Fetch search suggestion failed");
        }
        // Reached on a null or unsuccessful response, a blank body or any throwable; the codes
        // here run 2 when offline and 1 when connected.
        if (!AppUtils.NetworkUtils.isNetworkConnected(getContext())) {
            return new SuggestionResult(new SuggestionResponseBody(2));
        } else {
            return new SuggestionResult(new SuggestionResponseBody(1));
        }
    }
}
