/*
 * Builds layered App Center HTTP clients, opens HTTPS-only connections, masks secret text and
 * decides whether a failure is worth retrying. createClient wraps a DefaultHttpClient in a
 * NetworkAwareHttpClient and then in a RetryingHttpClient, so the retrying layer is the outermost.
 * isRecoverable looks at the HTTP status first, then at the exception type, then at the type of
 * its direct cause, and last at the message of an SSL exception.
 */
package app.net.http;

import android.content.Context;
import android.os.Build;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

import com.microsoft.appcenter.http.DefaultHttpClient;
import com.microsoft.appcenter.http.HttpClient;
import com.microsoft.appcenter.http.HttpException;
import com.microsoft.appcenter.utils.NetworkStateHelper;

public class HttpUtils {

    /**
     * Matched with isAssignableFrom, so subclasses also count, such as SocketTimeoutException
     * under InterruptedIOException.
     */
    private static final Class[] RECOVERABLE_EXCEPTIONS = {
            EOFException.class,
            InterruptedIOException.class,
            SocketException.class,
            UnknownHostException.class,
            RejectedExecutionException.class
    };

    /**
     * Searched with find() in the lower-cased message, so a match anywhere in the text is enough.
     */
    private static final Pattern RECOVERABLE_SSL_MESSAGE_PATTERN = Pattern.compile("connection (time|reset|abort)|failure in ssl library, usually a protocol error|anchor for certification path not found");
    /**
     * A colon and the run of non-quote characters after it, so "token:abc123" becomes "token:***".
     */
    private static final Pattern QUERY_VALUE_PATTERN = Pattern.compile(":[^\"]+");
    /**
     * Group 1 keeps the comma or end that closes each value, so "a-123,b-456" becomes
     * "a-***,b-***".
     */
    private static final Pattern DASH_VALUE_PATTERN = Pattern.compile("-[^,]+(,|$)");

    public static HttpClient createDefaultClient(Context context) {
        // Gzip compression is on by default.
        return createClient(context, true);
    }

    public static HttpClient createClient(Context context, boolean enableGzipCompression) {
        HttpClient httpClient = createNetworkAwareClient(context, enableGzipCompression);
        return new RetryingHttpClient(httpClient);
    }

    public static HttpClient createNetworkAwareClient(Context context, boolean enableGzipCompression) {
        DefaultHttpClient baseClient = new DefaultHttpClient(enableGzipCompression);
        // The client registers itself as a listener on this shared helper.
        NetworkStateHelper networkStateProvider = NetworkStateHelper.getSharedInstance(context);
        return new NetworkAwareHttpClient(baseClient, networkStateProvider);
    }

    public static HttpsURLConnection openHttpsConnection(URL url) throws IOException {
        // The scheme is checked before any connection is opened.
        if (!"https".equals(url.getProtocol())) {
            throw new IOException("App Center support only HTTPS connection.");
        }
        URLConnection connection = url.openConnection();
        // Guards against a URL handler that returns some other connection type for an https URL.
        if (!(connection instanceof HttpsURLConnection)) {
            throw new IOException("App Center supports only HTTPS connection.");
        }
        HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
        // API levels up to and including 21 get a TlsSocketFactory in place of the default socket
        // factory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            httpsConnection.setSSLSocketFactory(new TlsSocketFactory());
        }
        // Connect and read each time out after 10 seconds.
        httpsConnection.setConnectTimeout(10000);
        httpsConnection.setReadTimeout(10000);
        return httpsConnection;
    }

    public static String maskSecret(String secret) {
        // Strings shorter than 8 characters are masked in full; longer ones keep their last 8. For
        // example, 12 characters give 4 stars and 8 plain ones, and 5 characters give "*****".
        int maskSize = secret.length() - (secret.length() < 8 ? 0 : 8);
        char[] maskedChars = new char[maskSize];
        Arrays.fill(maskedChars, '*');
        return new String(maskedChars) + secret.substring(maskSize);
    }

    public static String maskDashedValues(String secret) {
        StringBuilder maskedValue = new StringBuilder();
        int offset = 0;
        Matcher matcher = DASH_VALUE_PATTERN.matcher(secret);
        while (matcher.find()) {
            maskedValue.append(secret.substring(offset, matcher.start()));
            maskedValue.append("-***");
            maskedValue.append(matcher.group(1));
            offset = matcher.end();
        }
        // Copies any text after the last match, or the whole input when nothing matched.
        if (offset < secret.length()) {
            maskedValue.append(secret.substring(offset));
        }
        return maskedValue.toString();
    }

    public static String maskQueryValues(String secret) {
        Matcher matcher = QUERY_VALUE_PATTERN.matcher(secret);
        return matcher.replaceAll(":***");
    }

    public static boolean isRecoverable(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // HTTP 408, HTTP 429 and any 5xx status are worth retrying.
            int status = ((HttpException) throwable).getHttpResponse().getStatusCode();
            return status >= 500 || status == 408 || status == 429;
        }
        // Checks the throwable's own type.
        for (Class recoverableException : RECOVERABLE_EXCEPTIONS) {
            if (recoverableException.isAssignableFrom(throwable.getClass())) {
                return true;
            }
        }
        // Only one level of cause is checked, not the whole chain.
        Throwable nestedThrowable = throwable.getCause();
        if (nestedThrowable != null) {
            for (Class recoverableException : RECOVERABLE_EXCEPTIONS) {
                if (recoverableException.isAssignableFrom(nestedThrowable.getClass())) {
                    return true;
                }
            }
        }
        // A null message never counts as recoverable.
        if (throwable instanceof SSLException) {
            String message = throwable.getMessage();
            if (message != null && RECOVERABLE_SSL_MESSAGE_PATTERN.matcher(message.toLowerCase(Locale.US)).find()) {
                return true;
            }
        }
        return false;
    }
}
