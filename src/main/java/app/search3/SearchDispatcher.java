/*
 * Searches stored history keywords and server suggestions on a background thread. search() saves
 * the query and callback, and each SearchThread copies them when created, so a later search() does
 * not change an earlier one. The thread passes the matching history entries to
 * AppUtils.postCallback with a main-looper handler, then, for a non-blank query, asks the server
 * for suggestions and reports the combined list again. cancel() sets a shared flag that is checked
 * before each report and that stops search() from starting new threads.
 */
package app.search3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.search.model.SuggestionRequest;
import app.search.model.SuggestionResponseBody;
import app.search.model.SuggestionResult;
import app.search.model.Suggestions;

import app.language.LanguageHelper;

import app.main.contract.ObjectListener;

import app.history2.KeywordEntry;
import app.history2.HistoryKeywordStore;

import app.server.ServerRequest;

import org.json.JSONObject;
import app.util2.AppUtils;


/**
 * Responsible for searching on history, suggestion, etc.
 */

public class SearchDispatcher {
    private String query;
    /**
     * cancelled is never reset, so after cancel() this dispatcher starts no more searches.
     */
    private boolean cancelled, showSuggestions;
    private Handler mainHandler;
    private ObjectListener callback;
    private Context context;


    public SearchDispatcher(Context context, boolean showSuggestions) {
        this.cancelled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.showSuggestions = showSuggestions;
    }

    public void cancel() {
        cancelled = true;
    }

    public void search(ObjectListener callback, String query) {
        // Each thread copies these fields when it is created, so a later search() call does not
        // change the query and callback that an earlier thread uses.
        this.query = query;
        this.callback = callback;

        if (!cancelled)
            new SearchThread().start();
    }


    private class SearchThread extends Thread {
        private final String query = SearchDispatcher.this.query;
        private final ObjectListener callback = SearchDispatcher.this.callback;

        private List<KeywordEntry> filterApps() {
            List<KeywordEntry> allApps = new HistoryKeywordStore().getAll();
            List<KeywordEntry> filteredApps = new ArrayList<>();

            // A null store result gives an empty list rather than an error.
            if (allApps == null) return filteredApps;

            // Reversing puts the store's last entries first.
            Collections.reverse(allApps);

            // Only spaces are stripped, so "  " counts as blank and returns every entry
            // unfiltered.
            if (query.replaceAll(" ", "").length() == 0) return allApps;

            // Matching is a case-insensitive substring test: the query "Cat" matches
            // "concatenate".
            for (KeywordEntry b : allApps)
                if (b.getKeyword().toLowerCase()
                        .contains(query.toLowerCase()))
                    filteredApps.add(b);

            return filteredApps;
        }

        @Override
        public void run() {
            List<KeywordEntry> filteredApps = filterApps();

            if (cancelled) return;

            // The first report holds history only and is sent before the slow network call.
            AppUtils.postCallback(mainHandler, callback, true, filteredApps, null);

            // A blank query skips the server, so the callback is reached once instead of twice.
            if (query.replaceAll(" ", "").length() == 0) return;

            try {
                // build the suggestion request argument
                JSONObject argument = new JSONObject();
                new SuggestionRequest(query.trim(), showSuggestions,
                        LanguageHelper.getSelectedLanguageCode(context.getApplicationContext()))
                        .writeTo(argument);

                JSONObject data = new JSONObject();
                data.put("searchSuggestionArgument", argument);

                ServerRequest serverRequest = new ServerRequest(
                        SearchDispatcher.this.context.getApplicationContext(),
                        new ServerRequest.Params(4, data, false));

                TaskResult<Suggestions, SuggestionResponseBody> result
                        = new SuggestionResult(serverRequest.executeSync());
                // add suggestions to the result list
                if (result.getStatus() && result.getSuccess().getSuggestions() != null) {
                    List<String> suggestions = result.getSuccess().getSuggestions();
                    List<KeywordEntry> keywordEntries = new ArrayList<>();
                    for (String s : suggestions)
                        keywordEntries.add(new KeywordEntry(s, 0L));
                    // Suggestions are appended after the history matches.
                    filteredApps.addAll(keywordEntries);
                }
            } catch (Throwable th) {
                // Any failure is only printed, and the second report still carries the history
                // matches.
                th.printStackTrace();
            }

            // This is checked again because cancel() may have been called during the network
            // request.
            if (cancelled) return;
            AppUtils.postCallback(mainHandler, callback, true, filteredApps, null);
        }
    }
}
