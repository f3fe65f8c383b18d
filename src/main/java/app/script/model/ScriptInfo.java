/*
 * Describes a script record whose fields carry persistence column annotations, and reads one from
 * the "/script" path of the configured API endpoint by name. fetchByName builds the request and
 * passes it to CachedFetcher.fetch with policy 2, then unwraps the ApiResponse. buildRequest
 * returns a cache-enabled request with policy 4 that the caller must run itself.
 */
package app.script.model;

import com.dalmera.rubbit.network.ApiResponse;

import app.pulse.CachedFetcher;

import app.settings3.AppPreferences;

import app.persistence.ColumnName;
import app.persistence.Persisted;

import com.google.gson.reflect.TypeToken;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class ScriptInfo {
    @Persisted
    @ColumnName("script")
    private String script;
    @Persisted
    @ColumnName("version")
    private int version;
    @Persisted
    @ColumnName("essential")
    private boolean essential;

    @ColumnName("name")
    @Persisted private String name;

    /**
     * The cast to ApiResponse<ScriptInfo> is unchecked and matches the TypeToken type passed
     * alongside. A null response yields null.
     */
    public static ScriptInfo fetchByName(String name){
        ApiResponse<ScriptInfo> response = (ApiResponse<ScriptInfo>) CachedFetcher.fetch(new CachedFetcher.Request.Builder(new Request.Builder()
                .url(HttpUrl.parse(AppPreferences.getApiEndpoint() + "/script")
                        .newBuilder()
                        .addQueryParameter("name", name)
                        .build())
                .build()).policy(2).build(), new TypeToken<ApiResponse<ScriptInfo>>(){}.getType());
        return response != null ? response.getResponse() : null;
    }
    /**
     * Sends nothing itself. The name goes in as a query parameter that HttpUrl encodes, the same
     * way as in fetchByName.
     */
    public static CachedFetcher.Request buildRequest(String name){
        return new CachedFetcher.Request.Builder(new Request.Builder()
                .url(HttpUrl.parse(AppPreferences.getApiEndpoint() + "/script")
                        .newBuilder()
                        .addQueryParameter("name", name)
                        .build())
                .build())
                .useCache(true)
                .policy(4)
                .build();
     }
     public String getScript() {
        return script;
    }
    public String getName(){
        return name;
    }
    public boolean isEssential(){
        return essential;
    }
    public int getVersion() {
        return version;
    }
}
