/*
 * Carries a suggestion query, a web flag and a language code, and converts to and from JSON under
 * the keys query, forWeb and languageCode.
 */
package app.search.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionRequest {

    private String query;
    private boolean forWeb;
    private String languageCode;

    public SuggestionRequest(String keyword, boolean forWeb, String languageCode) {
        this.query = keyword;
        this.forWeb = forWeb;
        this.languageCode = languageCode;
    }

    public SuggestionRequest(JSONObject json) {
        // Missing keys give an empty string for the text fields and false for forWeb.
        query = json.optString("query");
        forWeb = json.optBoolean("forWeb");
        languageCode = json.optString("languageCode");
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getQuery() {
        return query;
    }

    public boolean isForWeb() {
        return forWeb;
    }

    public void writeTo(JSONObject json) throws JSONException {
        json.put("query", query);
        json.put("forWeb", forWeb);
        json.put("languageCode", languageCode);
    }
}
