/*
 * Sends HTTP requests through the extractor library's communicator and manages cookies and session
 * state around each call. execute attaches a Cookie header from ChannelContext and logs the
 * request and response with cookie values masked. It then checks whether the server cleared the
 * login cookie while the account still reports signed in, and forces a local logout if so.
 * Response cookies are stored through ChannelContext. Until one check succeeds, each call also
 * looks for a reload signal and refreshes the configuration synchronously. Any exception yields a
 * result with no response.
 */
package app.network;

import android.content.Context;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

import api.account.AccountPrefs;

import app.extractor.HttpUtils;


import app.check.YoutubeCheckTask;

import app.youtube.config.YoutubeConfigTask;
import app.youtube.config.YoutubeEndpoint;

import model.RestrictedMode;

import named.regex.NamedPattern;

import app.account2.LoginStatusTask;

import youtube.parser.YoutubeParser;

import org.json.JSONObject;
import app.util2.AppUtils;

public class RequestExecutor {
    /**
     * Set once a reload was detected and the config task succeeded. It stays true for the life of
     * this executor, so later calls skip the check.
     */
    private boolean reloadDetected = false;
    private Context context;
    private ChannelContext cookieProvider;

    public RequestExecutor(final Context context) {
        this.context = context;
        this.cookieProvider = new ChannelContext(context);
    }

    private void attachCookies(HttpRequest request, RestrictedMode restrictedMode) {
        if (request.getHeaders() == null) {
            request.setHeaders(new ArrayList<>());
        }
        List<HttpHeader> headers = request.getHeaders();
        // When the provider returns an invalid value, no Cookie header is added and any Cookie
        // header already on the request is left as it is.
        final String domain = cookieProvider.getCookieHeader(request.getUrl());
        if (AppUtils.StringUtils.isInvalid(domain))
            return;

        final String cookie = cookieProvider.adjustF2Preference(domain, restrictedMode);
        // Replaces an existing Cookie header rather than adding a second one.
        YoutubeParser.addOrReplaceHeader(headers, HttpUtils.makeHeader("Cookie", cookie));
    }

    private boolean detectReload(HttpRequest request, HttpResponse response) {
        if (response != null) {
            try {
                boolean isDetect = false;

                // A 401 or 403 on a URL containing "/youtubei/" counts as a reload signal without
                // the body being read.
                if (request.getUrl().contains("/youtubei/") && (response.getStatusCode() == 401 || response.getStatusCode() == 403)) {
                    isDetect = true;
                }

                if (!isDetect && !AppUtils.StringUtils.isInvalid(response.getStringContent())) {
                    // find() searches the body for this pattern.
                    String RELOAD_REQUIRED_REGEXPR = "\"reload\"[\\s\\n]*:[\\s\\n]*\"now\"";
                    isDetect = NamedPattern.compile(RELOAD_REQUIRED_REGEXPR)
                        .matcher(response.getStringContent()).find();

                    if (isDetect) {
                        AppUtils.LogUtils.logInfo("Detect 'reload: now'");
                    }
                }

                if (isDetect) {
                    // Refreshes the configuration synchronously on the calling thread. Only a
                    // non-null successful result returns true, so a failed refresh leaves the
                    // check active for the next call. Any exception in this block also yields
                    // false.
                    TaskResult result = new YoutubeConfigTask(context, new YoutubeEndpoint(null)).executeSync();
                    if (result != null && result.getStatus()) {
                        return true;
                    }
                }
            } catch (Exception exception) {
            }
        }
        return false;
    }

    private boolean handleInvalidSession(HttpResponse response) {
        // When LoginStatusTask reports a fresh check, no status request is made and nothing is
        // logged out.
        if (LoginStatusTask.isCheckFresh()) {
            return false;
        }

        // Check session status
        TaskResult result = new LoginStatusTask(context, true).executeSync();
        // The headers are scanned only if the status reports signed in. "LOGIN_INFO=; Domain=x"
        // matches the pattern, while "LOGIN_INFO=abc; Domain=x" does not, and neither does a bare
        // "LOGIN_INFO=;" with nothing after it.
        if (result.getStatus() && ((JSONObject) result.getSuccess()).optBoolean("signed_in")) {
            for (HttpHeader entry : response.getHeaders()) {
                if ("set-cookie".equalsIgnoreCase(entry.getName()) &&
                    entry.getValue().matches("\\s*LOGIN_INFO=;.+")) {
                    AppUtils.LogUtils.logError(new Exception("Detect invalid youtube login session"), "Force logout");
                    // The server cleared LOGIN_INFO, so sign out locally
                    try {
                        new YoutubeCheckTask(context).setCheckEnabled(false).executeSync();
                        AccountPrefs.clearSettings(context);
                        return true;
                    } catch (Throwable error) {
                        AppUtils.LogUtils.logError(error, "Force logout failed");
                        // Returns true even when the logout fails, so execute still skips reload
                        // detection for this response.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // Cookie values are session secrets and are not written to the log
    private static String loggableHeaderValue(HttpHeader header) {
        if ("cookie".equalsIgnoreCase(header.getName()) || "set-cookie".equalsIgnoreCase(header.getName())) {
            return "<hidden>";
        }
        return header.getValue();
    }

    private String describeRequest(HttpRequest request) {
        StringBuilder info = new StringBuilder();
        info.append("\n").append("URL : ").append(request.getUrl());
        // The header section is listed only when the request has headers.
        if (request.getHeaders() != null && request.getHeaders().size() > 0) {
            info.append("\n").append("HEADERS").append(" : ");
            for (HttpHeader header : request.getHeaders()) {
                info.append("\n--").append(header.getName()).append(" :: ").append(loggableHeaderValue(header));
            }
        }

        return info.toString();
    }

    private String describeResponse(HttpRequest request, HttpResponse response) {
        StringBuilder info = new StringBuilder();

        info.append("URL : ").append(request.getUrl());
        info.append("\nResponse != null: ").append(response != null);

        if (response != null) {
            info.append("\nResponse code: ").append(response.getStatusCode());
            info.append("\nResponse headers: ");
            List<HttpHeader> headers = response.getHeaders();
            if (headers != null) {
                for (HttpHeader header : headers) {
                    info.append("\n--").append(header.getName()).append(" :: ").append(loggableHeaderValue(header));
                }
            }
        }

        return info.toString();
    }

    public RequestResult execute(HttpRequest request) {
        // Sends with a null restricted mode, which is passed on to the cookie adjustment.
        return execute(request, null);
    }

    /**
     * Sends the request synchronously.
     *
     * @return if exception is occurred responded will be false and response - null
     */
    public RequestResult execute(HttpRequest request, RestrictedMode restrictedMode) {
        try {
            if (request == null || AppUtils.StringUtils.isInvalid(request.getUrl())) {
                // A missing request or an invalid URL is reported as not responded, and no network
                // call is made.
                return new RequestResult(request, null, false);
            }

            attachCookies(request, restrictedMode);

            AppUtils.LogUtils.logDebug("Call Summary", describeRequest(request));

            HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);

            AppUtils.LogUtils.logDebug("Response Summary", describeResponse(request, response));

            // responded simply mirrors whether the communicator returned a response.
            final RequestResult requestResult = new RequestResult(request, response, response != null);

            // The session check runs only when a response exists. After a forced logout, the
            // response cookies are still stored but reload detection is skipped.
            if (response != null && handleInvalidSession(response)) {
                // Logged out from youtube session
                cookieProvider.storeResponseCookies(new RequestResult(request, response, true));

                return requestResult;
            }

            // Response cookies are stored before the reload check runs.
            cookieProvider.storeResponseCookies(requestResult);

            if (!reloadDetected) {
                reloadDetected = detectReload(request, response);
            }

            return requestResult;
        } catch (Exception ex) {
            // Exceptions thrown while attaching cookies, sending, checking the session or storing
            // cookies all end here with a null response.
            return new RequestResult(request, null, false);
        }
    }

    /**
     * Returns the same ChannelContext that this executor uses for every request.
     */
    public ChannelContext getCookieProvider() {
        return cookieProvider;
    }
}
