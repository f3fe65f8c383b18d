/*
 * Groups platform-dependent helpers for ads web views, cookies, system settings and layout, with
 * base methods giving the oldest-API behaviour. forSdkVersion picks an instance by API level,
 * testing thresholds from highest down so the first match wins, e.g. 27 returns MobileDataDetector
 * and 16 the base class. Static helpers pause or resume a web view and tell whether the process
 * runs as root or system. The instance methods are non-final, so the subclasses chosen by
 * forSdkVersion can replace them.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import java.io.InputStream;
import java.util.Map;

import ads.search.AdServiceLocator;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PlatformCompat {
    PlatformCompat() {
    }

    /**
     * Both this and resumeWebView return false without acting on a null view, and true after
     * forwarding the call.
     */
    public static boolean pauseWebView(AdWebView adWebView) {
        if (adWebView == null) {
            return false;
        }
        adWebView.onPause();
        return true;
    }

    public static boolean resumeWebView(AdWebView adWebView) {
        if (adWebView == null) {
            return false;
        }
        adWebView.onResume();
        return true;
    }

    public static PlatformCompat forSdkVersion(int i) {
        if (i >= 28) {
            return new DisplayCutoutHelper();
        }
        if (i >= 26) {
            return new MobileDataDetector();
        }
        if (i >= 24) {
            return new MultiWindowDetector();
        }
        if (i >= 21) {
            return new WebViewCompatFactory();
        }
        if (i >= 19) {
            return new ModernViewHelper();
        }
        if (i >= 18) {
            return new WindowAttachedStorageInfo();
        }
        if (i >= 17) {
            return new JellyBeanMr1Compat();
        }
        return new PlatformCompat();
    }

    // True for the root (0) and system (1000) UIDs.
    public static boolean isSystemProcess() {
        int myUid = android.os.Process.myUid();
        if (myUid == 0 || myUid == 1000) {
            return true;
        }
        return false;
    }

    /**
     * The base version ignores applyBlur and blurRadius and wraps the bitmap as is.
     */
    public Drawable createDrawable(Context context, Bitmap bitmap, boolean applyBlur, float blurRadius) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Further setup goes through ThreadUtil.execute with a WebSettingsConfigurer, while the two
     * file-URL access switches are turned off directly on the calling thread.
     */
    public boolean configureWebSettings(Context context, WebSettings webSettings) {
        ThreadUtil.execute(context, new WebSettingsConfigurer(context, webSettings));
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        return true;
    }

    public AdWebViewClient createWebViewClient(AdWebView adWebView, com.google.android.gms.internal.ads.od webViewConfig, boolean z) {
        return new AdWebViewClient(adWebView, webViewConfig, z);
    }

    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // Only the MIME type, encoding and data reach the response; status code, reason phrase and
        // headers are dropped because this constructor takes none.
        return new WebResourceResponse(mimeType, encoding, data);
    }

    public String getWebViewPackage(Context context) {
        return "";
    }

    public String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public boolean isViewAttached(View view) {
        // The view counts as attached if it has a window token or its window is
        // not gone.
        return view.getWindowToken() != null || view.getWindowVisibility() != View.GONE;
    }

    public AdFormatRegistry getTelephonyNetworkType(Context context, TelephonyManager telephonyManager) {
        // The base version ignores the telephony manager and reports ENUM_UNKNOWN.
        return AdFormatRegistry.ENUM_UNKNOWN;
    }

    public boolean isInMultiWindowMode(Activity activity, Configuration configuration) {
        return false;
    }

    public int getWifiOnSetting(ContentResolver contentResolver) {
        // Both settings readers fall back to 0 when the value is not set.
        return Settings.System.getInt(contentResolver, "wifi_on", 0);
    }

    public int getAirplaneModeSetting(ContentResolver contentResolver) {
        return Settings.System.getInt(contentResolver, "airplane_mode_on", 0);
    }

    /**
     * Returns null in root or system processes without touching cookies. Otherwise
     * CookieSyncManager.createInstance runs before CookieManager.getInstance, and any Throwable is
     * logged both as a warning and through the ads initializer and turned into null, so callers
     * must handle a null result.
     */
    public CookieManager getCookieManager(Context context) {
        if (isSystemProcess()) {
            return null;
        }
        try {
            CookieSyncManager.createInstance(context);
            return CookieManager.getInstance();
        } catch (Throwable throwable) {
            AdLog.warn("Failed to obtain CookieManager.", throwable);
            AdServiceLocator.getAdsInitializer().logError(throwable, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    public void initCookies(Context context) {
    }

    public void prepareActivity(Activity activity) {
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // The default layout params wrap content in both directions.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getStreamCount() {
        return 5;
    }

    public long getUnsetTimestamp() {
        return -1;
    }

    public int getDefaultVersion() {
        return 1;
    }
}
