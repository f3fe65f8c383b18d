/*
 * Background job that sends a one-off device pulse (install checksum, device and carrier data,
 * push token, premium flag, signed-in user details) to the API's "/pulse" endpoint. If the device
 * is offline or no response comes back, it sets a flag to resend once the network returns. A
 * successful reply marks the pulse as sent. If that reply says the Firebase token is invalid, the
 * instance ID is reset.
 */
package com.dalmera.rubbit.pulse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.network.ApiResponse;
import com.google.firebase.iid.FirebaseInstanceId;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.UserProfile;

import app.clip.CrashReporter;

import app.pulse.CachedFetcher;

import app.settings3.AppPreferences;

import app.task3.AsyncJob;



import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class SendPulseTask extends AsyncJob<Void, Void> {

    public SendPulseTask(Context context) {
        // Only the application context is kept, so the job does not hold on to the caller's
        // context.
        super(context.getApplicationContext(), null);
    }

    @Override
    protected Void compute() {

        // Without a loaded app config nothing is sent, and the retry flag is left unchanged.
        if (AppConfig.getInstance() == null) {
            return null;
        }

        if (!AppUtils.NetworkUtils.isOnline(context)) {
            AppPreferences.setSendPulseOnInternetConnected(true);
            return null;
        }

        // The retry flag is cleared before sending and set again below if the request returns
        // nothing.
        AppPreferences.setSendPulseOnInternetConnected(false);

        FormBody.Builder formBuilder = new FormBody.Builder();

        try {
            // The checksum is the MD5 of the installed APK file; any failure is reported and the
            // field is omitted, while the rest of the pulse still goes out.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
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

        try {
            // Any error reading the carrier is swallowed, leaving the name null so the field is
            // simply not sent.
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

        // Always sent, as "1" or "0".
        formBuilder.add("isPremium", AppPreferences.isPremiumVersionUnlocked() ? "1" : "0");

        AccountSettings accountSettings = AccountPrefs.loadSettingsOrDefault(context, true);
        // User fields are sent only for a signed-in user, and each one only when it is non-empty.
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

        // Sent as a form POST with the cache turned off.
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

        if (response != null) {
            if (response.getStatus()) {
                AppPreferences.setTaskDone("pulse_has_been_sent", true);
            }

            // Deleting the instance ID and then requesting it again makes Firebase issue a new
            // token to replace the one the server rejected.
            if (response.getStatus() && !response.getResponse().firebaseTokenValid) {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().getInstanceId();
                } catch (Exception ex) {
                    CrashReporter.reportError(ex);
                }
            }
        } else {
            // A null response counts as a failed send and sets the retry flag, just as being
            // offline does.
            AppPreferences.setSendPulseOnInternetConnected(true);
        }

        return null;
    }
}
