// Stand-in for the ad SDK's package-side user agent loader: reads the
// user agent that initCookies saves in "admob_user_agent", saving the WebView default when none is
// there yet.
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

final class DefaultUserAgentTask implements Callable<String> {
    private final Context context;

    DefaultUserAgentTask(SingletonHelper holder, Context context) {
        this.context = context;
    }

    @Override
    public final String call() {
        SharedPreferences prefs = context.getSharedPreferences("admob_user_agent", 0);
        String userAgent = prefs.getString("user_agent", "");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = WebSettings.getDefaultUserAgent(context);
            prefs.edit().putString("user_agent", userAgent).apply();
        }
        return userAgent;
    }
}
