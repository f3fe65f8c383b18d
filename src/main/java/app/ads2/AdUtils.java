/*
 * Static and instance helpers for ad code: dp and pixel conversion, device and Play services
 * checks, hashing and ID generation, HTTP connection setup, ping URL building, stack-trace
 * filtering and placeholder message views. Most methods are static and read only their arguments
 * and platform state; the instance methods share just the lazily cached display density and route
 * their work through the static helpers. findCallerClass and filterStackTrace both walk stack
 * frames, the first to name the app class that called loadAd, the second to rebuild a throwable
 * chain keeping only ad, android. and java. frames.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

import app.ads.AdManager;
import app.ads.InterstitialLoader;
import app.ads.PublisherAdView;
import app.ads.BaseAdView;
import app.core.Metadata;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import app.util.base.LooperHandler;
import app.view.AdView;
import com.google.android.gms.common.util.PlatformVersion;
import app.util.base.LooperHandler;

public final class AdUtils {

    /**
     * Handler bound to the main looper, so work posted to it runs on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new LooperHandler(Looper.getMainLooper());
    /**
     * Fully qualified names of the six ad classes whose loadAd frame findCallerClass looks for.
     */
    private static final String publisherBannerViewClassName = PublisherAdView.class.getName();
    private static final String adManagerClassName = AdManager.class.getName();
    private static final String coreAdViewClassName = BaseAdView.class.getName();
    private static final String metadataClassName = Metadata.class.getName();
    private static final String bannerAdViewClassName = AdView.class.getName();
    private static final String interstitialLoaderClassName = InterstitialLoader.class.getName();

    /**
     * Display density cached by dipToPixelsCached; a negative value means it has not been read
     * yet.
     */
    private float cachedDensity = -1.0F;

    public static int dpToPx(DisplayMetrics metrics, int dp) {
        // The cast truncates, so 3 dp at density 2.0 gives
        // 6 px and 3 dp at density 1.5 gives 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
        return px;
    }

    // Returns the class that called loadAd on one of the ad classes, unless it lies in the given package.
    public static String findCallerClass(StackTraceElement[] elements, String packageName) {
        String callerClass = null;

        // Stops one short of the end so elements[i + 1], the frame that called loadAd, always
        // exists.
        for (int i = 0; i + 1 < elements.length; i++) {
            StackTraceElement element = elements[i];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            if ("loadAd".equalsIgnoreCase(methodName)) {
                // Method and class names both compare case-insensitively, and the first matching
                // frame wins.
                if (publisherBannerViewClassName.equalsIgnoreCase(className) || adManagerClassName.equalsIgnoreCase(className) || coreAdViewClassName.equalsIgnoreCase(className) || metadataClassName.equalsIgnoreCase(className) || bannerAdViewClassName.equalsIgnoreCase(className) || interstitialLoaderClassName.equalsIgnoreCase(className)) {
                    callerClass = elements[i + 1].getClassName();
                    break;
                }
            }
        }

        // With a null packageName the method returns null even when a caller was found.
        if (packageName != null) {
            // keep at most the first three segments of the package name
            StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
            StringBuilder builder = new StringBuilder();
            if (tokenizer.hasMoreElements()) {
                builder.append(tokenizer.nextToken());

                // At most two more tokens: "com.example.app.ui" becomes "com.example.app", while
                // "com.example" stays as it is.
                for (int remaining = 2; remaining > 0 && tokenizer.hasMoreElements(); --remaining) {
                    builder.append(".");
                    builder.append(tokenizer.nextToken());
                }
                packageName = builder.toString();
            }

            // The caller is reported only when its class name does not contain the trimmed
            // package, so classes under that prefix yield null. An empty packageName stays empty
            // and, since every string contains "", also yields null.
            if (callerClass != null && !callerClass.contains(packageName)) {
                return callerClass;
            }
        }

        return null;
    }

    public static void sendPingRequest(Context context, String jsVersion, String pingId, Bundle params, boolean flag, StringSink callback) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        // These keys go into the caller's Bundle, which is changed in place, and replace any
        // entries it already had under the same names.
        params.putString("os", Build.VERSION.RELEASE);
        params.putString("api", String.valueOf(Build.VERSION.SDK_INT));
        params.putString("appid", appContext.getPackageName());
        if (jsVersion == null) {
            // A missing jsVersion is built from the Play services client version plus a fixed
            // suffix.
            int clientVersion = GoogleApiAvailabilityLight.getInstance().getClientVersion(context);
            jsVersion = clientVersion + ".201604000";
        }

        params.putString("js", jsVersion);
        // The host is written into the path after "//", so the result reads as an https URL with
        // id first, then each Bundle entry in keySet order.
        Uri.Builder builder = new Uri.Builder().scheme("https").path("//pagead2.googlesyndication.com/pagead/gen_204")
                .appendQueryParameter("id", pingId);
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.getString(key));
        }
        // The finished URL only goes to the callback; this method sends nothing itself.
        callback.write(builder.toString());
    }

    private final void showMessageView(ViewGroup parent, AdSize adSize, String message, int textColor, int backgroundColor) {
        // Returns early if the parent already has children, so repeated calls add at most one
        // message.
        if (parent.getChildCount() != 0) {
            return;
        }
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        // the frame's background shows as a border around the text
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(textColor);
        // The text view is 3 dp smaller than the frame in each direction and centred, so about 1.5
        // dp of frame colour shows per side: at density 2.0 that is 6 px less, 3 px per side.
        int border = dipToPixels(context, 3);
        frame.addView(textView, new FrameLayout.LayoutParams(adSize.widthPixels - border, adSize.heightPixels - border, Gravity.CENTER));
        // The frame fills exactly the ad size in pixels.
        parent.addView(frame, adSize.widthPixels, adSize.heightPixels);
    }

    public static void configureConnection(boolean flag, HttpURLConnection connection, String userAgent) {
        // Connect and read each time out after 60 seconds, and responses bypass the cache.
        connection.setConnectTimeout(60000);
        connection.setInstanceFollowRedirects(true);
        connection.setReadTimeout(60000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        connection.setUseCaches(false);
    }

    public static boolean isGooglePlayServicesAvailable(Context context, int minVersion) {
        // 0 is ConnectionResult.SUCCESS, meaning installed Play services meet minVersion.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion) == 0;
    }

    public static boolean isEmulator() {
        // Detection rests only on Build.DEVICE starting with "generic".
        return Build.DEVICE.startsWith("generic");
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Reads the default display's density once under double-checked locking, then divides and
     * rounds: px 300 at density 2.0 gives 150, px 3 gives round(1.5) = 2.
     */
    public final int dipToPixelsCached(Context context, int px) {
        if (this.cachedDensity < 0.0F) {
            synchronized (this) {
                if (this.cachedDensity < 0.0F) {
                    // Only the context of the first call is used; later calls reuse the cached
                    // density.
                    Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    this.cachedDensity = metrics.density;
                }
            }
        }

        return Math.round(px / this.cachedDensity);
    }

    public final void sendPing(Context context, String jsVersion, String pingId, Bundle params, boolean flag) {
        // Builds the ping URL and hands it to a PingCallbackAdapter wrapping this instance.
        sendPingRequest(context, jsVersion, pingId, params, true, new PingCallbackAdapter(this));
    }

    public final void showErrorMessage(ViewGroup parent, AdSize adSize, String message) {
        // Black text and border on white.
        this.showMessageView(parent, adSize, message, Color.BLACK, Color.WHITE);
    }

    public final void showDebugErrorMessage(ViewGroup parent, AdSize adSize, String message, String logMessage) {
        // The log text goes to AdLog, while message is what appears in the view.
        AdLog.error(logMessage);
        // Red text and border on black.
        this.showMessageView(parent, adSize, message, Color.RED, Color.BLACK);
    }

    public static int pxToDp(DisplayMetrics metrics, int px) {
        // Rounds to nearest: 5 px at density 2.0 gives round(2.5) = 3 dp.
        return Math.round(px / metrics.density);
    }

    public static String getHashedAndroidId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String androidId;
        // A missing resolver is handled like a missing ID.
        if (resolver == null) {
            androidId = null;
        } else {
            androidId = Settings.Secure.getString(resolver, "android_id");
        }

        // Null IDs and emulators all hash the same fixed string, so they share one result.
        if (androidId == null || isEmulator()) {
            androidId = "emulator";
        }

        // Yields 32 uppercase hex digits, or null if hashing fails.
        return md5Hex(androidId);
    }

    public static String getAndroidId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return null;
        }
        return Settings.Secure.getString(resolver, "android_id");
    }

    public static boolean isSmallLandscapeScreen(Context context) {
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height in dp, truncated: 1080 px at density 2.0 is 540 dp, below 600, so that landscape
        // screen counts as small.
        return (int) (metrics.heightPixels / metrics.density) < 600;
    }

    public static boolean isGooglePlayServicesUsable(Context context) {
        // Status 2 means a Play services update is required, so an installed but outdated version
        // still counts as usable.
        int status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, 12451000);
        return status == 0 || status == 2;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isFullScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        int realHeight;
        int realWidth;
        // Full size comes from getRealMetrics when the platform has it, else from getRawHeight and
        // getRawWidth looked up by reflection; any reflection failure answers false.
        if (PlatformVersion.isAtLeastJellyBeanMR1()) {
            display.getRealMetrics(metrics);
            realHeight = metrics.heightPixels;
            realWidth = metrics.widthPixels;
        } else {
            try {
                realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            } catch (Exception e) {
                return false;
            }
        }

        // Refills the same metrics object with the app-usable size; equal sizes mean the app area
        // spans the whole display.
        display.getMetrics(metrics);
        return metrics.heightPixels == realHeight && metrics.widthPixels == realWidth;
    }

    public static int getNavigationBarWidth(Context context) {
        // Looks the framework dimen up by name; identifier 0 means it does not exist, giving width
        // 0.
        int identifier = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    // Keeps only frames of the ads code and of android./java. classes; returns null if no ads frame is found.
    public static Throwable filterStackTrace(Throwable throwable) {
        // While this flag is set the throwable comes back unfiltered.
        if (AdFlagValues.FILTER_DISABLED.get().booleanValue()) {
            return throwable;
        }
        LinkedList<Throwable> chain = new LinkedList<>();

        while (throwable != null) {
            // push adds at the head, so the root cause ends up first and pop walks from innermost
            // to outermost.
            chain.push(throwable);
            throwable = throwable.getCause();
        }

        Throwable filtered = null;

        while (!chain.isEmpty()) {
            Throwable current = chain.pop();
            StackTraceElement[] stackTrace = current.getStackTrace();
            ArrayList<StackTraceElement> elements = new ArrayList<>();
            // Each rebuilt trace starts with a synthetic frame naming the original exception
            // class, since the new Throwable does not keep that type.
            elements.add(new StackTraceElement(current.getClass().getName(), "<filtered>", "<filtered>", 1));
            boolean hasAdsFrame = false;

            for (StackTraceElement element : stackTrace) {
                if (isAdsPrefixed(element.getClassName())) {
                    elements.add(element);
                    hasAdsFrame = true;
                } else {
                    String className = element.getClassName();
                    // Frames of other packages, and frames with empty class names, become
                    // placeholder frames, so the rebuilt trace has one frame more than the
                    // original.
                    if (!(!TextUtils.isEmpty(className) && (className.startsWith("android.") || className.startsWith("java.")))) {
                        element = new StackTraceElement("<filtered>", "<filtered>", "<filtered>", 1);
                    }
                    elements.add(element);
                }
            }

            // Throwables without an ads frame are dropped; the rest are chained with each outer
            // one taking the previous as its cause. If A is caused by B caused by C and only A and
            // C have ads frames, the result is A' caused by C'.
            if (hasAdsFrame) {
                if (filtered == null) {
                    filtered = new Throwable(current.getMessage());
                } else {
                    filtered = new Throwable(current.getMessage(), filtered);
                }

                filtered.setStackTrace(elements.toArray(new StackTraceElement[0]));
            }
        }

        return filtered;
    }

    public static int dipToPixels(Context context, int dp) {
        return dpToPx(context.getResources().getDisplayMetrics(), dp);
    }

    public static String generateUniqueId() {
        UUID uuid = UUID.randomUUID();
        // toByteArray gives the minimal two's-complement bytes, so these arrays vary in length.
        byte[] leastBits = BigInteger.valueOf(uuid.getLeastSignificantBits()).toByteArray();
        byte[] mostBits = BigInteger.valueOf(uuid.getMostSignificantBits()).toByteArray();
        // Used if MD5 is never available: the low 64 bits as an unsigned decimal.
        String id = new BigInteger(1, leastBits).toString();

        for (int attempt = 0; attempt < 2; ++attempt) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(leastBits);
                digest.update(mostBits);
                byte[] truncated = new byte[8];
                // The first 8 digest bytes read as an unsigned number give a decimal of at most 20
                // digits.
                System.arraycopy(digest.digest(), 0, truncated, 0, 8);
                id = new BigInteger(1, truncated).toString();
            } catch (NoSuchAlgorithmException e) {
                // MD5 unavailable: keep the previous value
            }
        }

        return id;
    }

    public static boolean isAdsPrefixed(String className) {
        // Null or empty names never count as ads classes.
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // The prefix is read from a flag value on each call.
        return className.startsWith(AdFlagValues.AD_PREFIX.get());
    }

    public static String md5Hex(String value) {
        int attempt = 0;

        // Retries once when MD5 is unavailable, then gives up with null.
        while (attempt < 2) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset.
                digest.update(value.getBytes());
                // %032X zero-pads to 32 uppercase hex digits, so digests with leading zero bytes
                // keep their full length.
                return String.format(Locale.US, "%032X", new BigInteger(1, digest.digest()));
            } catch (NoSuchAlgorithmException e) {
                ++attempt;
            } catch (ArithmeticException e) {
                return null;
            }
        }

        return null;
    }

}
