/*
 * Builds the suggest URL from the SuggestionRequest and fetches it through the library's
 * communicator. It takes the second element of the JSON array answer as the list of suggestions.
 * The result wraps either a Suggestions body or a SuggestionResponseBody holding an error code.
 */
package extractor.task;

import android.content.Context;
import android.net.Uri;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import app.search.model.SuggestionRequest;
import app.search.model.SuggestionResponseBody;
import app.search.model.SuggestionResult;
import app.search.model.Suggestions;
import app.task3.AsyncJob;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;

/**
 * Search suggestions for a query from the suggest service: video suggestions, or web ones when
 * the request is for the browser. The answer is ["query", ["suggestion", ...], ...]. A failed
 * request gives error 1, an answer of another shape error 2.
 */
public class SuggestionTask extends AsyncJob<SuggestionRequest, SuggestionResult> {

    public SuggestionTask(Context context, SuggestionRequest argument) {
        super(context, argument);
    }

    @Override
    protected SuggestionResult compute() {
        // appendQueryParameter percent-encodes the query, so spaces or ampersands in it stay part
        // of the q value.
        Uri.Builder builder = Uri.parse("https://suggestqueries.google.com/complete/search").buildUpon()
                .appendQueryParameter("client", "firefox")
                .appendQueryParameter("q", argument.getQuery());
        // Only non-web requests carry ds=yt. Web requests leave it out.
        if (!argument.isForWeb()) {
            builder.appendQueryParameter("ds", "yt");
        }
        // A language code that StringUtils.isInvalid rejects is not sent at all, and the request
        // goes out without hl.
        if (!StringUtils.isInvalid(argument.getLanguageCode())) {
            builder.appendQueryParameter("hl", argument.getLanguageCode());
        }
        HttpRequest request = new HttpRequest();
        request.setUrl(builder.build().toString());
        HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);
        if (response == null || !response.isSuccessful()) {
            return new SuggestionResult(new SuggestionResponseBody(1));
        }
        JSONArray answer = JsonUtils.parseArray(response.getStringContent());
        // optJSONArray gives null when index 1 is missing or is not an array, so a failed parse
        // and a wrong shape both end in error 2.
        JSONArray items = answer == null ? null : answer.optJSONArray(1);
        if (items == null) {
            return new SuggestionResult(new SuggestionResponseBody(2));
        }
        List<String> suggestions = new ArrayList<>();
        // Items keep their order. optString gives the string form of a non-string entry instead of
        // skipping it. An empty list is returned as an empty Suggestions, not as an error.
        for (int i = 0; i < items.length(); i++) {
            suggestions.add(items.optString(i));
        }
        return new SuggestionResult(new Suggestions(suggestions));
    }
}
