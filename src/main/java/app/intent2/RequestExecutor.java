/*
 * Carries out HTTP requests described by the extractor library's HttpRequest objects. execute
 * first checks for a cookie-setting pseudo request; otherwise buildRequest converts the request to
 * OkHttp, NetworkManager sends it, and readResponse copies status, body, headers and final URL
 * into an HttpResponse. All helpers are static and share no state. A null result means no request,
 * a handled cookie request, no response, or a failure while reading it.
 */
package app.intent2;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;
import com.dalmera.rubbit.network.NetworkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.clip.CrashReporter;

import app.extractor.HttpUtils;


import app.settings3.AppPreferences;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.util2.AppUtils;


public class RequestExecutor {

    /**
     * Returns null when there is no response or reading fails; the finally block closes the
     * response on both paths, so writeBody must consume the body before this returns.
     */
    private static HttpResponse readResponse(HttpRequest request, Response okHttpResponse) {
        if (okHttpResponse != null) {
            HttpResponse response = new HttpResponse(okHttpResponse.code());
            try {
                writeBody(request.getMaxBodySizeInBytes(), okHttpResponse, response);
                // The list keeps duplicate names, such as repeated Set-Cookie lines, as separate
                // entries in order.
                if (okHttpResponse.headers().size() > 0) {
                    Headers headers = okHttpResponse.headers();
                    List<HttpHeader> list = new ArrayList<>();
                    for (int i = 0; i < headers.size(); i++) {
                        list.add(HttpUtils.makeHeader(headers.name(i), headers.value(i)));
                    }
                    response.addAllHeaders(list);
                    // OkHttp's response request is the last one sent, so after redirects this
                    // records the URL finally reached; it is set only when the response carries
                    // headers.
                    if (okHttpResponse.request() != null) {
                        response.setCurrentUrl(okHttpResponse.request().url().url().toString());
                    }
                }
                return response;
            } catch (Exception e) {
                CrashReporter.reportError(e);
            } finally {
                okHttpResponse.close();
            }
        }
        return null;
    }

    /**
     * Each case rebuilds the request so the method can be set; a method other than GET, POST or
     * HEAD keeps OkHttp's default, GET.
     */
    private static Request buildRequest(HttpRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        Request okHttpRequest;
        String method = request.getMethod();
        switch (method) {
            case "GET":
                okHttpRequest = builder.build().newBuilder().get().build();
                break;
            case "POST":
                RequestBody body;
                if (!AppUtils.isEmpty(request.getData())) {
                    // Raw data is a marker entry followed by an entry whose name is the media type
                    // and whose value is the body, e.g. [marker, ("application/json", "{}")] posts
                    // "{}" as application/json.
                    if (isRawPostData(request.getData())) {
                        okHttpRequest = builder.build().newBuilder().post(buildRawBody(request.getData())).build();
                    } else {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        for (PostData data : request.getData()) {
                            formBuilder.add(data.getName(), data.getValue());
                        }
                        body = formBuilder.build();
                        okHttpRequest = builder.build().newBuilder().post(body).build();
                    }
                } else {
                    // OkHttp requires a body for POST, so no data sends an empty form.
                    body = new FormBody.Builder().build();
                    okHttpRequest = builder.build().newBuilder().post(body).build();
                }
                break;
            case "HEAD":
                okHttpRequest = builder.build().newBuilder().head().build();
                break;
            default:
                okHttpRequest = builder.build();
                break;
        }
        // addHeader keeps earlier values for the same name, so repeated headers are all sent;
        // names and values are sanitized first because OkHttp rejects control and non-ASCII
        // characters in headers.
        if (request.getHeaders() != null && !request.getHeaders().isEmpty()) {
            for (HttpHeader httpHeader : request.getHeaders()) {
                String name = sanitizeHeaderName(httpHeader.getName());
                String value = sanitizeHeaderValue(httpHeader.getValue());
                Request.Builder reqBuilder = okHttpRequest.newBuilder();
                okHttpRequest = reqBuilder.addHeader(name, value).build();
            }
        }
        return okHttpRequest;
    }

    /**
     * Read failures are rethrown unchecked so readResponse's catch reports them and returns null;
     * the size limit is passed through to AppUtils.readStreamToString.
     */
    private static void writeBody(int maxBodySizeInBytes, Response okHttpResponse, HttpResponse response) {
        ResponseBody body = okHttpResponse.body();
        if (body != null) {
            try {
                response.setStringContent(AppUtils.readStreamToString(okHttpResponse, maxBodySizeInBytes));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String sanitizeHeaderName(String name) {
        // Empty names are returned as given; otherwise "X Foo\n" becomes "XFoo", and a name of
        // only spaces becomes empty.
        if (AppUtils.StringUtils.isAnyEmpty(name)) return name;
        // keep only printable ASCII characters, without spaces
        StringBuilder sanitized = new StringBuilder();
        for (int i = 0, len = name.length(); i < len; ++i) {
            char c = name.charAt(i);
            if (c > 32 && c < 127) {
                sanitized.append(c);
            }
        }
        return sanitized.toString();
    }

    private static String sanitizeHeaderValue(String value) {
        if (AppUtils.StringUtils.isAnyEmpty(value)) return value;
        StringBuilder sanitized = new StringBuilder();
        for (int i = 0, len = value.length(); i < len; ++i) {
            // keep printable ASCII characters and tabs
            char c = value.charAt(i);
            if ((c > 31 || c == '\t') && c < 127) {
                sanitized.append(c);
            }
        }
        return sanitized.toString();
    }

    /**
     * The endpoint prefix is written into the caller's HttpRequest, which keeps the prefixed URL
     * afterwards; the default client is always used.
     */
    public static HttpResponse executeWithBaseUrl(HttpRequest request) {
        if (request != null) {
            String url = request.getUrl();
            request.setUrl(AppPreferences.getApiEndpoint() + url);
        }
        return execute(request, true);
    }

    private static boolean isRawPostData(List<PostData> postData) {
        // Needs at least two entries: the first named with the raw-data marker, the second with
        // non-null name and value, which buildRawBody reads as media type and body.
        return postData.size() >= 2 && postData.get(0).getName() != null
                && postData.get(0).getName().equals("rubbit_constant_postDataRaw")
                && postData.get(1).getName() != null && postData.get(1).getValue() != null;
    }

    private static boolean handleCookieRequest(HttpRequest httpRequest) {
        // A request whose first header is the set-cookie marker is a command rather than a network
        // call: the remaining headers give domain, name and value, a later duplicate overriding an
        // earlier one. Only when all three are non-empty is the cookie set and true returned;
        // otherwise the request goes out over the network with its marker headers.
        if (httpRequest != null && !AppUtils.isEmpty(httpRequest.getHeaders())) {
            HttpHeader header = httpRequest.getHeaders().get(0);
            if (header.getName().equals("rubbit_set_cookie")) {
                String domain = null;
                String name = null;
                String value = null;
                for (int i = 1; i < httpRequest.getHeaders().size(); i++) {
                    HttpHeader hd = httpRequest.getHeaders().get(i);
                    if (hd.getName().equals("rubbit_domain")) {
                        domain = hd.getValue();
                    } else if (hd.getName().equals("rubbit_name")) {
                        name = hd.getValue();
                    } else if (hd.getName().equals("rubbit_value")) {
                        value = hd.getValue();
                    } else if (hd.getName().equals("rubbit_expiration_time")) {
                        hd.getValue();
                    }
                }
                if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    setCookie(domain, name, value);
                    return true;
                }
            }
        }
        return false;
    }

    private static RequestBody buildRawBody(List<PostData> postData) {
        PostData pd2 = postData.get(1);
        String clientVer = pd2.getName();
        String value = pd2.getValue();
        // An unparsable media type gives a null MediaType, which OkHttp accepts as a body without
        // a content type.
        return RequestBody.create(MediaType.parse(clientVer), value);
    }

    public static HttpResponse execute(HttpRequest httpRequest, boolean useDefaultHttpClient) {
        Response okHttpResponse;
        if (httpRequest != null && !handleCookieRequest(httpRequest)) {
            Request okHttpRequest = buildRequest(httpRequest);
            // The flag picks NetworkManager's default client or its cached client; both are given
            // the request's follow-redirects flag.
            if (useDefaultHttpClient) {
                okHttpResponse = NetworkManager.executeRequest(
                        okHttpRequest, httpRequest.isFollowRedirection());
            } else {
                okHttpResponse = NetworkManager.executeOnCachedClient(
                        okHttpRequest, httpRequest.isFollowRedirection());
            }
            if (okHttpResponse != null) {
                return readResponse(httpRequest, okHttpResponse);
            }
        }
        return null;
    }

    /**
     * Writes "name=value;" for the domain, e.g. ("example.com", "sid", "abc") sets "sid=abc;";
     * failures are reported rather than thrown.
     */
    private static void setCookie(String domain, String cookieName, String cookieValue) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                // The manager takes one cookie a call (the rest of the text is read as its
                // attributes) and replaces the one of the same name itself.
                cookieManager.setCookie(domain, String.format("%s=%s;", cookieName, cookieValue));
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

    }
}
