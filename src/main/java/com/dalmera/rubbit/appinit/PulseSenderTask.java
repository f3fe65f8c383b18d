/*
 * Runs as a background job during app start: it makes a synchronous API call, sometimes a second
 * one, then checks the stored account settings and returns a PluginFetchTask that either signals
 * success or carries a FetchError. When settings exist and the pulse has not yet been recorded as
 * sent, it also starts an asynchronous pulse send. Any exception is reported and turned into
 * FetchError(4).
 */
package com.dalmera.rubbit.appinit;

import android.content.Context;

import org.json.JSONObject;

import api.account.AccountPrefs;

import app.task3.AsyncJob;

import app.clip.CrashReporter;

import app.check.YoutubeCheckResult;

import app.intent.ExtractorCondition;
import app.intent.FetchError;
import app.intent.PluginFetchTask;

import app.intent2.YtApiTask;

import app.settings3.AppPreferences;

import com.dalmera.rubbit.appinit.config.RemoteConfig;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.pulse.SendPulseTask;

class PulseSenderTask extends AsyncJob<Void, PluginFetchTask> implements ExtractorCondition {


    PulseSenderTask(Context context) {
        super(context, null);
    }

    @Override
    protected PluginFetchTask compute() {

        final JSONObject params = new JSONObject();

        // Defaults to true, so the API call asks for the extractor update check whenever the app
        // config or its general config is missing.
        boolean checkForUpdate = true;

        final AppConfig appConfig = AppConfig.getInstance();

        if(appConfig != null) {

            final RemoteConfig config = appConfig.getGeneralConfig();

            if(config != null) {
                checkForUpdate = config.getCheckForExtractorUpdatePreAppInit();
            }
        }

        try {

            params.put("channel", "website");

            // Blocks this job until the API call returns; a null reply counts as no update.
            JSONObject jsonObject = new YtApiTask(getContext(), new YtApiTask.ApiParams(0, params, checkForUpdate)).executeSync();

            final boolean update = jsonObject != null && YoutubeCheckResult.fromJson(jsonObject).getStatus();

            // The second, plain call happens only when the first reported no update and the remote
            // config turned the pre-init check off; with the default of true it never runs.
            if (!update && !checkForUpdate) {
                new YtApiTask(getContext(), new YtApiTask.ApiParams(0, params)).executeSync();
            }

            // Missing settings end the job with FetchError(3) instead of a success result.
            if (AccountPrefs.loadSettingsOrDefault(context, false) != null) {

                final PluginFetchTask result = new PluginFetchTask(this);

                if (AccountPrefs.loadSettingsOrDefault(context, false) == null) {
                    AccountPrefs.saveSettings(AccountPrefs.loadSettingsOrDefault(context, true), context);
                }

                // The pulse is only started here while its task flag is unset; marking the flag is
                // left to whatever records the pulse as sent.
                if (!AppPreferences.isTaskDone("pulse_has_been_sent")) {
                    // Send remote pulse
                    new SendPulseTask(context).executeAsync();
                }

                return result;
            } else {
                return new PluginFetchTask(new FetchError(3), this);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return new PluginFetchTask(new FetchError(4), this);
        }
    }

    @Override
    public boolean shouldRun() {
        return true;
    }
}
