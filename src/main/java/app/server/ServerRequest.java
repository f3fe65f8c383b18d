/*
 * Runs on the plugin task's worker and, when enabled and a context exists, first runs a fetch of
 * the current extractor plugin with executeSync. It then loads the extractor class and calls its
 * runRubbitUtilsApi method through reflection, passing the context, the request type and the JSON
 * params.
 */
package app.server;

import android.content.Context;

import java.lang.reflect.Method;

import org.json.JSONObject;

import app.extractor3.ExtractorPlugin;
import app.intent.ExtractorPluginFetcher;
import app.intent2.PluginTask;

/**
 * Runs one request of the extractor's utility api (0 subtitle conversion, 1 copyright check,
 * 2 media check, 3 status, 4 search suggestion) and answers its JSON envelope, or null.
 */
public class ServerRequest extends PluginTask<ServerRequest.Params, JSONObject> {

    public ServerRequest(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected JSONObject compute() {
        if (argument.enabled && getContext() != null) {
            new ExtractorPluginFetcher.FetchTask(getContext(), ExtractorPlugin.getCurrent()).executeSync();
        }
        try {
            Context context = getContext();
            Class<?> cls = loadExtractorClass(context);
            Method method = cls.getMethod("runRubbitUtilsApi", Context.class, int.class, JSONObject.class);
            // invoke gets a null receiver, which only succeeds for a static method. Any reflection
            // failure, any exception thrown inside the call, or a result that is not a JSONObject
            // is caught below and becomes null.
            return (JSONObject) method.invoke(null, context, argument.type, argument.params);
        } catch (Exception e) {
            return null;
        }
    }

    public static class Params {
        int type;
        JSONObject params;
        boolean enabled;

        /**
         * enabled defaults to true, so the plugin fetch runs before the call.
         */
        public Params(int type, JSONObject params) {
            this(type, params, true);
        }

        public Params(int type, JSONObject params, boolean enabled) {
            this.type = type;
            this.params = params;
            this.enabled = enabled;
        }
    }
}
