/*
 * Writes network traffic to the debug log as JSON events when debug logging is switched on. Two
 * static flags guarded by lock decide this: setEnabled sets them and disable clears them. The
 * public log methods, except logResponseBodyBytes, return early unless both flags are set. Each
 * event is built by logEvent, which adds a timestamp, the event name and this instance's component
 * ids, then passes the text to logLong for chunked output.
 */
package app.ads2;

import android.content.Context;
import android.provider.Settings;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.common.util.Clock;

public final class NetworkLogger {
    /**
     * Source of the timestamp field written into every event.
     */
    private static Clock clock = DefaultClock.getInstance();
    /**
     * Header names in this set are left out of logged header arrays; it is built from an empty
     * array, so no header is skipped.
     */
    private static final Set<String> excludedHeaders = new HashSet<>(Arrays.asList(new String[0]));
    /**
     * Guards initialized and enabled so the two flags are always read and written together.
     */
    private static Object lock = new Object();
    private static boolean initialized;
    private final List<String> components;
    private static boolean enabled;

    public NetworkLogger() {
        this(null);
    }

    /**
     * Enablement is read once here. An instance built while logging is on gets a single id,
     * network_request_ followed by a random UUID. One built while logging is off keeps an empty
     * list, even if logging is turned on later.
     */
    public NetworkLogger(String componentName) {
        List<String> components;
        if (!isEnabled()) {
            components = new ArrayList<>();
        } else {
            String requestId = UUID.randomUUID().toString();
            int len = requestId.length();
            String prefix = "network_request_";
            if (len != 0) {
                requestId = prefix.concat(requestId);
            } else {
                requestId = new String(prefix);
            }
            components = Arrays.asList(new String[]{requestId});
        }
        this.components = components;
    }

    /**
     * True only after setEnabled(true) and before any later disable; both flags are read under the
     * same lock.
     */
    public static boolean isEnabled() {
        boolean z;
        synchronized (lock) {
            z = initialized && enabled;
        }
        return z;
    }

    /**
     * Writes headers as an array of {name, value} objects, or nothing when the map is null. A list
     * value expands to one object per element, so Accept -> [a, b] yields two entries named
     * Accept.
     */
    private static void writeHeaders(JsonWriter writer, Map<String, ?> headers) throws IOException {
        if (headers != null) {
            writer.name("headers").beginArray();
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                String key = entry.getKey();
                if (excludedHeaders.contains(key)) {
                    continue;
                }
                if (entry.getValue() instanceof List) {
                    for (String headerValue : (List<String>) entry.getValue()) {
                        writer.beginObject();
                        writer.name("name").value(key);
                        writer.name("value").value(headerValue);
                        writer.endObject();
                    }
                } else if (entry.getValue() instanceof String) {
                    writer.beginObject();
                    writer.name("name").value(key);
                    writer.name("value").value((String) entry.getValue());
                    writer.endObject();
                } else {
                    // Any other value type logs an error and breaks the loop, so the remaining
                    // headers are dropped, but the array is still closed.
                    AdLog.error("Connection headers should be either Map<String, String> or Map<String, List<String>>");
                    break;
                }
            }
            writer.endArray();
        }
    }

    /**
     * Produces {timestamp, event, components, ...}, where the contributor writes its fields into
     * the same object before it is closed.
     */
    private final void logEvent(String eventName, JsonWritable eventContributor) {
        StringWriter writer = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(writer);
        try {
            jsonWriter.beginObject();
            jsonWriter.name("timestamp").value(clock.currentTimeMillis());
            jsonWriter.name("event").value(eventName);
            jsonWriter.name("components").beginArray();
            Iterator<String> it = this.components.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                if (!hasNext) {
                    break;
                }
                String component = it.next();
                jsonWriter.value(component);
            }
            jsonWriter.endArray();
            eventContributor.writeTo(jsonWriter);
            jsonWriter.endObject();
            jsonWriter.flush();
            jsonWriter.close();
        } catch (IOException e) {
            // On an I/O failure the error is logged, and whatever text was already written is
            // still passed to logLong.
            AdLog.error("unable to log", e);
        }
        logLong(writer.toString());
    }

    /**
     * Marks the state as initialized and stores the flag, so isEnabled mirrors enable until
     * disable runs.
     */
    public static void setEnabled(boolean enable) {
        synchronized (lock) {
            initialized = true;
            enabled = enable;
        }
    }

    /**
     * Response event: params holds firstline.code and, when a map is given, the headers array.
     */
    private final void logNetworkResponse(Map<String, ?> responseHeaders, int responseCode) {
        logEvent("onNetworkResponse", writer -> {
            writer.name("params").beginObject();
            writer.name("firstline").beginObject();
            writer.name("code").value((long) responseCode);
            writer.endObject();
            NetworkLogger.writeHeaders(writer, responseHeaders);
            writer.endObject();
        });
    }

    /**
     * Request event: firstline carries uri and verb, and the encoded body is added only for a
     * non-null array.
     */
    private final void logNetworkRequest(String url, String method, Map<String, ?> requestHeaders, byte[] requestBody) {
        logEvent("onNetworkRequest", writer -> {
            writer.name("params").beginObject();
            writer.name("firstline").beginObject();
            writer.name("uri").value(url);
            writer.name("verb").value(method);
            writer.endObject();
            NetworkLogger.writeHeaders(writer, requestHeaders);
            if (requestBody != null) {
                writer.name("body").value(ByteEncoder.encode(requestBody));
            }
            writer.endObject();
        });
    }

    /**
     * Returns false while the debug-logging flag is off, without reading system settings.
     * Otherwise it reads the global development_settings_enabled value with a default of 0, and
     * any exception also yields false.
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        if (!DebugLoggingFlags.debugLogging.get().booleanValue()) {
            return false;
        }
        try {
            boolean z = false;
            if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            AdLog.warn("Fail to determine debug setting.", e);
            return false;
        }
    }

    // Splits the content into chunks of at most 4000 characters per log line
    private static synchronized void logLong(String content) {
        synchronized (NetworkLogger.class) {
            AdLog.info("GMA Debug BEGIN");
            int index = 0;
            while (index < content.length()) {
                // Each pass takes up to 4000 characters: 9500 characters print as chunks of 4000,
                // 4000 and 1500, and an empty string prints only the BEGIN and FINISH lines.
                int min = Math.min(index + 4000, content.length());
                StringBuilder stringBuilder = new StringBuilder(String.valueOf("GMA Debug CONTENT ").length() + 23);
                stringBuilder.append("GMA Debug CONTENT ");
                stringBuilder.append(content.substring(index, min));
                AdLog.info(stringBuilder.toString());
                index = min;
            }
            AdLog.info("GMA Debug FINISH");
        }
    }

    private final void logNetworkRequestError(final String error) {
        logEvent("onNetworkRequestError", writer -> {
            writer.name("params").beginObject();
            // A null description leaves params as an empty object.
            if (error != null) {
                writer.name("error_description").value(error);
            }
            writer.endObject();
        });
    }

    /**
     * Reports only whether setEnabled has run since the last disable, whatever value it stored.
     */
    public static boolean isInitialized() {
        boolean z;
        synchronized (lock) {
            z = initialized;
        }
        return z;
    }

    /**
     * Clears both flags so isInitialized and isEnabled return false until setEnabled is called
     * again.
     */
    public static void disable() {
        synchronized (lock) {
            initialized = false;
            enabled = false;
            AdLog.debug("Ad debug logging enablement is out of date.");
        }
    }

    public final void logRequest(HttpURLConnection connection, byte[] body) {
        if (!isEnabled()) {
            return;
        }
        String urlStr = new String(connection.getURL().toString());
        String method = new String(connection.getRequestMethod());
        Map<String, List<String>> headers = connection.getRequestProperties();
        // Request properties are copied into a new map before logging; a null result is passed on
        // as null and writes no headers.
        Map<String, List<String>> headerMap = headers == null ? null : new HashMap<>(connection.getRequestProperties());
        logNetworkRequest(urlStr, method, headerMap, body);
    }

    public final void logRequestDetails(String url, String method, Map<String, ?> requestHeaders, byte[] body) {
        if (!isEnabled()) {
            return;
        }
        logNetworkRequest(url, method, requestHeaders, body);
    }

    /**
     * Logs headers and code, then adds an onNetworkRequestError event for any code outside
     * 200-299: 204 logs one event, 404 logs two.
     */
    public final void logResponse(HttpURLConnection connection, final int responseCode) {
        if (!isEnabled()) {
            return;
        }
        Map<String, List<String>> headers = connection.getHeaderFields();
        Map<String, List<String>> headerMap = headers == null ? null : new HashMap<>(connection.getHeaderFields());
        logNetworkResponse(headerMap, responseCode);
        if (responseCode < 200 || responseCode >= 300) {
            String error = null;
            try {
                error = connection.getResponseMessage();
            } catch (IOException e) {
                String message = String.valueOf(e.getMessage());
                String prefix = "Can not get error message from error HttpURLConnection\n";
                if (message.length() != 0) {
                    message = prefix.concat(message);
                } else {
                    message = new String(prefix);
                }
                AdLog.debug(message);
            }
            logNetworkRequestError(error);
        }
    }

    /**
     * Same flow as logResponse for callers that already hold the headers; its error event never
     * carries a description.
     */
    public final void logResponseDetails(Map<String, ?> responseHeaders, int responseCode) {
        if (!isEnabled()) {
            return;
        }
        logNetworkResponse(responseHeaders, responseCode);
        if (responseCode < 200 || responseCode >= 300) {
            logNetworkRequestError(null);
        }
    }

    public final void logResponseBody(String body) {
        if (!isEnabled()) {
            return;
        }
        if (body == null) {
            return;
        }
        // A null body is ignored; otherwise the string is converted with the platform default
        // charset.
        logResponseBodyBytes(body.getBytes());
    }

    /**
     * Does not check isEnabled and reads responseBody.length unconditionally, so callers must
     * check enablement and pass a non-null array.
     */
    public final void logResponseBodyBytes(final byte[] responseBody) {
        logEvent("onNetworkResponseBody", writer -> {
            writer.name("params").beginObject();
            int bodyLength = responseBody.length;
            String encodedBody = ByteEncoder.encode(responseBody);
            // Large bodies are logged as a digest only
            if (bodyLength < 10000) {
                writer.name("body").value(encodedBody);
            } else {
                // From 10000 bytes up, the digest of the encoded text replaces the body and is
                // omitted if null. bodylength is always written, so 12000 bytes yields bodydigest
                // plus bodylength 12000.
                String digest = AdUtils.md5Hex(encodedBody);
                if (digest != null) {
                    writer.name("bodydigest").value(digest);
                }
            }
            writer.name("bodylength").value((long) bodyLength);
            writer.endObject();
        });
    }
}
