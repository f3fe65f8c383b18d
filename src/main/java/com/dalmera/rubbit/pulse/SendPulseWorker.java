/*
 * Builds and posts the pulse form to the "/pulse" endpoint on a WorkManager schedule, collecting
 * the same fields in the same order. schedulePulse enqueues it as unique periodic work, and doWork
 * does one send per run. A run fails when there is no app config or no network; being offline also
 * sets the resend-on-connect flag. Otherwise it reports success even if no response arrives, and
 * in that case it only sets the resend flag. A successful reply marks the pulse as sent.
 */
package com.dalmera.rubbit.pulse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.network.ApiResponse;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.UserProfile;

import app.clip.CrashReporter;

import app.pulse.CachedFetcher;

import app.settings3.AppPreferences;


import app.util2.Logger2;

import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * WorkManager job that builds the same pulse request as SendPulseTask. It looks up package info by
 * the fixed name "com.dalmera.rubbit".
 */
public class SendPulseWorker extends Worker {

    public SendPulseWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * KEEP leaves an existing schedule with this unique name in place, so repeated calls do not
     * restart the period.
     */
    public static void schedulePulse() {
        WorkManager.getInstance().enqueueUniquePeriodicWork(
                "SendPulseWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                buildPeriodicRequest()
        );
    }

    private static PeriodicWorkRequest buildPeriodicRequest() {
        // A 6-hour period with a 1-hour flex lets each run happen within the last hour of every
        // 6-hour window.
        return new PeriodicWorkRequest.Builder(SendPulseWorker.class, 6, TimeUnit.HOURS, 1, TimeUnit.HOURS).build();
    }

    @Override
    public Result doWork() {
        Logger2.d("SendPulseWorker", "send pulse start");
        Context context = getApplicationContext();

        // Returning failure here does not retry the work; it leaves the next run to the periodic
        // schedule.
        if (AppConfig.getInstance() == null) {
            return Result.failure();
        }

        if (!AppUtils.NetworkUtils.isOnline(context)) {
            AppPreferences.setSendPulseOnInternetConnected(true);
            return Result.failure();
        }

        // Cleared before the attempt and set again below only if no response comes back.
        AppPreferences.setSendPulseOnInternetConnected(false);

        FormBody.Builder formBuilder = new FormBody.Builder();

        try {
            // Any failure to find the package or hash its APK file is reported, and the pulse goes
            // out without "appChecksum".
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.dalmera.rubbit", 0);
            String checksum = AppUtils.Digests.fileMd5(applicationInfo.publicSourceDir);
            formBuilder.add("appChecksum", checksum);
        } catch (Exception ex) {
            CrashReporter.reportError(ex);
        }

        if (Build.BRAND != null) {
            formBuilder.add("brand", Build.BRAND);
        }

        if (Build.MANUFACTURER != null) {
            formBuilder.add("manufacturer", Build.MANUFACTURER);
        }

        if (Build.MODEL != null) {
            formBuilder.add("model", Build.MODEL);
        }

        String firebaseToken = AppPreferences.getFirebaseToken();
        if (firebaseToken != null) {
            formBuilder.add("firebaseToken", firebaseToken);
        }

        if (!TextUtils.isEmpty(AppUtils.getTimeZoneId(context))) {
            formBuilder.add("timezone", AppUtils.getTimeZoneId(context));
        }

        String networkOperatorName = null;

        // Any Throwable is swallowed, leaving the name null so "carrier" is not sent.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                networkOperatorName = telephonyManager.getNetworkOperatorName();
            }
        } catch (Throwable ex) {
            // ignored
        }

        if (!AppUtils.StringUtils.isEmpty(networkOperatorName)) {
            formBuilder.add("carrier", networkOperatorName);
        }

        formBuilder.add("isPremium", AppPreferences.isPremiumVersionUnlocked() ? "1" : "0");

        AccountSettings accountSettings = AccountPrefs.loadSettingsOrDefault(context, true);
        // User fields are added only for a signed-in user with a profile, and each one only when
        // it is non-empty.
        if (accountSettings != null && accountSettings.hasUser() && accountSettings.getUser() != null) {
            UserProfile user = accountSettings.getUser();
            String ytName = user.getName();
            String ytEmail = user.getEmail();
            String ytThumb = user.getImageLink();

            if (!AppUtils.StringUtils.isEmpty(ytName)) {
                formBuilder.add("ytName", ytName);
            }

            if (!AppUtils.StringUtils.isEmpty(ytEmail)) {
                formBuilder.add("ytEmail", ytEmail);
            }

            if (!AppUtils.StringUtils.isEmpty(ytThumb)) {
                formBuilder.add("ytThumb", ytThumb);
            }
        }

        CachedFetcher.Request request = new CachedFetcher.Request.Builder(
                new Request.Builder()
                        .url(HttpUrl.parse(AppPreferences.getApiEndpoint() + "/pulse"))
                        .post(formBuilder.build())
                        .build()
        )
                .policy(1)
                .useCache(false)
                .build();

        ApiResponse<PulseResponse> response = CachedFetcher.fetch(request, new TypeToken<ApiResponse<PulseResponse>>() {
        }.getType());

        // The outcome of the request does not change the worker's result; success is returned
        // whether or not a response arrived.
        if (response != null) {
            if (response.getStatus()) {
                AppPreferences.setTaskDone("pulse_has_been_sent", true);
            }

            if (response.getStatus()) {
                boolean firebaseTokenValid = response.getResponse().firebaseTokenValid;
            }
        } else {
            // With no response, the resend-on-connect flag is set, as in the offline case.
            AppPreferences.setSendPulseOnInternetConnected(true);
        }

        Logger2.d("SendPulseWorkder", "send pulse end");
        return Result.success();
    }
}
