/*
 * Decides whether the script named by the job's argument must be fetched, and turns the outcome
 * into a PluginFetchTask result. A script found by name is reused when its version is at least the
 * required one. Otherwise the script is requested through CachedFetcher, and a missing response or
 * a false status becomes a FetchError. shouldRun reports the argument's isEssential flag.
 */
package app.intent;

import android.content.Context;

import app.pulse.CachedFetcher;
import com.google.gson.reflect.TypeToken;
import app.script.model.ScriptInfo;
import app.task3.AsyncJob;

import com.dalmera.rubbit.network.ApiResponse;

import java.lang.reflect.Type;
import app.util2.AppUtils;

public class PluginUpdateCheckTask extends AsyncJob<ScriptInfo, PluginFetchTask> implements ExtractorCondition {

    public PluginUpdateCheckTask(Context context, ScriptInfo script) {
        super(context, script);
    }

    @Override
    public boolean shouldRun() {
        return argument.isEssential();
    }

    @Override
    protected PluginFetchTask compute() {
        ScriptInfo scriptObj = ScriptInfo.fetchByName(argument.getName());
        // Only fetch when no local script exists or it is older than required
        boolean shouldFetch = scriptObj == null || scriptObj.getVersion() < argument.getVersion();

        if (shouldFetch) {
            // The anonymous TypeToken subclass keeps the full generic type
            // ApiResponse<ScriptInfo>, which erasure would otherwise lose, so the response can be
            // parsed into it.
            Type type = new TypeToken<ApiResponse<ScriptInfo>>(){}.getType();
            ApiResponse<ScriptInfo> response = CachedFetcher.fetch(ScriptInfo.buildRequest(argument.getName()), type);

            if (response == null) {
                // With no response, connectivity separates the cases: a connected device gets
                // SCRIPT_NOT_FOUND and an offline one gets NO_INTERNET.
                if (AppUtils.NetworkUtils.isConnected(context)) {
                    return new PluginFetchTask(new FetchError(FetchError.SCRIPT_NOT_FOUND), this);
                } else {
                    return new PluginFetchTask(new FetchError(FetchError.NO_INTERNET), this);
                }
            }

            if (!response.getStatus()) {
                return new PluginFetchTask(new FetchError(FetchError.SCRIPT_INVALID), this);
            }
        }

        // Also reached when no request was needed; the fetched response itself is not returned.
        return new PluginFetchTask(this);
    }
}
