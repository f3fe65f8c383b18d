/*
 * Gathers device, display, WebView and JSON helpers around a shared ScreenState that other code
 * reaches through AdServiceLocator. getUserAgent builds one user-agent string and caches it under
 * userAgentLock. Off the main thread it posts a loader to the static main-thread handler and waits
 * for the value; setUserAgent, configureConnection and fetchMraidScript reuse that cached string.
 * The visibility checks combine process importance, keyguard state, screen power and visible
 * rectangles, with flags from GlobalServices storage switching parts on. Mutually recursive
 * converters turn Bundles, Maps, Collections and arrays into JSON and rethrow checked errors
 * unchecked.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.ads.resources.ViewIds;

import ads.search.AdServiceLocator;

import util.ErrorReporter;

import com.google.android.gms.common.wrappers.Wrappers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.util.IOUtils;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ScreenState {

    /**
     * Static, so every instance shares one handler; getUserAgent posts its UserAgentLoader here
     * when it is called off the main thread.
     */
    public static final MessageDispatcher mainHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Cached user agent, guarded by userAgentLock and package-private. It stays null until a
     * getUserAgent call with a non-null command completes, and is then reused for every later
     * call.
     */
    String userAgent;

    /**
     * While true, isViewVisible skips the lock-screen test entirely; isViewVisible reads the flag
     * from the locator's shared instance, not from this.
     */
    boolean checkEnabled = true;

    /**
     * Each flag is set once its receiver is registered, so repeat register calls return false
     * instead of adding a second receiver.
     */
    private boolean userPresentReceiverRegistered = false;
    private boolean debugReceiverRegistered = false;
    /**
     * getUserAgent both holds this monitor and waits on it; wait() releases it, so another thread
     * can take it and set userAgent meanwhile.
     */
    final Object userAgentLock = new Object();

    /**
     * Each reference holds the last regex compiled for its flag, so matchesCachedPattern compiles
     * again only when the flag's text changes.
     */
    private AtomicReference<Pattern> allowedUrlPattern = new AtomicReference<>(null);
    private AtomicReference<Pattern> blockedUrlPattern = new AtomicReference<>(null);

    public static DisplayMetrics getScreenMetrics(Context context) {
        // Looks up the window service by its string name and reads the default display's metrics
        // through getDisplayMetrics.
        return getDisplayMetrics((WindowManager) context.getSystemService("window"));
    }

    /**
     * The WebView gets exactly the string getUserAgent returns, including the command suffix
     * cached by the first call.
     */
    public final void setUserAgent(Context context, String command, WebSettings webSettings) {
        String userAgent = getUserAgent(context, command);
        webSettings.setUserAgentString(userAgent);
    }

    protected static String getWebViewUserAgent(Context context) {
        // Any Throwable from creating the WebView or reading its settings falls back to the
        // hand-built string from buildDefaultUserAgent.
        try {
            WebView webView = new WebView(context);
            return webView.getSettings().getUserAgentString();
        } catch (Throwable e) {
            return buildDefaultUserAgent();
        }
    }




    /**
     * Maps one hex character in either case to 0..15; for example 'b' gives 11, while 'G' throws
     * IllegalArgumentException, which parseQueryParams catches to drop that escape.
     */
    private static int parseHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A') + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return (c - 'a') + 10;
        }
        throw new IllegalArgumentException("Invalid Hex.");
    }

    public static PopupWindow createPopupWindow(View view, int width, int height, boolean ignored) {
        // The focusable argument of the new PopupWindow is always false, whatever the caller
        // passes as the fourth parameter.
        return new PopupWindow(view, width, height, false);
    }


    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    @SuppressLint("NewApi")
    public static String getTopActivityClassName(Context context) {
        String className = null;
        try {
            ActivityManager mActivityManager =
                    (ActivityManager) context.getSystemService("activity");
            if (mActivityManager == null) {
                return null;
            }
            // Asks for only the most recent task; a null at any step of the chain, or any
            // Exception, leaves className null.
            List<RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
            if (tasks != null) {
                if (!tasks.isEmpty()) {
                    RunningTaskInfo taskInfo = tasks.get(0);
                    if (taskInfo != null) {
                        if (taskInfo.topActivity != null) {
                            className = tasks.get(0).topActivity.getClassName();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return className;
    }

    // True unless this process is in the foreground with the screen on and unlocked.
    public static boolean isAppVisibleToUser(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (activityManager == null || keyguardManager == null) {
                return false;
            }
            List<RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return false;
            }
            for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (Process.myPid() == runningAppProcessInfo.pid) {
                    // The loop stops at this
                    // process's own entry. Any failure returns false.
                    if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && !keyguardManager.inKeyguardRestrictedInputMode()) {
                        PowerManager powerManager = (PowerManager) context.getSystemService("power");
                        if (powerManager != null && powerManager.isScreenOn()) {
                            return false;
                        }
                    }
                    break;
                }
            }
            // Also reached when no running process has this pid, so a process missing from the
            // list gives true.
            return true;
        } catch (Throwable th) {
        }
        return false;
    }

    public final boolean isViewVisibleInContext(View view, Context context) {
        // A null application context gives a null PowerManager, which isViewVisible treats as a
        // screen that is on.
        Context applicationContext = context.getApplicationContext();
        return isViewVisible(view, applicationContext == null ? null : (PowerManager) applicationContext.getSystemService("power"), getKeyguardManager(context));
    }

    private static KeyguardManager getKeyguardManager(Context context) {
        // Returns null instead of throwing when the service is absent or is not a KeyguardManager.
        Object systemService = context.getSystemService("keyguard");
        return systemService != null && (systemService instanceof KeyguardManager) ? (KeyguardManager) systemService : null;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        String packageName;
        // The permission is checked against this package's name through the Wrappers package
        // manager; only PERMISSION_GRANTED gives true.
        context = ContextUtils.resolve(context);
        packageName = context.getPackageName();
        return Wrappers.packageManager(context).checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isKeyguardLocked(Context context) {
        // A null context and any platform below Jelly Bean both give false.
        if (context == null || !PlatformVersion.isAtLeastJellyBean()) {
            return false;
        }
        KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public final boolean isViewVisible(View view, PowerManager powerManager, KeyguardManager keyguardManager) {
        // The lock test passes when the locator's checkEnabled is true, when there is no
        // KeyguardManager or no restricted input mode, or when the view's Activity window shows
        // over the lock screen.
        boolean unlocked = AdServiceLocator.getScreenState().checkEnabled
                || !(keyguardManager == null ? false : keyguardManager.inKeyguardRestrictedInputMode())
                || isShowWhenLocked(view);
        // The screen counts as on when no PowerManager is given.
        if (view.getVisibility() == View.VISIBLE && view.isShown()
                && (powerManager == null || powerManager.isScreenOn()) && unlocked) {
            FlagDefinition<Boolean> flagDefinition = AdFlags.checkVisibleRect;
            // With the checkVisibleRect flag off, the tests above are enough; with it on, the view
            // must also have some visible rectangle, either locally or on screen.
            if (!GlobalServices.getStorage().get(flagDefinition).booleanValue() || view.getLocalVisibleRect(new Rect()) || view.getGlobalVisibleRect(new Rect())) {
                return true;
            }
        }
        return false;
    }


    public static WebResourceResponse fetchMraidScript(Context context, String command, String urlString) {
        try {
            Map<String, String> headers = new HashMap<>();
            // Uses the locator's shared instance, so the cached user agent applies; the cache
            // header accepts a stored copy up to 3600 seconds stale.
            headers.put("User-Agent", AdServiceLocator.getScreenState().getUserAgent(context, command));
            headers.put("Cache-Control", "max-stale=3600");
            // Blocks the calling thread for up to 60 seconds; a timeout, interruption or failed
            // fetch is logged, and that case or a null script gives null.
            String script = new ImageSource(context).fetch(urlString, headers).get(60L, TimeUnit.SECONDS);
            if (script != null) {
                return new WebResourceResponse("application/javascript", "UTF-8", new ByteArrayInputStream(script.getBytes("UTF-8")));
            }
        } catch (IOException | ExecutionException | InterruptedException | TimeoutException e) {
            AdLog.warn("Could not fetch MRAID JS.", e);
        }
        return null;
    }


    private static boolean matchesCachedPattern(String value, AtomicReference<Pattern> atomicReference, String regex) {
        // A null or empty value never matches, and no regex is compiled for it.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Pattern pattern = atomicReference.get();
            // Comparing the cached pattern's source text means a changed flag compiles afresh. If
            // two threads race, both compile the same text, so whichever pattern is stored last
            // behaves the same.
            if (pattern == null || !regex.equals(pattern.pattern())) {
                pattern = Pattern.compile(regex);
                atomicReference.set(pattern);
            }
            // matches() needs the whole value to fit the regex, not just a part of it.
            return pattern.matcher(value).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }




    /**
     * For example release 9, locale en_US, device d and display b give "Mozilla/5.0 (Linux; U;
     * Android 9; en_US; d Build/b) AppleWebKit/533 Version/4.0 Safari/533".
     */
    private static String buildDefaultUserAgent() {
        StringBuilder stringBuilder = new StringBuilder(256);
        stringBuilder.append("Mozilla/5.0 (Linux; U; Android");
        String str = Build.VERSION.RELEASE;
        if (str != null) {
            stringBuilder.append(" ");
            stringBuilder.append(str);
        }
        stringBuilder.append("; ");
        stringBuilder.append(Locale.getDefault());
        str = Build.DEVICE;
        // The Build/ part is added only when the device name is present, even if a display value
        // exists.
        if (str != null) {
            stringBuilder.append("; ");
            stringBuilder.append(str);
            str = Build.DISPLAY;
            if (str != null) {
                stringBuilder.append(" Build/");
                stringBuilder.append(str);
            }
        }
        stringBuilder.append(") AppleWebKit/533 Version/4.0 Safari/533");
        return stringBuilder.toString();
    }

    public final String getUserAgent(Context context, String command) {
        synchronized (userAgentLock) {
            // Once set, the cached string is returned for every later command, with the suffix
            // built from the first command.
            if (userAgent != null) {
                return userAgent;
            }
            // A null command returns the plain default without caching it, so a later call with a
            // command still builds and caches the full string.
            if (command == null) {
                String defaultUserAgent = buildDefaultUserAgent();

                return defaultUserAgent;
            }
            try {
                // The platform-compat lookup is tried first; an Exception there leaves userAgent
                // null, and the WebView fallback below takes over.
                userAgent = AdServiceLocator.getPlatformCompat().getDefaultUserAgent(context);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(userAgent)) {
                GlobalServices.getAppSettings();
                // On the main thread the WebView can be created directly, with no handoff.
                if (AdUtils.isMainThread()) {
                    userAgent = getWebViewUserAgent(context);
                } else {
                    // Load it on the main thread and wait until the loader has set it.
                    userAgent = null;
                    mainHandler.post(new UserAgentLoader(this, context));
                    // The while loop checks again after every wakeup, so a spurious wakeup keeps
                    // waiting until userAgent is non-null.
                    while (this.userAgent == null) {
                        try {
                            this.userAgentLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt stores the default string, which is non-null and so
                            // ends the loop.
                            userAgent = buildDefaultUserAgent();
                            String prefix = "Interrupted, use default user agent: ";
                            String valueOf = String.valueOf(userAgent);
                            AdLog.warn(valueOf.length() != 0 ? prefix.concat(valueOf) : new String(prefix));
                        }
                    }
                }
            }
            // For example base U and command c give "U (Mobile; c)", or "U (Mobile; c;aia)" for an
            // instant app.
            userAgent = userAgent + " (Mobile; " + command;
            try {
                if (Wrappers.packageManager(context).isCallerInstantApp()) {
                    userAgent += ";aia";
                }
            } catch (Exception e) {
                // A failed instant-app check is logged and the suffix is still closed with ")".
                AdServiceLocator.getAdsInitializer().logError(e, "AdUtil.getUserAgent");
            }
            userAgent += ")";
            String result = userAgent;

            return result;
        }
    }




    public static WebResourceResponse toWebResourceResponse(HttpURLConnection httpURLConnection) throws IOException {
        AdServiceLocator.getScreenState();
        String contentType = httpURLConnection.getContentType();
        String charset = "";
        // Keeps only the media type before the first ';', so "text/html; charset=UTF-8" gives
        // "text/html"; an empty header gives "".
        contentType = TextUtils.isEmpty(contentType) ? charset : contentType.split(";")[0].trim();
        AdServiceLocator.getScreenState();
        String fullContentType = httpURLConnection.getContentType();
        if (!TextUtils.isEmpty(fullContentType)) {
            String[] split = fullContentType.split(";");
            int i = 1;
            // Scans only the parameters after the first for one starting with charset. A charset
            // without an '=' value is passed over and the scan continues; if none is found the
            // charset stays "".
            if (split.length != 1) {
                for (int index = 1; index < split.length; index++) {
                    if (split[index].trim().startsWith("charset")) {
                        String[] parts = split[index].trim().split("=");
                        if (parts.length > i) {
                            charset = parts[1].trim();
                            break;
                        }
                    }
                }
            }
        }
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        Map<String, String> headers = new HashMap<>(headerFields.size());
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            // Only the first value of each header is kept; the null-keyed status line and empty
            // value lists are skipped.
            if (!(entry.getKey() == null || entry.getValue() == null || entry.getValue().size() <= 0)) {
                headers.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        // IOExceptions from reading the status code, message or body stream reach the caller.
        return AdServiceLocator.getPlatformCompat().createWebResourceResponse(contentType, charset, httpURLConnection.getResponseCode(), httpURLConnection.getResponseMessage(), headers, httpURLConnection.getInputStream());
    }

    /**
     * Returns null for a null Bundle, and also when conversion fails with a JSONException, which
     * is logged.
     */
    public final JSONObject bundleToJsonOrNull(Bundle bundle, JSONObject jsonObject) {
        JSONObject json = null;

        if (bundle != null) {
            try {
                // Lets the catch below compile; the conversion rethrows JSONException unchecked.
                if (false) {
                    throw (JSONException) null;
                }
                json = bundleToJsonObject(bundle);
            } catch (JSONException e) {
                AdLog.error("Error converting Bundle to JSON", e);
            }
        }
        return json;
    }

    /**
     * Every entry goes through putToJsonObject, so nested Bundles, Maps, Collections and arrays
     * become nested JSON at any depth.
     */
    public final JSONObject bundleToJsonObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            putToJsonObject(json, key, bundle.get(key));
        }
        return json;
    }

    /**
     * Mirrors putToJsonObject for array elements. An Object[] becomes a nested array filled
     * element by element, so {1, {2, 3}} becomes [1,[2,3]].
     */
    private final void addToJsonArray(JSONArray jsonArray, Object obj) throws JSONException {
        if (obj instanceof Bundle) {
            jsonArray.put(bundleToJsonObject((Bundle) obj));
        } else if (obj instanceof Map) {
            jsonArray.put(mapToJsonObject((Map) obj));
        } else if (obj instanceof Collection) {
            jsonArray.put(toJsonArray((Collection) obj));
        } else if (obj instanceof Object[]) {
            Object[] elements = (Object[]) obj;
            JSONArray nestedArray = new JSONArray();
            for (Object element : elements) {
                addToJsonArray(nestedArray, element);
            }
            jsonArray.put(nestedArray);
        } else {
            jsonArray.put(obj);
        }
    }

    private final JSONArray toJsonArray(Collection<?> collection) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object element : collection) {
            addToJsonArray(jsonArray, element);
        }
        return jsonArray;
    }

    public final JSONObject mapToJsonObject(Map<String, ?> map) throws JSONException {
        // A ClassCastException, such as one from a key that is not a String, becomes a
        // JSONException carrying its message. That and anything else thrown is passed through
        // rethrowUnchecked.
        try {
            try {
                JSONObject json = new JSONObject();
                for (String key : map.keySet()) {
                    putToJsonObject(json, key, map.get(key));
                }
                return json;
            } catch (ClassCastException e) {
                String valueOf = String.valueOf(e.getMessage());
                throw new JSONException(valueOf.length() != 0 ? "Could not convert map to JSON: ".concat(valueOf) : new String("Could not convert map to JSON: "));
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    private final void putToJsonObject(JSONObject json, String key, Object value) {
        try {
            if (value instanceof Bundle) {
                json.put(key, bundleToJsonObject((Bundle) value));
            } else if (value instanceof Map) {
                json.put(key, mapToJsonObject((Map) value));
            } else if (value instanceof Collection) {
                // Only in this branch is a null key replaced by the text "null".
                if (key == null) {
                    key = "null";
                }
                json.put(key, toJsonArray((Collection) value));
            } else if (value instanceof Object[]) {
                // Arrays go through Arrays.asList so that they share toJsonArray's per-element
                // handling.
                json.put(key, toJsonArray(Arrays.asList((Object[]) value)));
            } else {
                json.put(key, value);
            }
        } catch (Throwable undeclared) {
            // Checked JSONExceptions from put leave this method without being declared.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Returns {width, height} of the view found under that id, or {0, 0} when the window or view
     * is missing; before layout both values are 0.
     */
    public static int[] getContentSize(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View contentView = window.findViewById(16908290);
            if (contentView != null) {
                return new int[]{contentView.getWidth(), contentView.getHeight()};
            }
        }
        return getEmptySize();
    }

    public final int[] getScaledContentSize(Activity activity) {
        // Both dimensions go through AppSettings' dipToPixelsCached with the activity; a missing
        // view converts the 0s from getEmptySize.
        int[] contentSize = getContentSize(activity);
        return new int[]{GlobalServices.getAppSettings().dipToPixelsCached(activity, contentSize[0]), GlobalServices.getAppSettings().dipToPixelsCached(activity, contentSize[1])};
    }

    /**
     * Unlike getScaledContentSize, this returns the content view's top and bottom edges, then
     * converts each one the same way.
     */
    public final int[] getScaledContentBounds(Activity activity) {
        int[] emptySize;
        Window window = activity.getWindow();
        View contentView = null;
        if (window != null) {
            contentView = window.findViewById(16908290);
        }
        if (contentView != null) {
            emptySize = new int[]{contentView.getTop(), contentView.getBottom()};
        } else {
            emptySize = getEmptySize();
        }
        return new int[]{GlobalServices.getAppSettings().dipToPixelsCached(activity, emptySize[0]), GlobalServices.getAppSettings().dipToPixelsCached(activity, emptySize[1])};
    }

    /**
     * A fresh array is made on each call, so a caller that changes it affects no one else.
     */
    private static int[] getEmptySize() {
        return new int[]{0, 0};
    }

    public static WebHelper createWebHelper(Context context) {
        return new WebHelper(context);
    }

    /**
     * The receiver is registered on the application context; true is returned only by the call
     * that registers it.
     */
    public final boolean registerUserPresentReceiver(Context context) {
        if (userPresentReceiverRegistered) {
            return false;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        context.getApplicationContext().registerReceiver(new ScreenStateReceiver(this), intentFilter);
        userPresentReceiverRegistered = true;
        return true;
    }

    /**
     * Same single-registration rule as registerUserPresentReceiver, with its own flag and its own
     * action.
     */
    public final boolean registerDebugReceiver(Context context) {
        if (debugReceiverRegistered) {
            return false;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.ads.intent.DEBUG_LOGGING_ENABLEMENT_CHANGED");
        context.getApplicationContext().registerReceiver(new DebugReceiver(this), intentFilter);
        debugReceiverRegistered = true;
        return true;
    }

    /**
     * Wraps the one URL in a list and submits one CacheKeyTask per entry, so each call submits
     * exactly one task.
     */
    public static void fireTrackingUrls(Context context, String command, String string) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(string);
        for (Object next : arrayList) {
            new CacheKeyTask(context, command, (String) next).submit();
        }
    }

    /**
     * Returns 0 when the context has no ApplicationInfo.
     */
    public static int getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return 0;
        }
        return applicationInfo.targetSdkVersion;
    }

    /**
     * Walks up the parent chain. It is true as soon as any ancestor is a ScrollView, and false for
     * a null view or once the root is passed.
     */
    public static boolean isInsideScrollView(View view) {
        if (view == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return parent != null;
    }

    public static boolean isShowWhenLocked(View view) {
        View rootView = view.getRootView();
        Activity activity = null;
        if (rootView != null) {
            Context context = rootView.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
        if (activity == null) {
            return false;
        }
        // A missing window or missing attributes also give false; otherwise the window's
        // FLAG_SHOW_WHEN_LOCKED bit decides.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        // A view without an Activity
        // context gives false.
        return attributes != null && (attributes.flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
    }

    public final ListenableFuture<Map<String, String>> parseQueryParamsAsync(Uri uri) {
        // Passes an already-completed null future, a UriFileLoader for the uri and the default
        // executor to q0.OooOO0o, and returns the future it gives back.
        return com.google.android.gms.internal.ads.q0.OooOO0o(Futures.immediateFuture(null), new UriFileLoader(this, uri), ThreadPools.defaultExecutor);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-sensitive. With maker "Acme", model "Acme X1" and model "X1"
        // both give "Acme X1", while model "acme X1" gives "Acme acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        }
        StringBuilder stringBuilder = new StringBuilder((String.valueOf(manufacturer).length() + 1) + model.length());
        stringBuilder.append(manufacturer);
        stringBuilder.append(" ");
        stringBuilder.append(model);
        return stringBuilder.toString();
    }

    public static DisplayMetrics getDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on each call; nothing is cached between calls.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static boolean isActivityWindowVisible(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (!(window == null || window.getDecorView() == null)) {
                Rect visibleRect = new Rect();
                Rect displayFrame = new Rect();
                window.getDecorView().getGlobalVisibleRect(visibleRect, null);
                window.getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                // True only when both rectangles have a non-zero bottom and the same top. For
                // example tops 0 and 0 pass, while a visible top of 0 against a frame top of 63
                // fails.
                if (!(visibleRect.bottom == 0 || displayFrame.bottom == 0 || visibleRect.top != displayFrame.top)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean matchesAllowedUrl(String url) {
        // The regex is read from storage on each call, so a changed flag is picked up by
        // matchesCachedPattern's recompile.
        return matchesCachedPattern(url, allowedUrlPattern, GlobalServices.getStorage().get(AdFlags.allowedUrlRegex));
    }

    public final boolean matchesBlockedUrl(String url) {
        // Keeps a cache separate from the allowed pattern, so alternating allowed and blocked
        // checks do not force recompiles.
        return matchesCachedPattern(url, blockedUrlPattern, GlobalServices.getStorage().get(AdFlags.blockedUrlRegex));
    }

    public final void sendEventWithDeviceInfo(Context context, String string, String str, Bundle extras, boolean flag) {
        AdServiceLocator.getScreenState();
        // Writes device and comma-joined experiment IDs into the caller's own Bundle, so the
        // caller sees these keys after the call.
        extras.putString("device", getDeviceName());
        extras.putString("eids", TextUtils.join(",", AdFlags.getExperimentIds()));
        GlobalServices.getAppSettings();
        AdUtils.sendPingRequest(context, string, str, extras, true, new PersistedStringWriter(this, context, string));
    }

    public final void configureConnection(Context context, String str, boolean org, HttpURLConnection httpURLConnection) {
        // Connect and read timeouts are 60 seconds each. With redirects off, a 3xx reply is
        // returned as is instead of being followed.
        httpURLConnection.setConnectTimeout(60000);
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setReadTimeout(60000);
        // This can block while getUserAgent waits for the main-thread loader.
        httpURLConnection.setRequestProperty("User-Agent", getUserAgent(context, str));
        httpURLConnection.setUseCaches(false);
    }


    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable th) {
            // Intent.FLAG_ACTIVITY_NEW_TASK is what a non-Activity context needs. A
            // second failure propagates to the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.matches("([^\\s]+(\\.(?i)(jpg|png|gif|bmp|webp))$)");
    }

    public static boolean isUrlAllowed(String value) {
        // False when logging or the list check is off. Exclusion is checked first, so a value on
        // both lists is refused. Matches are exact and case-sensitive on ';'-split entries: with
        // excluded "a;b" and an empty included list, "c" gives true and "a" gives false.
        if (!NetworkLogger.isEnabled()) {
            return false;
        }
        if (!GlobalServices.getStorage().get(AdFlags.listCheckEnabled).booleanValue()) {
            return false;
        }
        String excluded = GlobalServices.getStorage().get(AdFlags.excludedValues);
        if (!excluded.isEmpty()) {
            for (String item : excluded.split(";")) {
                if (item.equals(value)) {
                    return false;
                }
            }
        }
        String included = GlobalServices.getStorage().get(AdFlags.includedValues);
        if (included.isEmpty()) {
            return true;
        }
        for (String item : included.split(";")) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }


    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void addBrowserExtras(Context context, Intent intent) {
        // A null intent is left untouched, and below Jelly Bean MR2 nothing is added.
        if (intent == null) {
            return;
        }
        if (PlatformVersion.isAtLeastJellyBeanMR2()) {
            String packageName;
            // Existing extras are kept, and the two new entries are merged back through putExtras.
            Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            packageName = context.getPackageName();
            bundle.putString("com.android.browser.application_id", packageName);
            intent.putExtras(bundle);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void openInBrowser(Context context, Uri uri) {
        // Only ActivityNotFoundException is caught; other failures from startActivity reach the
        // caller, and the debug line is logged only after a successful start.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            Bundle extras = new Bundle();
            intent.putExtras(extras);
            addBrowserExtras(context, intent);
            String packageName = context.getPackageName();
            extras.putString("com.android.browser.application_id", packageName);
            context.startActivity(intent);
            String uriString = uri.toString();
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(uriString).length() + 26);
            stringBuilder.append("Opening ");
            stringBuilder.append(uriString);
            stringBuilder.append(" in a new browser.");
            AdLog.debug(stringBuilder.toString());
        } catch (ActivityNotFoundException e) {
            AdLog.error("No browser is found.", e);
        }
    }

    public static Bundle getIabConsentBundle(Context context) {
        // Null when the flag is off. Otherwise the Bundle holds only keys present in the default
        // SharedPreferences, so it may be empty.
        if (!GlobalServices.getStorage().get(AdFlags.iabConsentEnabled).booleanValue()) {
            return null;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle bundle = new Bundle();
        if (defaultSharedPreferences.contains("IABConsent_CMPPresent")) {
            // The CMP key is read as a boolean, while the other four keys are read as strings.
            bundle.putBoolean("IABConsent_CMPPresent", defaultSharedPreferences.getBoolean("IABConsent_CMPPresent", false));
        }
        String[] keys = new String[]{"IABConsent_SubjectToGDPR", "IABConsent_ConsentString", "IABConsent_ParsedPurposeConsents", "IABConsent_ParsedVendorConsents"};
        String key;

        for (int i = 0; i < 4; i++) {
            key = keys[i];
            if (defaultSharedPreferences.contains(key)) {
                bundle.putString(key, defaultSharedPreferences.getString(key, null));
            }
        }
        return bundle;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static void runOffMainThread(Runnable runnable) {
        // Off the main thread the runnable runs inline on the caller's thread; only calls made
        // from the main thread are handed to the executor.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            runnable.run();
            return;
        }
        ThreadPools.defaultExecutor.execute(runnable);
    }

    public static boolean isIntegrationManagerOnly(Context context) {
        // True when there is no valid application ID but a non-empty integration manager value;
        // missing metadata gives false.
        Bundle metaData = getMetaData(context);
        String integrationManager = null;
        if (metaData != null) {
            integrationManager = metaData.getString("com.google.android.gms.ads.INTEGRATION_MANAGER");
        }
        return TextUtils.isEmpty(getAppIdFromBundle(metaData)) && !TextUtils.isEmpty(integrationManager);
    }

    public static String getConsentString(Context context) {
        String empty = "";
        // Empty when the flag is off or when no consent string is stored.
        if (!GlobalServices.getStorage().get(AdFlags.consentStringEnabled).booleanValue()) {
            return empty;
        }
        return context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE).getString("consent_string", empty);
    }

    /**
     * For example "42" gives 42, while "4.2", "" or null give 0 after a warning is logged.
     */
    public static int parseIntSafely(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            str = String.valueOf(e);
            AdLog.warn(new StringBuilder(String.valueOf(str).length() + 22).append("Could not parse value:").append(str).toString());
            return 0;
        }
    }

    public static String getApplicationId(Context context) {
        // The application context is preferred, with the given context used when it is null.
        Context targetContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return getAppIdFromBundle(getMetaData(targetContext));
    }


    private static String getAppIdFromBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        String string = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // Accepts either ca-app-pub- followed by 16 digits, a tilde and 10 digits, or a slash,
        // digits, a tilde and any text; anything else gives "".
        if (string.matches("^ca-app-pub-[0-9]{16}~[0-9]{10}$") || string.matches("^/\\d+~.+$")) {
            return string;
        }
        return "";
    }

    /**
     * Returns -1 for a null view or one with no AdapterView ancestor; otherwise the adapter's
     * position for the view.
     */
    public static int getAdapterPosition(View view) {
        if (view == null) {
            return -1;
        }
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof AdapterView)) {
            parent = parent.getParent();
        }
        return parent != null ? ((AdapterView) parent).getPositionForView(view) : -1;
    }

    /**
     * The copy is made before the cache is turned off, since turning it off can release the cached
     * bitmap; the cache stays off afterwards.
     */
    public static Bitmap getDrawingCacheBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /**
     * Tries the drawing cache first and draws the view itself only when that gives null; a null
     * view gives null.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = captureDrawingCache(view);
        return bitmap == null ? drawViewToBitmap(view) : bitmap;
    }

    private static Bitmap drawViewToBitmap(View view) {
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            // A zero width or height would make createBitmap throw, so the case is logged and null
            // returned.
            if (width == 0 || height == 0) {
                AdLog.warn("Width or height of view is zero");
                return null;
            }
            // RGB_565 has no alpha channel, so transparency in the view is not kept.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Lays the view out at the origin with its current size before it draws onto the
            // canvas.
            view.layout(0, 0, width, height);
            view.draw(canvas);
            return bitmap;
        } catch (RuntimeException e) {
            AdLog.error("Fail to capture the webview", e);
            return null;
        }
    }

    private static Bitmap captureDrawingCache(View view) {
        Bitmap bitmap;
        try {
            // The caller's drawing-cache setting is restored after the copy; a RuntimeException is
            // logged and gives null.
            boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            bitmap = drawingCache != null ? Bitmap.createBitmap(drawingCache) : null;
            view.setDrawingCacheEnabled(isDrawingCacheEnabled);
        } catch (RuntimeException e) {
            AdLog.error("Fail to capture the web view", e);
            bitmap = null;
        }
        return bitmap;
    }

    public static void writeInternalFile(Context context, String fileName, String content) {
        try {
            // MODE_PRIVATE replaces any file of that name. The stream is closed even when the
            // write fails, and any Exception is logged, not thrown.
            FileOutputStream fosk = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                fosk.write(content.getBytes("UTF-8"));
            } finally {
                fosk.close();
            }
        } catch (Exception e) {
            AdLog.error("Error writing to file in internal storage.", e);
        }
    }

    public static String readInternalFile(Context context, String fileName) {
        try {
            // A missing or unreadable file gives an empty string, so callers cannot tell it from
            // an empty file.
            return new String(IOUtils.readInputStreamFully(context.openFileInput(fileName), true), "UTF-8");
        } catch (IOException e) {
            AdLog.debug("Error reading from internal storage.");
            return "";
        }
    }


    public static String getTestAdText() {
        Resources resources = AdServiceLocator.getAdsInitializer().getResources2();
        // Falls back to the literal "Test Ad" when the initializer has no Resources.
        return resources != null ? resources.getString(ViewIds.idSeventh) : "Test Ad";
    }

    public static boolean isLiteSdk(Context context) {
        try {
            // Only a ClassNotFoundException gives true; any other Throwable is logged, reported
            // and treated as false.
            context.getClassLoader().loadClass("com.google.android.gms.ads.internal.ClientApi");
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        } catch (Throwable th) {
            AdLog.error("Error loading class.", th);
            AdServiceLocator.getAdsInitializer().logError(th, "AdUtil.isLiteSdk");
            return false;
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the manifest declares
            // none.
            return Wrappers.packageManager(context).getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // A NameNotFoundException or NullPointerException during the lookup gives null, so
            // callers must handle a null Bundle.
            AdsLogger.verbose("Error getting metadata", e);
            return null;
        }
    }

    /**
     * Reads in 2048-char chunks until read returns -1; the reader is not closed here, so the
     * caller keeps ownership of it.
     */
    public static String readStream(InputStreamReader inputStreamReader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder(8192);
        char[] buffer = new char[2048];
        while (true) {
            int read = inputStreamReader.read(buffer);
            if (read == -1) {
                return stringBuilder.toString();
            }
            stringBuilder.append(buffer, 0, read);
        }
    }

    public static void reportError(Context context, Throwable th) {
        if (context != null) {
            boolean enabled = false;
            try {
                // An IllegalStateException from reading the flag counts as reporting disabled; a
                // null context reports nothing.
                enabled = SdkFlags.reportErrors.get().booleanValue();
            } catch (IllegalStateException e) {

            }
            if (enabled) {
                ErrorReporter.report(context, th);
            }
        }
    }

    public static Map<String, String> parseQueryParams(Uri uri) {
        // With the rewrite flag off, Uri's own decoding is used; with it on, the encoded query is
        // parsed by hand below.
        if (!DynamiteFlags.uriQueryRewrite.get().booleanValue()) {
            if (uri == null) {
                return null;
            }
            HashMap<String, String> params = new HashMap<>();
            AdServiceLocator.getPlatformCompat();
            // getQueryParameter returns the first value, so a repeated name keeps a single value.
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            return params;
        }
        if (uri == null) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>(20);
        String query = uri.getEncodedQuery();
        if (query == null) {
            // A Uri without a query gives an empty map, while a null Uri gives null.
            return params;
        }
        int length = query.length();
        StringBuilder keyBuilder = new StringBuilder(100);
        StringBuilder valueBuilder = new StringBuilder(length);
        // target switches between the two builders: '=' moves it to the value, '&' stores the pair
        // and moves it back to the key.
        StringBuilder target = keyBuilder;
        int i = 0;
        while (i < length) {
            char charAt = query.charAt(i);
            if (charAt == '%') {
                // Decode a run of consecutive percent escapes as one UTF-8 sequence.
                byte[] bytes = new byte[(length - i) / 3];
                int count = 0;
                while (i < length - 2 && charAt == '%') {
                    try {
                        // An invalid hex digit drops that escape, but i still advances by three;
                        // for example "%zz" vanishes.
                        bytes[count] = (byte) ((parseHexDigit(query.charAt(i + 1)) << 4) + parseHexDigit(query.charAt(i + 2)));
                        count++;
                    } catch (IllegalArgumentException e) {
                    }
                    i += 3;
                    if (i < length) {
                        charAt = query.charAt(i);
                    }
                }
                try {
                    target.append(new String(bytes, 0, count, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
                // After a full run, i already points past it, so continue skips the i++ below. A
                // '%' with fewer than two characters after it falls through and is skipped, so
                // "%41%4" gives "A4".
                if (charAt != '%') {
                    continue;
                }
            } else if (charAt == '&') {
                // Only a key that has reached its value is stored, and a later duplicate key
                // overwrites it. For example "a=1&b=x%20y+z" gives a to "1" and b to "x y z".
                if (keyBuilder.length() > 0 && target != keyBuilder) {
                    params.put(keyBuilder.toString(), valueBuilder.toString());
                    keyBuilder.setLength(0);
                    valueBuilder.setLength(0);
                }
                target = keyBuilder;
            } else if (charAt == '+') {
                target.append(' ');
            } else if (charAt == '=' && target != valueBuilder) {
                target = valueBuilder;
            } else {
                target.append(charAt);
            }
            i++;
        }
        // Stores the final pair, which has no trailing '&' to trigger storage.
        if (keyBuilder.length() > 0 && target != keyBuilder) {
            params.put(keyBuilder.toString(), valueBuilder.toString());
        }
        return params;
    }

    /**
     * Erasure makes the cast unchecked, so a checked exception is thrown without being declared.
     * The RuntimeException return type lets callers write throw, which ends the path for the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
