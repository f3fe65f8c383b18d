/*
 * Calls the extractor's static runYTApi with a numeric call type and optional JSON parameters and
 * returns its JSON reply. When enabled, it first runs ExtractorPluginFetcher's FetchTask for the
 * current plugin synchronously, before the class is loaded. For types 0 and 3 it compares the
 * stored account settings before and after the call and runs YouTubeAccountTask when the user
 * changed. If the loaded class lacks runYTApi, the downloaded plugin file is deleted and the saved
 * config set to null, so later loads fall back to the bundled class.
 */
package app.intent2;

import app.file.DocumentFile;

import android.content.Context;

import api.account.AccountSettings;
import api.account.AccountPrefs;

import app.intent.ExtractorPluginFetcher;

import app.extractor3.ExtractorPlugin;

import youtube.YouTubeAccountTask;


import java.lang.reflect.Method;

import org.json.JSONObject;
import app.util2.AppUtils;

public class YtApiTask extends PluginTask<YtApiTask.ApiParams, JSONObject> {

    public YtApiTask(Context context, ApiParams args) {
        super(context, args);
    }

    private void notifyIfChanged(Context context, AccountSettings user1, AccountSettings user2) {
        try {
            // Both snapshots are null for other types, so nothing runs; exceptions here are
            // swallowed so a failed refresh does not lose the API result.
            if (user1 != null && user2 != null && !AppUtils.areSameUsers(user1.getUser(), user2.getUser())) {
                new YouTubeAccountTask(context).executeSync();
            }
        } catch (Exception ignored) {
        }
    }

    private void initRuntime(Context context) {
        if (context != null) {
            new ExtractorPluginFetcher.FetchTask(context, ExtractorPlugin.getCurrent()).executeSync();
        }
    }

    @Override
    protected JSONObject compute() {
        if (argument.enabled) {
            initRuntime(getContext());
        }
        JSONObject result;

        try {
            Context context = getContext();
            // account settings are read before and after the call for types 0 and 3
            AccountSettings user1 = argument.type != 0 && argument.type != 3 ? null : AccountPrefs.loadSettingsOrDefault(context, true);
            Class<?> cls = loadExtractorClass(context);
            Method method = cls.getMethod("runYTApi", Context.class, int.class, JSONObject.class);
            result = (JSONObject) method.invoke(null, context, argument.type, argument.params);
            AccountSettings user2 = argument.type != 0 && argument.type != 3 ? null : AccountPrefs.loadSettingsOrDefault(context, true);
            notifyIfChanged(context, user1, user2);
        } catch (Exception e) {
            // Only getMethod raises NoSuchMethodException here, since invoke wraps the plugin's
            // own exceptions; every failure returns null.
            if (e instanceof NoSuchMethodException) {
                try {
                    DocumentFile lib = ExtractorPlugin.libFile(getContext());
                    if (lib != null && lib.exists()) {
                        lib.deleteQuietly();
                    }
                    ExtractorPlugin.saveConfig(null);
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return result;
    }

    /**
     * The shorter constructors set enabled to true, and the one-argument form leaves params null.
     */
    public static class ApiParams {
        int type;
        JSONObject params;
        boolean enabled;

        public ApiParams(int type) {
            this(type, null, true);
        }

        public ApiParams(int type, JSONObject params) {
            this(type, params, true);
        }

        public ApiParams(int type, JSONObject params, boolean enabled) {
            this.type = type;
            this.params = params;
            this.enabled = enabled;
        }
    }
}
