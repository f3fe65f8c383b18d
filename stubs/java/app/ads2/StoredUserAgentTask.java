// Stand-in for the ad SDK's client-side user agent loader: reads the user
// agent saved in "admob_user_agent" (the services' copy when their context is there), saving the
// WebView default the way initCookies does when none is there yet.
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.common.util.SharedPreferencesUtils;

import java.util.concurrent.Callable;

final class StoredUserAgentTask implements Callable<String> {
    private final Context remoteContext;
    private final Context context;

    StoredUserAgentTask(SingletonHelper holder, Context remoteContext, Context context) {
        this.remoteContext = remoteContext;
        this.context = context;
    }

    @Override
    public final String call() {
        SharedPreferences prefs = (remoteContext != null ? remoteContext : context).getSharedPreferences("admob_user_agent", 0);
        String userAgent = prefs.getString("user_agent", "");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(context);
            SharedPreferences.Editor edit = context.getSharedPreferences("admob_user_agent", 0).edit();
            edit.putString("user_agent", userAgent);
            if (remoteContext == null) {
                edit.apply();
            } else {
                SharedPreferencesUtils.publishWorldReadableSharedPreferences(context, edit, "admob_user_agent");
            }
        }
        return userAgent;
    }
}
