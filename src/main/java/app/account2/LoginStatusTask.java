/*
 * Decides whether the user is signed in to YouTube and returns the answer as a YoutubeCheckResult
 * whose JSON holds a "signed_in" flag. computeResult first stamps lastCheckTime, which
 * isCheckFresh compares against a three-minute window. It then either asks YoutubeLoginProvider
 * for its login info or sends a HEAD request for the account page carrying the WebView's cookies.
 * A missing response or a thrown request gives an error result instead of a flag: code 2 when a
 * network connection is reported, 1 otherwise.
 */
package app.account2;

import android.content.Context;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import app.check.YoutubeCheckResult;

import app.network.NetworkTask;

import extractor.youtube.YoutubeLoginProvider;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class LoginStatusTask extends NetworkTask<Boolean, YoutubeCheckResult> {

    private static boolean forceRecheck = true;
    private static long lastCheckTime;

    public LoginStatusTask(Context context, boolean forceRecheck) {
        super(context, forceRecheck);
    }

    /**
     * Answers from YoutubeLoginProvider's login info; no request is sent by this method.
     */
    private boolean checkCachedLogin() {
        return new YoutubeLoginProvider().getLoginInfo().isLoggedIn();
    }

    /**
     * True while at most 180000 ms have passed since computeResult last began; before any check
     * lastCheckTime is 0, so the difference is the whole epoch time and this returns false.
     */
    public static boolean isCheckFresh() {
        return System.currentTimeMillis() - lastCheckTime <= TimeUnit.MINUTES.toMillis(3);
    }

    @Override
    protected YoutubeCheckResult computeResult() {
        // Stamped before any work, so a check that fails still counts as fresh for isCheckFresh.
        lastCheckTime = System.currentTimeMillis();
        boolean isSignedIn = false;
        // The task's boolean argument picks the path: true uses the login provider, false probes
        // the account page over the network.
        if (argument.booleanValue()) {
            isSignedIn = checkCachedLogin();
        } else {
            // Signed in when the account page answers 200 without a redirect.
            HttpRequest request = new HttpRequest();
            request.setUrl("https://www.youtube.com/account");
            // Redirects are not followed, so a redirect's own 3xx code is seen and counts as
            // signed out.
            request.setFollowRedirection(false);
            request.setMethod("HEAD");
            List<HttpHeader> headers = new ArrayList<>();
            String cookies =
                    CookieManager.getInstance().getCookie("https://www.youtube.com");
            // WebView cookies are attached only when present, so the probe reflects that session;
            // with none, the request carries no cookie header.
            if (!AppUtils.StringUtils.isInvalid(cookies)) {
                headers.add(new HttpHeader("Cookie", cookies));
            }
            headers.add(new HttpHeader("User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            request.addAllHeaders(headers);
            try {
                HttpResponse response =
                        ExtractorLibInitiator.getCommunicator().request(request, false);
                if (response != null) {
                    int statusCode = response.getStatusCode();
                    AppUtils.LogUtils.logInfo("Test login status: response code == " + statusCode);
                    isSignedIn = statusCode == HttpURLConnection.HTTP_OK;
                    if (!isSignedIn) {
                        forceRecheck = true;
                    }
                } else {
                    AppUtils.LogUtils.logInfo("Test login status: response == null");
                    return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ? 2 : 1);
                }
            } catch (Throwable throwable) {
                // A thrown request returns an error code like a null response.
                AppUtils.LogUtils.logError(throwable, "Test login status failure");
                return new YoutubeCheckResult(AppUtils.NetworkUtils.isNetworkConnected(context) ? 2 : 1);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Both paths meet here; a JSON failure goes to the catch, which returns code 1 only
            // when offline on the network path and 2 otherwise.
            jsonObject.put("signed_in", isSignedIn);
            return new YoutubeCheckResult(jsonObject, null);
        } catch (JSONException e) {
            return new YoutubeCheckResult(!AppUtils.NetworkUtils.isNetworkConnected(context) && !argument.booleanValue() ? 1 : 2);
        }
    }
}
