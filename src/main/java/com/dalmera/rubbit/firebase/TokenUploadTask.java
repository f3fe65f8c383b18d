/*
 * Background job that posts the stored Firebase token to the API's /token/update endpoint, but
 * only when the device is connected. It reads the token from preferences rather than taking it as
 * an argument, so callers store it first. The response is parsed as ApiResponse but not inspected,
 * and compute always returns null.
 */
package com.dalmera.rubbit.firebase;

import android.content.Context;


import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import app.task3.AsyncJob;

import app.settings3.AppPreferences;

import app.pulse.CachedFetcher;

import com.google.gson.reflect.TypeToken;

import com.dalmera.rubbit.network.ApiResponse;
import app.util2.AppUtils;

public class TokenUploadTask extends AsyncJob<Void, Void> {
    TokenUploadTask(Context context) {
        super(context, null);
    }

    @Override
    protected Void compute() {
        if (AppUtils.NetworkUtils.isConnected(context)) {
            FormBody.Builder formBuilder = new FormBody.Builder();

            final String token = AppPreferences.getFirebaseToken();
            // With no stored token, the form is posted with no fields.
            if (token != null) {
                formBuilder.add("firebaseToken", token);
            }

            CachedFetcher.Request request = new CachedFetcher.Request.Builder(
                    new Request.Builder()
                            .url(HttpUrl.parse(AppPreferences.getApiEndpoint() + "/token/update"))
                            .post(formBuilder.build())
                            .build())
                    .policy(1)
                    .useCache(false)
                    .build();

            CachedFetcher.fetch(request, new TypeToken<ApiResponse>() { }.getType());
        }
        return null;
    }
}
