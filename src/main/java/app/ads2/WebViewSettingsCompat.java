/*
 * Platform layer for API 17 and later. It configures WebSettings, reads the global wifi and
 * airplane-mode settings, builds drawables that can be blurred with RenderScript, and keeps the
 * user agent cached in the SingletonHelper holder. getWebViewPackage returns the cached user agent
 * and computes it through a task only when it is null or empty. initCookies compares the
 * WebSettings default with the cached value and, when they differ, updates the cache and may save
 * the new value to shared preferences.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.util.ClientLibraryUtils;
import com.google.android.gms.common.util.SharedPreferencesUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class WebViewSettingsCompat extends PlatformCompat {
    @Override // app.ads2.PlatformCompat
    public final boolean configureWebSettings(Context context, WebSettings webSettings) {
        // The superclass setup runs first, so the media-playback change below is not undone by it.
        // Media can then play without a user gesture.
        super.configureWebSettings(context, webSettings);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        return true;
    }

    @Override // app.ads2.PlatformCompat
    public final String getWebViewPackage(Context context) {
        SingletonHelper holder = SingletonHelper.getInstance();
        if (TextUtils.isEmpty(holder.userAgent)) {
            // Package-side code computes the value with DefaultUserAgentTask from its own context.
            // Otherwise StoredUserAgentTask gets the remote context as well. Either way the result
            // is cached in the holder for later calls.
            if (ClientLibraryUtils.isPackageSide()) {
                holder.userAgent = ThreadUtil.execute(context, new DefaultUserAgentTask(holder, context));
            } else {
                Context remoteContext = GooglePlayServicesUtilLight.getRemoteContext(context);
                holder.userAgent = ThreadUtil.execute(context, new StoredUserAgentTask(holder, remoteContext, context));
            }
        }
        return holder.userAgent;
    }

    @Override // app.ads2.PlatformCompat
    public final int getWifiOnSetting(ContentResolver contentResolver) {
        // Returns 0 when the setting is absent.
        return Settings.Global.getInt(contentResolver, "wifi_on", 0);
    }

    @Override // app.ads2.PlatformCompat
    public final Drawable createDrawable(Context context, Bitmap bitmap, boolean blur, float radius) {
        // ScriptIntrinsicBlur accepts radii in the range (0, 25], so any other radius, or blur set
        // to false, returns the plain bitmap. For example, a radius of 30 gives no blur.
        if (!blur || radius <= 0.0f || radius > 25.0f) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        try {
            // Scaling to the same width and height makes a copy of the input, and createBitmap
            // then gives an output bitmap of the same size.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
            Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            // The blur writes into the output allocation, and copyTo moves those pixels back into
            // blurredBitmap.
            blurScript.forEach(output);
            output.copyTo(blurredBitmap);
            input.destroy();
            output.destroy();
            blurScript.destroy();
            renderScript.destroy();
            return new BitmapDrawable(context.getResources(), blurredBitmap);
        } catch (RuntimeException e) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    @Override // app.ads2.PlatformCompat
    public final int getAirplaneModeSetting(ContentResolver contentResolver) {
        return Settings.Global.getInt(contentResolver, "airplane_mode_on", 0);
    }

    @Override // app.ads2.PlatformCompat
    public final void initCookies(Context context) {
        SingletonHelper holder = SingletonHelper.getInstance();
        AdsLogger.verbose("Updating user agent.");
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        // The comparison is made on the default value, so a null cached value also counts as a
        // change.
        if (!defaultUserAgent.equals(holder.userAgent)) {
            Context remoteContext = GooglePlayServicesUtilLight.getRemoteContext(context);
            // The preference is saved only when running package side or no remote context exists.
            // The holder is updated either way.
            if (ClientLibraryUtils.isPackageSide() || remoteContext == null) {
                String latestUserAgent = WebSettings.getDefaultUserAgent(context);
                SharedPreferences.Editor edit = context.getSharedPreferences("admob_user_agent", Context.MODE_PRIVATE).edit();
                edit.putString("user_agent", latestUserAgent);
                // Without a remote context a plain apply() is used; otherwise the write is
                // published world readable.
                if (remoteContext == null) {
                    edit.apply();
                } else {
                    SharedPreferencesUtils.publishWorldReadableSharedPreferences(context, edit, "admob_user_agent");
                }
            }
            // The cache is updated even when the preference above is not written.
            holder.userAgent = defaultUserAgent;
        }
        AdsLogger.verbose("User agent is updated.");
    }
}
