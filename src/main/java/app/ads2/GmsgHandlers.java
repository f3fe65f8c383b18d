/*
 * Holds shared handlers for messages an ad web view receives, each called with the view and a
 * string-to-string parameter map. Capability handlers build intents from the parameters, ask the
 * package manager whether anything resolves them and send the answer back through the view as a
 * map or JSON object. Click and tracking handlers turn a URL into a CacheKeyTask and submit it,
 * and the touch handler passes parsed coordinates to the ad configuration's tracker. Most lambdas
 * cast the view to further interfaces such as JsMessageHandler or AdServiceHolder, so any view
 * they receive must implement those too.
 */
package app.ads2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GmsgHandlers {
    /**
     * The urls parameter is a comma-separated list whose entries are either a URI or a URI and an
     * action joined by a semicolon; an entry without an action is checked as a VIEW intent. For
     * example "tel:1;android.intent.action.DIAL,sms:2" checks a DIAL intent for tel:1 and a VIEW
     * intent for sms:2.
     */
    public static final EventListener2<AdWebView> CAN_OPEN_URLS_HANDLER = (view, map) -> {
        String urls = map.get("urls");
        if (TextUtils.isEmpty(urls)) {
            AdLog.warn("URLs missing in canOpenURLs GMSG.");
            return;
        }
        String[] entries = urls.split(",");
        HashMap hashMap = new HashMap<>();
        PackageManager packageManager = view.getContext().getPackageManager();
        for (String entry : entries) {
            // A split limit of 2 keeps everything after the first semicolon as the action, and
            // trimming lets entries be separated by ", ".
            String[] parts = entry.split(";", 2);
            String uri = parts[0].trim();
            String action = parts.length > 1 ? parts[1].trim() : "android.intent.action.VIEW";
            // Results are keyed by the untrimmed entry as sent, so the caller can match them to
            // its own strings, and duplicate entries collapse into one key.
            hashMap.put(entry, packageManager.resolveActivity(new Intent(action, Uri.parse(uri)), 65536) != null);
        }
        ((JsMessageHandler) view).sendMap("openableURLs", hashMap);
    };
    /**
     * When the flag is off, or the package name is empty, only a warning is logged and no
     * openableApp reply is sent; a package counts as openable when it has a launch intent.
     */
    public static final EventListener2<AdWebView> CAN_OPEN_APP_HANDLER = (view, map) -> {
        if (GlobalServices.getStorage().get(AdFlags.CAN_OPEN_APP_FLAG).booleanValue()) {
            String packageName = map.get("package_name");
            if (TextUtils.isEmpty(packageName)) {
                AdLog.warn("Package name missing in canOpenApp GMSG.");
                return;
            }
            HashMap hashMap = new HashMap<>();
            hashMap.put(packageName, view.getContext().getPackageManager().getLaunchIntentForPackage(packageName) != null);
            ((JsMessageHandler) view).sendMap("openableApp", hashMap);
            return;
        }
        AdLog.warn("canOpenAppGmsgHandler disabled.");
    };

    /**
     * The data parameter is JSON holding an intents array; if it cannot be parsed or has no such
     * array, an empty openableIntents object is still sent so the caller always gets a reply.
     */
    public static final EventListener2<AdWebView> OPENABLE_INTENTS_HANDLER = (view, map) -> {
        PackageManager packageManager = view.getContext().getPackageManager();
        String data = map.get("data");
        JSONObject request;
        try {
            request = new JSONObject(data);
        } catch (JSONException e) {
            ((JsMessageHandler) view).onMessageJson("openableIntents", new JSONObject());
            return;
        }
        JSONArray intents;
        try {
            intents = request.getJSONArray("intents");
        } catch (JSONException e) {
            ((JsMessageHandler) view).onMessageJson("openableIntents", new JSONObject());
            return;
        }
        JSONObject response = new JSONObject();
        // Each array element is handled on its own: a failure is logged and that element is
        // skipped, while the rest still go into the response.
        for (int i = 0; i < intents.length(); i++) {
            String errorMessage = "Error parsing the intent data.";
            JSONException error;
            // Leaving this block by break or by a failed put reaches the log below with the
            // stage-specific message; a successful put continues the loop and skips it.
            parse:
            {
                JSONObject intentData;
                try {
                    intentData = intents.getJSONObject(i);
                } catch (JSONException e) {
                    error = e;
                    break parse;
                }
                // optString yields an empty string for missing keys, so elements without an id all
                // share the key "" and overwrite each other in the response.
                String id = intentData.optString("id");
                String uri = intentData.optString("u");
                String action = intentData.optString("i");
                String mimeType = intentData.optString("m");
                String packageName = intentData.optString("p");
                String component = intentData.optString("c");
                String intentUrl = intentData.optString("intent_url");
                Intent intent;
                // An intent_url takes priority over the single fields; when it fails to parse, the
                // error is logged and the fields are used instead.
                if (!TextUtils.isEmpty(intentUrl)) {
                    try {
                        intent = Intent.parseUri(intentUrl, 0);
                    } catch (URISyntaxException e) {
                        String url = String.valueOf(intentUrl);
                        AdLog.error(url.length() != 0 ? "Error parsing the url: ".concat(url)
                                : new String("Error parsing the url: "), e);
                        intent = null;
                    }
                } else {
                    intent = null;
                }
                // Without a parsable intent URL, the intent is built from its single parts
                if (intent == null) {
                    intent = new Intent();
                    if (!TextUtils.isEmpty(uri)) {
                        intent.setData(Uri.parse(uri));
                    }
                    if (!TextUtils.isEmpty(action)) {
                        intent.setAction(action);
                    }
                    if (!TextUtils.isEmpty(mimeType)) {
                        intent.setType(mimeType);
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        intent.setPackage(packageName);
                    }
                    if (!TextUtils.isEmpty(component)) {
                        String[] parts = component.split("/", 2);
                        if (parts.length == 2) {
                            intent.setComponent(new ComponentName(parts[0], parts[1]));
                        }
                    }
                }
                // MATCH_DEFAULT_ONLY counts only activities that accept the default category,
                // which is what a plain startActivity would reach.
                boolean canOpen = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                errorMessage = "Error constructing openable urls response.";
                try {
                    response.put(id, canOpen);
                    continue;
                } catch (JSONException e) {
                    error = e;
                }
            }
            AdLog.error(errorMessage, error);
        }
        ((JsMessageHandler) view).onMessageJson("openableIntents", response);
    };

    /**
     * A URL is required, though an empty one still passes. When an ad configuration exists and
     * says the URI should be decorated, it rewrites the URI from the view's context, view and
     * touch data; if that throws SimpleMessageException, the undecorated URI goes on. UriDecorator
     * then produces the final string, submitted with the service's afmaVersion.
     */
    public static final EventListener2<AdWebView> CLICK_HANDLER = (view, map) -> {
        String url = map.get("u");
        if (url == null) {
            AdLog.warn("URL missing from click GMSG.");
            return;
        }
        Uri uri = Uri.parse(url);

        try {
            AdConfig adConfig = ((AdConfigProvider) view).getAdConfig();
            if (adConfig != null && adConfig.shouldDecorate(uri)) {
                uri = adConfig.processClickUri(uri, ((ClickContext) view).getContext(), ((HasView) view).getView(), ((ClickContext) view).getTouchData());
            }
        } catch (SimpleMessageException unused) {
            AdLog.warn(url.length() != 0 ? "Unable to append parameter to URL: ".concat(url) : new String("Unable to append parameter to URL: "));
        }
        ClickContext clickContext = (ClickContext) view;
        String decoratedUrl = UriDecorator.decorateUri(uri, clickContext.getContext());

        new CacheKeyTask(clickContext.getContext(), ((AdServiceHolder) view).getAdService().afmaVersion, decoratedUrl).submit();
    };
    public static final EventListener2<AdWebView> CLOSE_OVERLAY_HANDLER = new GmsgHandlerM();
    public static final EventListener2<AdWebView> CUSTOM_CLOSE_HANDLER = new CustomCloseHandler();

    /**
     * Unlike the click handler, the URL is submitted exactly as received, with no configuration or
     * decorator step.
     */
    public static final EventListener2<AdWebView> HTTP_TRACK_HANDLER = (view, map) -> {
        String url = map.get("u");
        if (url == null) {
            AdLog.warn("URL missing from httpTrack GMSG.");
            return;
        }
        new CacheKeyTask(view.getContext(), ((AdServiceHolder) view).getAdService().afmaVersion, url).submit();
    };
    public static final EventListener2<Object> HANDLER_B = new GmsgHandlerB();
    public static final EventListener2<AdWebView> HANDLER_A = new GmsgHandlerA();
    /**
     * tx, ty and td must all be decimal integers; a missing value also fails, since
     * Integer.parseInt rejects null with NumberFormatException. For tx=120, ty=45, td=0 the
     * tracker records point (120, 45) with type 0, while tx=12.5 only logs a warning.
     */
    public static final EventListener2<AdWebView> TOUCH_HANDLER = (view, map) -> {
        String xText = map.get("tx");
        String yText = map.get("ty");
        String typeText = map.get("td");

        try {
            int x = Integer.parseInt(xText);
            int y = Integer.parseInt(yText);
            int type = Integer.parseInt(typeText);
            AdConfig adConfig = view.getAdConfig();
            if (adConfig != null) {
                adConfig.getTracker().recordPoint(x, y, type);
            }
        } catch (NumberFormatException unused) {
            AdLog.warn("Could not parse touch parameters from gmsg.");
        }
    };
    public static final EventListener2<AdWebView> HANDLER_C = new GmsgHandlerC();
    public static final EventListener2<AdWebView> HANDLER_D = new GmsgHandlerD();
    public static final EventListener2<AppContext> HANDLER_E = new GmsgHandlerE();
    public static final EventListener2<AppContext> HANDLER_F = new GmsgHandlerF();
    public static final EventListener2<AdWebView> HANDLER_G = new GmsgHandlerG();
    public static final GmsgHandlerH HANDLER_H = new GmsgHandlerH();
    public static final EventListener2<AdWebView> HANDLER_I = new GmsgHandlerI();
    public static final EventListener2<AdWebView> HANDLER_J = new GmsgHandlerJ();
    public static final EventListener2<AdWebView> HANDLER_K = new GmsgHandlerK();
}
