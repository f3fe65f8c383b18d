/*
 * Job that keeps the backend's record of the YouTube account in step with the device. compute does
 * nothing when offline; otherwise it reads the account settings and builds one of two POST
 * requests keyed by the cached device id. Which request depends on whether a user profile is
 * present. Exactly one fetch is made per online run, and compute always returns null.
 */
package youtube;

import android.content.Context;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.UserProfile;

import app.adapter5.DeviceIdHolder;
import app.pulse.CachedFetcher;
import app.settings3.AppPreferences;
import app.task3.AsyncJob;

import com.dalmera.rubbit.network.ApiResponse;

import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Sends the signed-in YouTube account's details to the backend, or asks the
 * backend to remove them when no account is signed in.
 */
public class YouTubeAccountTask extends AsyncJob<Void, Void> {
    /**
     * Form field name for the cached device id, sent in both the add and the remove request.
     */
    private static final String DEVICE_PARAM = "uuid";

    public YouTubeAccountTask(Context context) {
        super(context, null);
    }

    @Override
    protected Void compute() {
        if (AppUtils.NetworkUtils.isConnected(context)) {
            AccountSettings settings = AccountPrefs.loadSettingsOrDefault(context, true);
            // Build the request: push account info if logged in, purge it otherwise
            CachedFetcher.Request request;
            TypeToken<ApiResponse> tt;

            // All three checks must pass to send the add request; null settings, no user flag or a
            // null profile each lead to the remove request instead.
            if (settings != null && settings.hasUser() && settings.getUser() != null) {
                UserProfile userInfo = settings.getUser();
                String userName = userInfo.getName();
                String email = userInfo.getEmail();
                String thumbnailUrl = userInfo.getImageLink();

                FormBody.Builder fb = new FormBody.Builder();
                fb.add(DEVICE_PARAM, DeviceIdHolder.getCachedId());
                // Empty profile fields are left out of the form, so the add request may carry only
                // the device id and some of name, email and thumb.
                if (!AppUtils.StringUtils.isEmpty(userName)) {
                    fb.add("name", userName);
                }
                if (!AppUtils.StringUtils.isEmpty(email)) {
                    fb.add("email", email);
                }
                if (!AppUtils.StringUtils.isEmpty(thumbnailUrl)) {
                    fb.add("thumb", thumbnailUrl);
                }
                // Same options as the remove request: posted to the configured API endpoint with
                // the cache turned off and a retry count of one.
                request = new CachedFetcher.Request.Builder(new Request.Builder()
                        .url(HttpUrl.get(AppPreferences.getApiEndpoint() + "/accounts/youtube/add"))
                        .post(fb.build())
                        .build())
                        .setRetryCount(1)
                        .setUseCache(false)
                        .build();
                tt = new TypeToken<ApiResponse>() {};
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                fb.add(DEVICE_PARAM, DeviceIdHolder.getCachedId());
                request = new CachedFetcher.Request.Builder(new Request.Builder()
                        .url(HttpUrl.get(AppPreferences.getApiEndpoint() + "/accounts/youtube/remove"))
                        .post(fb.build())
                        .build())
                        .setRetryCount(1)
                        .setUseCache(false)
                        .build();
                tt = new TypeToken<ApiResponse>() {};
            }

            // The parsed ApiResponse is not used; the call matters only for its effect on the
            // backend, and compute returns null either way.
            CachedFetcher.fetch(request, tt.getType());
        }
        return null;
    }
}
