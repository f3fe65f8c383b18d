package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import android.util.Log;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import com.google.android.material.tabs.TabLayout;
import okhttp3.Response;
import app.main.contract.ObjectListener;
import api.account.UserProfile;
import ads.core.ThemeStyle;
import androidx.appcompat.app.AppCompatDelegate;
import theming.ThemeUtils;
import cache.store.CacheManager;
import android.app.ActivityManager;
import android.widget.ProgressBar;
import android.content.res.ColorStateList;

import androidx.core.graphics.ColorUtils;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import java.lang.reflect.Type;
import app.persistence.ColumnName;
import app.persistence.Persisted;

public class AppUtils {
    /**
     * Mixes the colour with white: ratio 0 keeps the colour, 1 gives white.
     */
    public static int blendColor(int color, float ratio) {
        return ColorUtils.blendARGB(color, Color.WHITE, ratio);
    }

    public static void close(Closeable closeable) {
        AppUtils.closeQuietly(closeable);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isInvalid(String value) {
        return StringUtils.isInvalid(value);
    }

    public static long parseLong(String value) {
        return StringUtils.parseLongOrDefault(value, 0L);
    }

    public static boolean containsInt(Integer[] values, int value) {
        if (values != null) {
            for (Integer item : values) {
                if (item != null && item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsValue(int[] values, int value) {
        if (values != null) {
            for (int item : values) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static long sumLongs(long[] values) {
        long sum = 0L;
        if (values != null) {
            for (long value : values) {
                sum += value;
            }
        }
        return sum;
    }

    /**
     * Splits on the separator and parses each part; a part that is not a number reads as 0, and
     * an empty or null text gives an empty array.
     */
    public static long[] splitToLongs(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new long[0];
        }
        String[] parts = text.split(Pattern.quote(separator));
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = StringUtils.parseLongOrDefault(parts[i].trim(), 0L);
        }
        return values;
    }

    /**
     * The extension after the last dot, lower case, without the dot; "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int slash = fileName.lastIndexOf('/');
        int dot = fileName.lastIndexOf('.');
        if (dot <= slash + 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * Replaces the characters that file systems refuse (\ / : * ? " < > | and control chars)
     * with "_" and trims the result.
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * Bytes in B, KB, MB, GB or TB with one decimal; a negative size gives the fallback text.
     */
    public static String formatSize(long bytes, String fallback) {
        if (bytes < 0) {
            return fallback;
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * A download speed given in bytes per second: "1.5 MB/s" when shown in bytes, else in bits
     * ("12.0 Mbps").
     */
    public static String formatBitrate(long bytesPerSecond, boolean inBytes) {
        if (inBytes) {
            return AppUtils.formatSize(bytesPerSecond, "--") + "/s";
        }
        double bits = bytesPerSecond * 8.0;
        String[] units = {"bps", "Kbps", "Mbps", "Gbps"};
        int unit = 0;
        while (bits >= 1000 && unit < units.length - 1) {
            bits /= 1000;
            unit++;
        }
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", bits, units[unit]);
    }

    /**
     * Short counts: 999 -> "999", 1500 -> "1.5K" with one decimal or "2K" with none, then M
     * and B.
     */
    public static String formatCount(long count, int decimals) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f%s", value, units[unit]);
    }

    public static String formatDuration(long seconds) {
        return ByteSizeFormatter.formatDuration(seconds);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZoneId(Context context) {
        return AppUtils.getTimeZoneId();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarSize(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * True while the device screen is on and interactive, i.e. while the user may be looking.
     */
    public static boolean hasExternalDisplay(Context context) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isAutoRotateOff(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Setting a background drops the view's padding on some versions; the padding is put back.
     */
    public static void setBackgroundKeepPadding(View view, Drawable background) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * True when the view's whole area is on screen inside the given rect, which receives the
     * visible part.
     */
    public static boolean isFullyVisible(View view, Rect rect) {
        return view != null && view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight();
    }

    /**
     * The text views of every tab of the layout, in tab order.
     */
    public static List<TextView> getTabTextViews(TabLayout tabLayout) {
        List<TextView> textViews = new ArrayList<>();
        if (tabLayout == null || tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return textViews;
        }
        ViewGroup strip = (ViewGroup)tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)tab;
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (group.getChildAt(j) instanceof TextView) {
                        textViews.add((TextView)group.getChildAt(j));
                        break;
                    }
                }
            }
        }
        return textViews;
    }

    public static void linkifyText(TextView textView, int mask) {
        if (textView != null) {
            Linkify.addLinks(textView, mask);
        }
    }

    /**
     * The text with every match of the query coloured; null or empty text or query give the
     * text unchanged.
     */
    public static CharSequence highlightMatch(String text, String query, int color, boolean ignoreCase) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(query)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String haystack = ignoreCase ? text.toLowerCase(Locale.getDefault()) : text;
        String needle = ignoreCase ? query.toLowerCase(Locale.getDefault()) : query;
        int start = haystack.indexOf(needle);
        while (start >= 0 && needle.length() > 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = haystack.indexOf(needle, start + needle.length());
        }
        return spannable;
    }

    /**
     * The centre square of the bitmap.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public static void copyToClipboard(String text, String label, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return AppUtils.getPackageInfo(context, packageName) != null;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = AppUtils.getPackageInfo(context, context.getPackageName());
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public static long getInstallTime(Context context, String packageName) {
        PackageInfo packageInfo = AppUtils.getPackageInfo(context, packageName);
        return packageInfo == null ? 0L : packageInfo.firstInstallTime;
    }

    public static long getLastUpdateTime(Context context, String packageName) {
        PackageInfo packageInfo = AppUtils.getPackageInfo(context, packageName);
        return packageInfo == null ? 0L : packageInfo.lastUpdateTime;
    }

    public static void grantUriRead(Intent intent, Uri uri) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Opens the URL in the app that takes it; false when no app can.
     */
    public static boolean openUrl(String url, Context context) {
        try {
            AppUtils.openUrlWithFlags(url, context, Intent.FLAG_ACTIVITY_NEW_TASK);
            return true;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            return false;
        }
    }

    public static void openUrlWithFlags(String url, Context context, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openInBrowser(Context context, String url) {
        AppUtils.openUrl(url, context);
    }

    public static void openPlayStore(Context context, String packageName) {
        if (!AppUtils.openUrl("market://details?id=" + packageName, context)) {
            AppUtils.openUrl("https://play.google.com/store/apps/details?id=" + packageName, context);
        }
    }

    /**
     * Opens the URI with the given package; false when that app can't take it.
     */
    public static boolean openUri(String uri, Context context, String packageName, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(flags);
            context.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; false when it has none.
     */
    public static boolean launchApp(String packageName, Context context, int flags) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            intent.addFlags(flags);
            context.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    public static Intent buildEmailIntent(String to, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        return intent;
    }

    /**
     * Opens a mail app with the message filled in; false when there is none.
     */
    public static boolean sendEmail(Context context, String subject, String body, String to) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            return false;
        }
    }

    /**
     * Posts the result to the handler's thread: a success goes to onAdded with the result, a
     * failure to onRemoved with the error.
     */
    public static void postCallback(Handler handler, final ObjectListener listener, final boolean success, final Object result, final Object error) {
        if (handler == null || listener == null) {
            return;
        }
        handler.post(new Runnable(){
            @Override
            public void run() {
                if (success) {
                    listener.onAdded(result);
                }
                else {
                    listener.onRemoved(error);
                }
            }
        });
    }

    /**
     * The response body as text, reading at most maxBytes bytes (no limit when maxBytes <= 0).
     */
    public static String readStreamToString(Response response, int maxBytes) throws IOException {
        if (response == null || response.body() == null) {
            return null;
        }
        InputStream inputStream = response.body().byteStream();
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                if (maxBytes > 0 && total + read > maxBytes) {
                    outputStream.write(buffer, 0, maxBytes - total);
                    break;
                }
                outputStream.write(buffer, 0, read);
                total += read;
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        }
        finally {
            AppUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Null is ignored, and close failures are only printed, never rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    /**
     * A null connection does nothing; the input stream is closed before the output stream, and the
     * HTTP disconnect comes last.
     */
    public static void disconnectQuietly(URLConnection connection) {
        if (connection != null) {
            // each step is best effort; failures are ignored
            try {
                AppUtils.closeQuietly(connection.getInputStream());
            }
            catch (Throwable ignored) {
            }
            try {
                AppUtils.closeQuietly(connection.getOutputStream());
            }
            catch (Throwable ignored) {
            }
            if (connection instanceof HttpURLConnection) {
                try {
                    ((HttpURLConnection)connection).disconnect();
                }
                catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Any exception from the lookup yields null.
     */
    public static String getInstallerPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * A null, empty or placeholder name (see StringUtils.isInvalid) means this app's own package;
     * returns -1 when the package is not found.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            if (StringUtils.isInvalid(packageName)) {
                packageName = context.getPackageName();
            }
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
            return -1;
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            return null;
        }
    }

    public static boolean isEqual(Object object, Object other) {
        return object == null ? other == null : object.equals(other);
    }

    public static class ByteSizeFormatter {
        /**
         * "dd MMM yyyy" in English, e.g. "05 Mar 2021".
         */
        public static String formatDate(Date date) {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
        }

        /**
         * Formats seconds as hh:mm:ss: 3725 -> "01:02:05", and 125 -> "02:05" once the zero hour
         * is dropped. Hours are not wrapped at 24, and 100 or more hours give a longer string that
         * is never trimmed.
         */
        public static String formatDuration(long totalSeconds) {
            try {
                int hours = (int)(totalSeconds / 3600L);
                int remainder = (int)(totalSeconds % 3600L);
                int minutes = remainder / 60;
                int seconds = remainder % 60;
                String formatted = "" + (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds + "";
                // drop a zero hour part ("00:mm:ss" -> "mm:ss")
                if (formatted.length() == 8 && formatted.substring(0, 2).equals("00")) {
                    formatted = formatted.substring(3);
                }
                return formatted;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return "--";
            }
        }
    }

    public static class DisplayUtils {
        public static int dp(float dp) {
            return DisplayUtils.dpToPx(dp);
        }

        public static int dipToPX(float dp) {
            return DisplayUtils.dpToPx(dp);
        }

        public static int getStatusBarHeight(Context context) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        /**
         * Uses the system display density rather than a Context. The +0.5f rounds positive values
         * to nearest: 10dp at density 2.625 -> 26.25 + 0.5 -> 26.
         */
        public static int dpToPx(float dp) {
            return (int)(dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

        public static float getDensity(Context context) {
            return context.getResources().getDisplayMetrics().density;
        }

        public static float getRealScreenHeight(Context context) {
            return DisplayUtils.getRealScreenSize(context)[1];
        }

        /**
         * The real size includes system decorations, unlike getScreenWidth/Height, which read the
         * resource display metrics.
         */
        private static int[] getRealScreenSize(Context context) {
            Point point = new Point();
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getRealSize(point);
            return new int[]{point.x, point.y};
        }

        public static float getRealScreenWidth(Context context) {
            return DisplayUtils.getRealScreenSize(context)[0];
        }

        public static float getRealScreenWidthDp(Context context) {
            return DisplayUtils.pxToDp((int)DisplayUtils.getRealScreenWidth(context));
        }

        public static int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        public static int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }

        /**
         * Inverse of dpToPx with no rounding: 540 px at density 2.0 -> 270.0.
         */
        public static float pxToDp(int px) {
            return (float)px / Resources.getSystem().getDisplayMetrics().density;
        }
    }

    public static class JsonUtils {
        public static JSONObject parseObjectOrDefault(String json, JSONObject defaultValue) {
            JSONObject jSONObject = JsonUtils.parseObject(json);
            return jSONObject != null ? jSONObject : defaultValue;
        }

        /**
         * A JSONObject or JSONArray for the text, by its first non-blank char; null otherwise.
         */
        public static Object parseJsonOrNull(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return JsonUtils.parseArray(trimmed);
            }
            return JsonUtils.parseObject(trimmed);
        }

        public static JSONObject optObject(JSONObject object, String key) {
            return object == null ? null : object.optJSONObject(key);
        }

        public static JSONObject optObjectOrDefault(JSONObject object, String key, JSONObject defaultValue) {
            JSONObject value = JsonUtils.optObject(object, key);
            return value != null ? value : defaultValue;
        }

        /**
         * The array under key, or a new empty one when the object or the key is missing (callers
         * iterate it and add to it as it is).
         */
        public static JSONArray optArray(JSONObject object, String key) {
            JSONArray array = object == null ? null : object.optJSONArray(key);
            return array != null ? array : new JSONArray();
        }

        /**
         * Follows the keys one level at a time; null as soon as one is missing.
         */
        public static JSONObject optNestedObject(JSONObject object, String ... keys) {
            JSONObject current = object;
            for (String key : keys) {
                if (current == null) {
                    return null;
                }
                current = current.optJSONObject(key);
            }
            return current;
        }

        /**
         * The object under the first of the keys that holds one.
         */
        public static JSONObject optFirstObject(JSONObject object, String ... keys) {
            if (object == null) {
                return null;
            }
            for (String key : keys) {
                JSONObject value = object.optJSONObject(key);
                if (value != null) {
                    return value;
                }
            }
            return null;
        }

        /**
         * The string under the first of the keys that holds a non-blank one; "" if none does.
         */
        public static String optFirstNonBlankString(JSONObject object, String ... keys) {
            if (object == null) {
                return "";
            }
            for (String key : keys) {
                String value = object.optString(key);
                if (!StringUtils.isBlank(value) && !"null".equals(value)) {
                    return value;
                }
            }
            return "";
        }

        /**
         * Reads the value at a comma-separated path ("a,b,0,c"): a name step reads an object's
         * member, a number step an array's element, and "*", "-*" and "a|b" steps try several
         * (see findAs). Null when no path ends in a value of the given type. A String root is
         * parsed first.
         */
        public static <T> T getAs(Object root, String path, Class<T> type) {
            Object value = root instanceof String ? JsonUtils.parseJsonOrNull((String)root) : root;
            return JsonUtils.findAs(value, path.split(","), 0, type);
        }

        /**
         * A "*" step tries each element (or value) in turn and "-*" each element from the last; a
         * step "a|b" tries the keys in turn. The first path that ends in a value of the type wins.
         */
        private static <T> T findAs(Object value, String[] steps, int index, Class<T> type) {
            if (value == null || value == JSONObject.NULL) {
                return null;
            }
            if (index == steps.length) {
                return JsonUtils.convertTo(value, type);
            }
            String step = steps[index];
            if (value instanceof JSONArray && (step.equals("*") || step.equals("-*"))) {
                JSONArray array = (JSONArray)value;
                boolean reverse = step.equals("-*");
                for (int i = 0; i < array.length(); i++) {
                    T found = JsonUtils.findAs(array.opt(reverse ? array.length() - 1 - i : i), steps, index + 1, type);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject)value;
                if (step.equals("*")) {
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        T found = JsonUtils.findAs(object.opt(keys.next()), steps, index + 1, type);
                        if (found != null) {
                            return found;
                        }
                    }
                    return null;
                }
                for (String key : step.split("\\|")) {
                    T found = JsonUtils.findAs(object.opt(key), steps, index + 1, type);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }
            if (value instanceof JSONArray) {
                try {
                    return JsonUtils.findAs(((JSONArray)value).opt(Integer.parseInt(step)), steps, index + 1, type);
                }
                catch (NumberFormatException numberFormatException) {
                    return null;
                }
            }
            return null;
        }

        private static <T> T convertTo(Object value, Class<T> type) {
            if (type.isInstance(value)) {
                return type.cast(value);
            }
            if (value instanceof Number) {
                Number number = (Number)value;
                if (type == Integer.class) {
                    return type.cast(number.intValue());
                }
                if (type == Long.class) {
                    return type.cast(number.longValue());
                }
                if (type == Float.class) {
                    return type.cast(number.floatValue());
                }
                if (type == Double.class) {
                    return type.cast(number.doubleValue());
                }
            }
            if (type == String.class && (value instanceof Number || value instanceof Boolean)) {
                return type.cast(String.valueOf(value));
            }
            return null;
        }

        /**
         * Like getAs, where a "*" step tries each element of an array from the first and a "-*"
         * step each from the last, taking the first that leads to a value.
         */
        public static Object extractByPath(Object root, String path) {
            return JsonUtils.extractSteps(root, path.split(","), 0);
        }

        private static Object extractSteps(Object value, String[] steps, int index) {
            if (value == null || value == JSONObject.NULL) {
                return null;
            }
            if (index == steps.length) {
                return value;
            }
            String step = steps[index];
            if (value instanceof JSONArray && (step.equals("*") || step.equals("-*"))) {
                JSONArray array = (JSONArray)value;
                boolean reverse = step.equals("-*");
                for (int i = 0; i < array.length(); i++) {
                    Object found = JsonUtils.extractSteps(array.opt(reverse ? array.length() - 1 - i : i), steps, index + 1);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }
            if (value instanceof JSONObject) {
                if (step.equals("*")) {
                    Iterator<String> keys = ((JSONObject)value).keys();
                    while (keys.hasNext()) {
                        Object found = JsonUtils.extractSteps(((JSONObject)value).opt(keys.next()), steps, index + 1);
                        if (found != null) {
                            return found;
                        }
                    }
                    return null;
                }
                return JsonUtils.extractSteps(((JSONObject)value).opt(step), steps, index + 1);
            }
            if (value instanceof JSONArray) {
                try {
                    return JsonUtils.extractSteps(((JSONArray)value).opt(Integer.parseInt(step)), steps, index + 1);
                }
                catch (NumberFormatException numberFormatException) {
                    return null;
                }
            }
            return null;
        }

        /**
         * Maps become objects and collections arrays, all the way down.
         */
        public static JSONObject mapToJson(Map<String, ?> map) {
            JSONObject jSONObject = new JSONObject();
            if (map == null) {
                return jSONObject;
            }
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                try {
                    jSONObject.put(entry.getKey(), JsonUtils.toJsonValue(entry.getValue()));
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
            return jSONObject;
        }

        @SuppressWarnings("unchecked")
        private static Object toJsonValue(Object value) {
            if (value instanceof Map) {
                return JsonUtils.mapToJson((Map<String, ?>)value);
            }
            if (value instanceof Collection) {
                JSONArray jSONArray = new JSONArray();
                for (Object item : (Collection<?>)value) {
                    jSONArray.put(JsonUtils.toJsonValue(item));
                }
                return jSONArray;
            }
            return value == null ? JSONObject.NULL : value;
        }

        /**
         * Copies every member of source into target, replacing members of the same name.
         */
        public static void mergeJson(JSONObject target, JSONObject source) {
            if (target == null || source == null) {
                return;
            }
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    target.put(key, source.opt(key));
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
        }

        /**
         * A null value is not added.
         */
        public static void addToArray(JSONArray array, Object value) {
            if (array != null && value != null) {
                array.put(value);
            }
        }

        public static JSONArray parseArray(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONArray jSONArray = new JSONArray(json);
                return jSONArray;
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
                return null;
            }
        }

        public static JSONObject parseObject(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jSONObject = new JSONObject(json);
                return jSONObject;
            }
            catch (JSONException jSONException) {
                return null;
            }
        }

        // Objects to and from JSON text: a field is written and read when it is marked Persisted
        // (or Gson's Expose), under its ColumnName (or SerializedName) when it has one.
        private static final Gson GSON = new GsonBuilder()
                .setFieldNamingStrategy(new FieldNamingStrategy() {
                    @Override
                    public String translateName(java.lang.reflect.Field field) {
                        ColumnName columnName = field.getAnnotation(ColumnName.class);
                        return columnName != null ? columnName.value() : field.getName();
                    }
                })
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        return field.getAnnotation(Persisted.class) == null
                                && field.getAnnotation(Expose.class) == null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> type) {
                        return false;
                    }
                })
                .create();

        public static String toJson(Object value, Type type) {
            try {
                return GSON.toJson(value, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static <T> T fromJson(String json, Type type) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return GSON.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static <T> T fromStream(Response response, Type type) {
            if (response == null || response.body() == null) {
                return null;
            }
            try (okhttp3.ResponseBody body = response.body()) {
                return GSON.fromJson(body.charStream(), type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /** The array's elements in order; an empty list for a null array. */
        @SuppressWarnings("unchecked")
        public static <T> List<T> toList(JSONArray array) {
            List<T> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add((T) array.opt(i));
                }
            }
            return list;
        }

        /** Puts the value, logging instead of throwing when the key is null. */
        public static void putSafe(JSONObject object, String key, Object value) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class NetworkUtils {
        public static boolean isNetworkConnected(Context context) {
            return NetworkUtils.isConnected(context);
        }

        public static boolean isNetworkAvailable(Context context) {
            return NetworkUtils.isConnected(context);
        }

        public static boolean isOnline(Context context) {
            return NetworkUtils.isConnected(context);
        }

        public static boolean isOffline(Context context) {
            return !NetworkUtils.isConnected(context);
        }

        public static boolean isWifiConnected(Context context) {
            return NetworkUtils.isNetworkType(context, 6);
        }

        public static boolean isOnWifi(Context context) {
            return NetworkUtils.isNetworkType(context, 6);
        }

        public static boolean isNetworkMatching(Context context, int type) {
            return NetworkUtils.isNetworkType(context, type);
        }

        public static boolean isNetworkTypeConnected(Context context, Integer type) {
            return type != null && NetworkUtils.isNetworkType(context, type);
        }

        public static String getUserAgent(Context context) {
            return NetworkUtils.getMobileUserAgent(context);
        }

        public static String buildUserAgent(Context context) {
            return NetworkUtils.getMobileUserAgent(context);
        }

        /**
         * The host of a URL, or null when the URL can't be parsed.
         */
        public static String extractHost(String url) {
            try {
                return new URL(url).getHost();
            }
            catch (Exception exception) {
                return null;
            }
        }

        public static int getNetworkClass(Context context) {
            switch (((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case 3: 
                case 5: 
                case 6: 
                case 8: 
                case 9: 
                case 10: 
                case 12: 
                case 14: 
                case 15: {
                    return 4;
                }
                case 13: {
                    return 3;
                }
            }
            return 5;
        }

        public static String getDesktopUserAgent(Context context) {
            return String.format("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        }

        public static String getMobileNetworkName(Context context) {
            // Anything that is neither LTE nor 3G-class, including unknown types, is named
            // mobile_2g.
            switch (NetworkUtils.getNetworkClass(context)) {
                case 3: {
                    return "mobile_lte";
                }
                case 4: {
                    return "mobile_3g";
                }
            }
            return "mobile_2g";
        }

        public static String getMobileUserAgent(Context context) {
            return String.format("Mozilla/5.0 (Linux; Android %s; Pixel 3 Build/SP1A.210812.015; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0.6099.144 Mobile Safari/537.36", Build.VERSION.RELEASE);
        }

        /**
         * Looks only at the active network; returns "none" when no network is active.
         */
        public static String getNetworkType2(Context context) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "none";
            }
            if (activeNetworkInfo.getType() == 1) {
                return "wifi";
            }
            if (activeNetworkInfo.getType() == 0) {
                return NetworkUtils.getMobileNetworkName(context);
            }
            return "unknown";
        }

        /**
         * Type 1 in isNetworkType accepts any active network, including one that is still
         * connecting.
         */
        public static boolean isConnected(Context context) {
            return NetworkUtils.isNetworkType(context, 1);
        }

        /**
         * Returns false for a null context, for no active connected-or-connecting network, and for
         * any type code without a case.
         */
        public static boolean isNetworkType(Context context, int type) {
            if (context == null) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            if (!connected) {
                return false;
            }
            switch (type) {
                default: {
                    return false;
                }
                case 1: {
                    return true;
                }
                case 6: {
                    return activeNetworkInfo.getType() == 1;
                }
                case 3: {
                    return NetworkUtils.getNetworkClass(context) == 3;
                }
                case 4: {
                    return NetworkUtils.getNetworkClass(context) == 4;
                }
                case 5: {
                    return NetworkUtils.getNetworkClass(context) == 5;
                }
                case 7: {
                    return activeNetworkInfo.getType() == 6;
                }
                case 2: {
                    return activeNetworkInfo.getType() == 0 || activeNetworkInfo.getType() == 4;
                }
            }
        }

        /**
         * Makes a blocking request, so it must run off the main thread. Status 200 through 307
         * counts as reachable, and any IOException, including a malformed URL, gives false.
         */
        public static boolean isUrlReachable(Context context, String url) {
            boolean reachable = !StringUtils.isInvalid(url) && NetworkUtils.isConnected(context);
            if (!reachable) {
                return false;
            }
            HttpURLConnection connection = null;
            reachable = true;
            try {
                connection = (HttpURLConnection)new URL(url).openConnection();
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode < 200 || responseCode > 307) {
                    reachable = false;
                }
                AppUtils.disconnectQuietly(connection);
                return reachable;
            }
            catch (IOException iOException) {
                AppUtils.disconnectQuietly(connection);
                return false;
            }
        }

        /**
         * Whether a GET of the url with the headers answers with a success status.
         */
        public static boolean checkUrlReachable(Context context, String url, List<app.media3.RequestHeader> headers) {
            com.dalmera.extractorlibstatic.net.HttpRequest request = new com.dalmera.extractorlibstatic.net.HttpRequest();
            request.setUrl(url);
            List<com.dalmera.extractorlibstatic.net.HttpHeader> httpHeaders = new ArrayList<>();
            if (headers != null) {
                for (app.media3.RequestHeader header : headers) {
                    httpHeaders.add(new com.dalmera.extractorlibstatic.net.HttpHeader(header.getKey(), header.getValue()));
                }
            }
            request.setHeaders(httpHeaders);
            com.dalmera.extractorlibstatic.net.HttpResponse response =
                    com.dalmera.extractorlibstatic.ExtractorLibInitiator.getCommunicator().request(request, false);
            return response != null && response.isSuccessful();
        }
    }

    public static class StringUtils {
        public static boolean isEmpty(CharSequence value) {
            return value == null || value.length() == 0;
        }

        /**
         * True when any one of the values is null or empty.
         */
        public static boolean isEmpty(String ... values) {
            if (values == null || values.length == 0) {
                return true;
            }
            for (String value : values) {
                if (TextUtils.isEmpty(value)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isAnyEmpty(String ... values) {
            return StringUtils.isEmpty(values);
        }

        public static boolean isNotEmpty(String value) {
            return !TextUtils.isEmpty(value);
        }

        public static boolean isNullOrEmpty(String value) {
            return TextUtils.isEmpty(value);
        }

        public static boolean isBlank(String value) {
            return value == null || value.trim().length() == 0;
        }

        public static boolean isInvalidValue(String value) {
            return StringUtils.isInvalid(value);
        }

        public static boolean isAnyInvalid(String[] values) {
            return StringUtils.isInvalid(values);
        }

        public static boolean areEqual(String first, String second) {
            return StringUtils.isEqual(first, second);
        }

        public static boolean equal(String first, String second) {
            return StringUtils.isEqual(first, second);
        }

        public static boolean equalsNullSafe(String first, String second) {
            return StringUtils.isEqual(first, second);
        }

        public static boolean isSameString(String first, String second) {
            return StringUtils.isEqual(first, second);
        }

        public static boolean equalsIgnoreCase(String first, String second) {
            return first == null ? second == null : first.equalsIgnoreCase(second);
        }

        /**
         * An empty value, or one equal to the other, counts.
         */
        public static boolean isEmptyOrEqual(String value, String other) {
            return TextUtils.isEmpty(value) || value.equals(other);
        }

        public static boolean equalsAny(String value, String ... candidates) {
            if (candidates == null) {
                return false;
            }
            for (String candidate : candidates) {
                if (StringUtils.isEqual(value, candidate)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean equalsAnyOf(String value, String ... candidates) {
            return StringUtils.equalsAny(value, candidates);
        }

        public static boolean isOneOf(String value, String ... candidates) {
            return StringUtils.equalsAny(value, candidates);
        }

        /**
         * Case-insensitive: true when the value equals any of the candidates.
         */
        public static boolean matchesAny(String value, String ... candidates) {
            if (value == null || candidates == null) {
                return false;
            }
            for (String candidate : candidates) {
                if (value.equalsIgnoreCase(candidate)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean matchesAny(String[] patterns, String value) {
            return value != null && StringUtils.matchesAnyPattern(patterns, value);
        }

        public static boolean endsWithAny(String value, String ... suffixes) {
            if (value == null || suffixes == null) {
                return false;
            }
            for (String suffix : suffixes) {
                if (suffix != null && value.endsWith(suffix)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isLong(String value) {
            try {
                Long.parseLong(value);
                return true;
            }
            catch (NumberFormatException numberFormatException) {
                return false;
            }
        }

        public static int parseIntSafe(String value) {
            return StringUtils.parseIntOrDefault(value, 0);
        }

        public static int parsePort(String value) {
            return StringUtils.parseIntOrDefault(value, -1);
        }

        public static long parseLong(String value) {
            return StringUtils.parseLongOrDefault(value, 0L);
        }

        public static long parseLong(String value, long defaultValue) {
            return StringUtils.parseLongOrDefault(value, defaultValue);
        }

        public static float parseFloat(String value) {
            try {
                return Float.parseFloat(value);
            }
            catch (NumberFormatException | NullPointerException exception) {
                return 0.0f;
            }
        }

        public static double parseDouble(String value, double defaultValue) {
            try {
                return Double.parseDouble(value);
            }
            catch (NumberFormatException | NullPointerException exception) {
                return defaultValue;
            }
        }

        public static String toHexString(int color, boolean withHash) {
            return StringUtils.formatColor(color, withHash);
        }

        public static String hash(String input) {
            return StringUtils.md5(input);
        }

        public static String hashString(String input) {
            return StringUtils.md5(input);
        }

        /**
         * Returns 40 lowercase hex chars; if SHA-1 is missing, the input itself is returned.
         */
        public static String sha1(String input) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                messageDigest.update(input.getBytes());
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : messageDigest.digest()) {
                    stringBuilder.append(Integer.toString((b & 255) + 256, 16).substring(1));
                }
                return stringBuilder.toString();
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                noSuchAlgorithmException.printStackTrace();
                return input;
            }
        }

        public static String truncate(String value, int maxLength) {
            return StringUtils.truncate(value, maxLength, false);
        }

        /**
         * Cuts the value to maxLength chars; with ellipsis the cut value ends in "...".
         */
        public static String truncate(String value, int maxLength, boolean ellipsis) {
            if (value == null || value.length() <= maxLength) {
                return value;
            }
            if (ellipsis && maxLength > 3) {
                return value.substring(0, maxLength - 3) + "...";
            }
            return value.substring(0, maxLength);
        }

        /**
         * Trimmed and lower case; null becomes "".
         */
        public static String normalize(String value) {
            return value == null ? "" : value.trim().toLowerCase(Locale.US);
        }

        /**
         * Drops the scheme, a leading "www." and a trailing "/", so that two spellings of one
         * link compare equal.
         */
        public static String normalizeUrl(String url) {
            if (url == null) {
                return "";
            }
            String normalized = url.trim().replaceFirst("^(?i)https?://", "").replaceFirst("^(?i)www\\.", "");
            while (normalized.endsWith("/")) {
                normalized = normalized.substring(0, normalized.length() - 1);
            }
            return normalized;
        }

        public static String urlDecode(String value) {
            if (value == null) {
                return null;
            }
            try {
                return URLDecoder.decode(value, "UTF-8");
            }
            catch (Exception exception) {
                return value;
            }
        }

        /**
         * The last path segment of a URL, without its query or fragment.
         */
        public static String getFileName(String url) {
            if (url == null) {
                return null;
            }
            String path = url;
            int cut = path.indexOf('?');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            cut = path.indexOf('#');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /**
         * A file name made from any text: the MD5 of the text, so one text always maps to the
         * same name.
         */
        public static String toFileName(String value) {
            return StringUtils.md5(StringUtils.nullToEmpty(value));
        }

        /**
         * Reads value as a number written in the given alphabet (its length is the base) and
         * returns it in decimal. The target alphabet, when given, replaces the decimal digits.
         */
        public static String convertBaseToDecimal(String value, String targetAlphabet, String alphabet) {
            BigInteger base = BigInteger.valueOf(alphabet.length());
            BigInteger result = BigInteger.ZERO;
            for (int i = 0; i < value.length(); i++) {
                result = result.multiply(base).add(BigInteger.valueOf(alphabet.indexOf(value.charAt(i))));
            }
            if (targetAlphabet == null) {
                return result.toString();
            }
            return StringUtils.toBaseString(result.longValue(), null, targetAlphabet);
        }

        /**
         * Writes value in the given alphabet, whose length is the base. The source alphabet, when
         * given, is ignored: value is already a number.
         */
        public static String toBaseString(long value, String sourceAlphabet, String alphabet) {
            int base = alphabet.length();
            if (value == 0) {
                return String.valueOf(alphabet.charAt(0));
            }
            StringBuilder stringBuilder = new StringBuilder();
            while (value > 0) {
                stringBuilder.append(alphabet.charAt((int)(value % base)));
                value /= base;
            }
            return stringBuilder.reverse().toString();
        }

        /**
         * Exact, case-sensitive match against each candidate. An invalid value (see isInvalid) or
         * no candidates gives false.
         */
        public static boolean containsAny(String value, String ... candidates) {
            if (!StringUtils.isInvalid(value) && candidates != null && candidates.length != 0) {
                int index = 0;
                int count = candidates.length;
                do {
                    if (index >= count) break;
                    String candidate = candidates[index];
                    if (StringUtils.isEqual(candidate, value)) {
                        return true;
                    }
                    ++index;
                } while (true);
                return false;
            }
            return false;
        }

        public static String formatColor(int color, boolean withHash) {
            // %X prints the int's 32 bits unsigned, so -16711936 (0xFF00FF00) becomes "#FF00FF00";
            // eight digits keep the alpha byte.
            return String.format(withHash ? "#%08X" : "%08X", -1 & color);
        }

        public static boolean isEqual(String first, String second) {
            return first == null ? second == null : first.equals(second);
        }

        /**
         * True if no values are given or if any one is empty, "INVALID" (exact case), or "unknown"
         * or "null" in any case. Every value must pass for the result to be false.
         */
        public static boolean isInvalid(String ... values) {
            boolean invalid = values == null || values.length == 0;
            if (invalid) {
                return true;
            }
            int count = values.length;
            int index = 0;
            while (index < count) {
                String value = values[index];
                invalid = TextUtils.isEmpty(value) || value.equals("INVALID") || value.equalsIgnoreCase("unknown") || value.equalsIgnoreCase("null");
                if (invalid) {
                    return true;
                }
                ++index;
            }
            return false;
        }

        /**
         * Each pattern must match the whole value, and patterns are compiled again on every call.
         */
        public static boolean matchesAnyPattern(String[] patterns, String value) {
            if (patterns == null || patterns.length == 0) {
                return false;
            }
            int index = 0;
            int count = patterns.length;
            while (index < count) {
                String pattern = patterns[index];
                if (Pattern.compile(pattern).matcher(value).matches()) {
                    return true;
                }
                ++index;
            }
            return false;
        }

        public static int parseInt(String value) {
            return StringUtils.parseIntOrDefault(value, 0);
        }

        /**
         * Null, blank, non-numeric and out-of-range input all return defaultValue, because
         * parseInt throws NumberFormatException for each.
         */
        public static int parseIntOrDefault(String value, int defaultValue) {
            try {
                defaultValue = Integer.parseInt(value);
            }
            catch (NumberFormatException numberFormatException) {
                // keep the default value
            }
            return defaultValue;
        }

        /**
         * Same rule as parseIntOrDefault, over the long range.
         */
        public static long parseLongOrDefault(String value, long defaultValue) {
            try {
                defaultValue = Long.parseLong(value);
            }
            catch (NumberFormatException numberFormatException) {
                // keep the default value
            }
            return defaultValue;
        }

        /**
         * Returns 64 lowercase hex chars. getBytes uses the platform default charset. Without
         * SHA-256 the input comes back unhashed.
         */
        public static String sha256(String input) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(input.getBytes());
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = messageDigest.digest();
                int index = 0;
                int count = digest.length;
                do {
                    if (index >= count) {
                        return stringBuffer.toString();
                    }
                    // Adding 256 forces three hex digits, so substring(1) keeps a leading zero:
                    // 0x05 -> 261 -> "105" -> "05".
                    stringBuffer.append(Integer.toString((digest[index] & 255) + 256, 16).substring(1));
                    ++index;
                } while (true);
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                noSuchAlgorithmException.printStackTrace();
                return input;
            }
        }

        /**
         * Returns the longest prefix whose default-charset encoding fits in maxBytes; for maxBytes
         * 10 the search starts at 2 chars. A string already within the limit is returned
         * unchanged.
         */
        public static String truncateToBytes(String value, int maxBytes) {
            if (value.getBytes().length > maxBytes) {
                int length = value.length();
                // a char takes at most 4 bytes, so shorter prefixes always fit
                for (int end = (int)((float)maxBytes / 4.0f); end <= length; ++end) {
                    if (value.substring(0, end).getBytes().length > maxBytes) {
                        return value.substring(0, end - 1);
                    }
                }
            }
            return value;
        }

        /**
         * Returns 32 lowercase hex chars using the same digit trick as sha256; if MD5 is missing,
         * the input itself is returned.
         */
        public static String md5(String input) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(input.getBytes());
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = messageDigest.digest();
                for (byte b : digest) {
                    stringBuffer.append(Integer.toString((b & 255) + 256, 16).substring(1));
                }
                return stringBuffer.toString();
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                noSuchAlgorithmException.printStackTrace();
                return input;
            }
        }

        /**
         * Unlike md5, this returns null when MD5 is missing, since there is no input string to
         * fall back to.
         */
        public static String md5Bytes(byte[] data) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(data);
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = messageDigest.digest();
                int index = 0;
                int count = digest.length;
                while (index < count) {
                    stringBuffer.append(Integer.toString((digest[index] & 255) + 256, 16).substring(1));
                    ++index;
                }
                return stringBuffer.toString();
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                noSuchAlgorithmException.printStackTrace();
                return null;
            }
        }

        public static String nullToEmpty(String value) {
            String result = value;
            if (TextUtils.isEmpty(value)) {
                result = "";
            }
            return result;
        }

        /**
         * The text encoded for a URL query (UTF-8), or null when it can't be.
         */
        public static String urlEncode(String text) {
            try {
                return java.net.URLEncoder.encode(text, "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static class YoutubeUrls {
        public static String getThumbnailUrl(String videoId) {
            return "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg";
        }

        public static String channelUrl(String user) {
            return "https://www.youtube.com/user/" + user;
        }

        public static String videoUrl(String videoId) {
            return "https://www.youtube.com/watch?v=" + videoId;
        }
    }

    public static class Digests {
        /**
         * Reads the file in 1 KB chunks. Any failure, such as a missing file or a read error,
         * returns an empty string rather than null.
         */
        public static String fileMd5(String path) {
            StringBuffer stringBuffer = new StringBuffer("");
            FileInputStream fileInputStream = null;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                fileInputStream = new FileInputStream(path);
                byte[] chunk = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(chunk);
                    if (read == -1) {
                        break;
                    }
                    messageDigest.update(chunk, 0, read);
                }
                byte[] digest = messageDigest.digest();
                for (byte b : digest) {
                    stringBuffer.append(Integer.toString((b & 255) + 256, 16).substring(1));
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                AppUtils.closeQuietly(fileInputStream);
            }
            return stringBuffer.toString();
        }

        /**
         * Only touches files directly in the app's private files directory; a missing file is
         * ignored.
         */
        public static void deleteFile(Context context, String name) {
            File file = new File(context.getFilesDir(), name);
            if (file.exists()) {
                file.delete();
            }
        }

        public static String readText(File file) {
            return Digests.readLines(file, 0);
        }

        // Reads a Bundle stored by writeBundle; the file is deleted afterwards.
        public static Bundle readBundle(Context context, String name) {
            File file = new File(context.getFilesDir(), name);
            if (!file.exists()) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                Parcel parcel = Parcel.obtain();
                int size = (int)fileInputStream.getChannel().size();
                byte[] data = new byte[size];
                fileInputStream.read(data, 0, size);
                parcel.unmarshall(data, 0, size);
                // unmarshall leaves the position at the end of the data, so it must be rewound
                // before readBundle.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle(context.getClassLoader());
                bundle.putAll(bundle);
                parcel.recycle();
                return bundle;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
            finally {
                AppUtils.closeQuietly(fileInputStream);
                // Deletion runs in finally, so an unreadable or corrupt file is removed too, and a
                // second read returns null.
                file.delete();
            }
        }

        /**
         * maxLines <= 0 reads the whole file. Every line, including the last, gets a trailing
         * "\n", and on a read error the text read so far is returned.
         */
        public static String readLines(File file, int maxLines) {
            StringBuilder stringBuilder = new StringBuilder();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
                int lineCount = 0;
                do {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                    lineCount++;
                } while (maxLines <= 0 || lineCount < maxLines);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                AppUtils.closeQuietly(fileInputStream);
            }
            return stringBuilder.toString();
        }

        /**
         * Writes on a new thread and returns at once, so a readBundle right after may find no file
         * or a partly written one. An existing file with the same name is overwritten.
         */
        public static void writeBundle(final Context context, final Bundle bundle, final String name) {
            new Thread(new Runnable(){
                @Override
                public void run() {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(new File(context.getFilesDir(), name));
                        Parcel parcel = Parcel.obtain();
                        parcel.writeBundle(bundle);
                        fileOutputStream.write(parcel.marshall());
                        fileOutputStream.flush();
                        parcel.recycle();
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                    finally {
                        AppUtils.closeQuietly(fileOutputStream);
                    }
                }
            }).start();
        }


        /**
         * The last count segments of a path, joined with "/": "/a/b/c.srt" and 2 give "b/c.srt".
         */
        public static String takeLastSegments(String path, int count) {
            String[] segments = path.split("/");
            StringBuilder builder = new StringBuilder();
            for (int i = Math.max(0, segments.length - count); i < segments.length; i++) {
                if (builder.length() > 0) {
                    builder.append('/');
                }
                builder.append(segments[i]);
            }
            return builder.toString();
        }
    }

    public static class LogUtils {
        private static final String TAG = "AppUtils";

        public static void logDebug(String tag, String message) {
            Log.d(tag, String.valueOf(message));
        }

        public static void logInfo(String message) {
            Log.i(TAG, String.valueOf(message));
        }

        public static void writeInfo(String message) {
            Log.i(TAG, String.valueOf(message));
        }

        public static void logError(Throwable throwable, String message) {
            Log.e(TAG, String.valueOf(message), throwable);
        }
    }

    public static class CollectionUtils {
        public static boolean isEmpty(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }

        public static boolean isNullOrEmpty(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }

        /**
         * Sorts the list in place, then drops every element equal to one before it.
         */
        public static <T> void sortDistinct(List<T> list, Comparator<? super T> comparator) {
            if (list == null || list.size() < 2) {
                return;
            }
            Collections.sort(list, comparator);
            List<T> seen = new ArrayList<>();
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (seen.contains(item)) {
                    iterator.remove();
                }
                else {
                    seen.add(item);
                }
            }
        }
    }

    /**
     * The app's own version code.
     */
    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * Opens the app's Facebook page in the Facebook app; throws ActivityNotFoundException when it
     * isn't installed.
     */
    public static void openFacebookPage(Context context) {
        openUrlWithFlags("fb://facewebmodal/f?href=" + context.getString(com.dalmera.rubbit.R.string.hp), context,
                Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Settings kept after their first read (download only over Wi-Fi, speed in bytes); the
    // settings' setters drop the kept value so the next read sees the change.
    private static volatile Boolean firstFlag;
    private static volatile Boolean deviceFlag;

    public static void resetFirstFlag() {
        firstFlag = null;
    }

    public static void resetDeviceFlag() {
        deviceFlag = null;
    }

    /**
     * Two signed-in users are the same when both are missing, or both have the same e-mail and
     * channel id.
     */
    public static boolean areSameUsers(UserProfile first, UserProfile second) {
        if (first == null || second == null) {
            return first == second;
        }
        return TextUtils.equals(first.getEmail(), second.getEmail())
                && TextUtils.equals(first.getChannelId(), second.getChannelId());
    }

    /**
     * Adds the values the app's own pages read: the app's version and the device's language,
     * country and SDK level. An address that can't be parsed comes back unchanged.
     */
    public static String appendClientParams(Context context, String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getScheme() == null) {
            return url;
        }
        Locale locale = Locale.getDefault();
        String versionName = getVersionName(context);
        Uri.Builder builder = uri.buildUpon();
        if (versionName != null) {
            builder.appendQueryParameter("appVersion", versionName);
        }
        return builder.appendQueryParameter("lang", locale.getLanguage())
                .appendQueryParameter("country", locale.getCountry())
                .appendQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT))
                .build().toString();
    }

    /**
     * Opens the app's web site in the browser.
     */
    public static void openHomePage(Context context) {
        openUrl("https://www.appsite.example", context);
    }

    /**
     * Closes every screen of the app's task.
     */
    public static void exitApplication(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * The colours the ad views take from the app's theme: primary and accent colour (the accent is
     * also their text and button colour), and whether the theme is dark.
     */
    public static ThemeStyle getClientConfig(Context context) {
        TypedValue value = new TypedValue();
        int primary = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : Color.DKGRAY;
        int accent = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
                ? value.data : primary;
        boolean dark = (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        return new ThemeStyle(primary, accent, dark, Color.WHITE, 0xff121212, 0xde000000, Color.WHITE, accent);
    }

    /**
     * Tints a spinner's indeterminate drawable.
     */
    public static void setCircularProgressColor(ProgressBar progressBar, int color) {
        if (progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Tints a spinner with its theme's accent colour.
     */
    public static void styleCircularProgress(ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        TypedValue value = new TypedValue();
        if (progressBar.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            setCircularProgressColor(progressBar, value.data);
        }
    }

    /**
     * Joins the values with the separator, {100, 200} and "," giving "100,200"; null gives "".
     */
    public static String joinLongs(long[] values, String separator) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Fresh Glide options for a one-off image load.
     */
    public static com.bumptech.glide.request.RequestOptions createImageOptions() {
        return new com.bumptech.glide.request.RequestOptions();
    }

    /**
     * A file: URI of the document's file.
     */
    public static Uri getFileUri(app.file.DocumentFile file) {
        return Uri.fromFile(file.getFile());
    }

    /**
     * True for a WebVTT subtitle path.
     */
    public static boolean isWebVtt(String path) {
        return path != null && path.toLowerCase(Locale.US).endsWith(".vtt");
    }

    /**
     * True for a subtitle path of the JSON kind that carries font sizes (".bcc").
     */
    public static boolean isFontSizeUrl(String path) {
        return path != null && path.toLowerCase(Locale.US).endsWith(".bcc");
    }

    /**
     * The copy of a playlist item's stream kept in the app's cache folder, named after its link.
     */
    public static app.file.DocumentFile createAdLoader(Activity activity, app.playlist4.PlaylistState.PlaylistItem item) {
        return new app.file.DocumentFile(activity.getCacheDir(), StringUtils.toFileName(item.getName()));
    }

    /**
     * True when the playlist group is missing or has no items to play.
     */
    public static boolean isEmptyResult(app.playlist4.PlaylistState.PlaylistGroup group) {
        return group == null || isEmpty(group.getItems());
    }

    /**
     * Columns of a list grid: the screen width over 200dp, at least 2.
     */
    public static int getSpanCount(Context context) {
        return Math.max(2, DisplayUtils.getScreenWidth(context) / DisplayUtils.dpToPx(200.0F));
    }

    /**
     * Whether a feature with a network setting may run now: 0 off, 1 only over Wi-Fi, 2 on.
     */
    public static boolean isConnectionAllowed(Context context, int mode) {
        switch (mode) {
            case 1:
                return NetworkUtils.isNetworkType(context, 6);
            case 2:
                return true;
            default:
                return false;
        }
    }


    /**
     * Gives the view a rounded rectangle of the given corner radius, filled with color. With
     * keepPadding the view's padding survives the change of background.
     */
    public static void setRoundedBackground(android.view.View view, int radius, int color, boolean keepPadding) {
        setBackgroundKeepingPadding(view, roundedDrawable(radius, color), keepPadding);
    }

    /**
     * Like setRoundedBackground, with pressedColor while the view is pressed and color otherwise.
     */
    public static void setRoundedStateBackground(android.view.View view, int radius, int color, int pressedColor, boolean keepPadding) {
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, roundedDrawable(radius, pressedColor));
        states.addState(new int[0], roundedDrawable(radius, color));
        setBackgroundKeepingPadding(view, states, keepPadding);
    }

    private static Drawable roundedDrawable(int radius, int color) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    private static void setBackgroundKeepingPadding(android.view.View view, Drawable drawable, boolean keepPadding) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        if (keepPadding) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Tints a horizontal progress bar, its bar and its indeterminate form, with the accent colour.
     */
    public static void styleProgressBarDefault(android.widget.ProgressBar progressBar) {
        android.content.res.ColorStateList accent = android.content.res.ColorStateList.valueOf(
                theming.ThemeUtils.getAccentColor(progressBar.getContext()));
        progressBar.setProgressTintList(accent);
        progressBar.setIndeterminateTintList(accent);
    }

    /**
     * Asks the system's speech recogniser for a spoken query; the text comes back to the
     * activity's onActivityResult under requestCode. Nothing happens when no recogniser exists.
     */
    public static void startVoiceRecognition(Activity activity, int requestCode) {
        Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Height of the view LayoutHelper.anchorView placed beside the list for loc 2 (below) or 3
     * (above): the parent's other child. 0 for loc 1 or when there is none.
     */
    public static int getSiblingHeight(int loc, View list) {
        if (loc == 1 || list == null) {
            return 0;
        }
        View target = list;
        android.view.ViewParent parent = target.getParent();
        if (parent instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            target = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != target && child.getVisibility() == View.VISIBLE) {
                return child.getHeight();
            }
        }
        return 0;
    }

    /**
     * The activity on screen, as the extractor library sees it: the one whose content view the app
     * hands out as its container. Null when the app shows none.
     */
    public static Activity getCurrentActivity() {
        com.dalmera.extractorlibstatic.Communicator communicator =
                com.dalmera.extractorlibstatic.ExtractorLibInitiator.getCommunicator();
        android.view.ViewGroup container = communicator == null ? null : communicator.getContainer();
        Context context = container == null ? null : container.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Where plugin downloads are written while they run, one file per plugin key.
     */
    public static String getTempPluginDir(Context context) {
        return new java.io.File(context.getCacheDir(), "plugin_temp").getAbsolutePath();
    }

    /**
     * Where finished plugin files (the update APK under its complete key) are kept for the
     * installer, in external storage when there is some.
     */
    public static String getTempPluginPath(Context context) {
        java.io.File root = context.getExternalCacheDir();
        return new java.io.File(root != null ? root : context.getCacheDir(), "plugins").getAbsolutePath();
    }

    /**
     * The download packet of the app update the config describes. A silent download is marked
     * verified: it shows no card, notification or toast.
     */
    public static plugin.PluginInfo buildUpdateParams(app.extractor3.UpdateInfo updateInfo, boolean silently) {
        plugin.PluginInfo pluginInfo = new plugin.PluginInfo();
        pluginInfo.packageName = "update";
        pluginInfo.name = "rubbit.apk";
        pluginInfo.pluginId = updateInfo.getVersionInt();
        pluginInfo.versionName = updateInfo.getVersionName();
        pluginInfo.url = updateInfo.getUpdateLink();
        pluginInfo.backupUrl = updateInfo.getAlternateUpdateLink();
        pluginInfo.checksum = updateInfo.getChecksum();
        pluginInfo.verified = silently;
        if (!silently) {
            pluginInfo.maxVersionCode = com.dalmera.rubbit.R.string.l8;
            pluginInfo.targetVersionCode = com.dalmera.rubbit.R.string.tg;
        }
        return pluginInfo;
    }

    /**
     * Deletes the files in dir whose names contain one of the keywords, except those named in keep.
     */
    public static void filterTracksByKeywords(Context context, app.file.DocumentFile dir, String[] keywords, String[] keep) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        java.util.List<String> kept = java.util.Arrays.asList(keep);
        for (app.file.DocumentFile file : dir.listDocuments()) {
            if (kept.contains(file.getName())) {
                continue;
            }
            for (String keyword : keywords) {
                if (file.getName().contains(keyword)) {
                    file.deleteQuietly();
                    break;
                }
            }
        }
    }

    /**
     * Writes the gunzipped content of source to target; false on any failure.
     */
    public static boolean gunzipToFile(app.file.DocumentFile source, app.file.DocumentFile target) {
        try (java.io.InputStream in = new java.util.zip.GZIPInputStream(new java.io.FileInputStream(source.getFile()));
             java.io.OutputStream out = new java.io.FileOutputStream(target.getFile())) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tints a horizontal progress bar, its bar and its indeterminate form.
     */
    public static void setHorizontalProgressColor(ProgressBar progressBar, int color) {
        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(color));
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * The store build's restriction, as the channel shelves read it: sites and content for adults
     * are left out.
     */
    public static boolean isPluginInstalled(Context context) {
        return app.playstore.PlayStoreOpener.getInstance().isInstalled(context)
                && !app.playstore.PlayStoreOpener.getInstance().isStoreUnavailable(context);
    }


    /**
     * Puts the whole app in the night mode the user picked. force sets it even when it is already
     * the default, as after the settings were cleared.
     */
    public static void applyAppTheme(Context context, boolean force) {
        int mode = ThemeUtils.isNightMode(context)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (force || AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    /**
     * Drops the cached pages of the general cache (home sections and feeds), so they are loaded
     * again, as after a change of account or language.
     */
    public static void clearCachedSections() {
        new CacheManager(false).clear();
    }

    /**
     * Drops the cached home page, so the next home load asks the site again.
     */
    public static void clearHomeCache(Context context) {
        new CacheManager(false).removeByKey("key_yt_home_page");
    }

    /**
     * Gives the screen's entry in the recent apps list the theme's primary colour.
     */
    public static void applyTaskDescription(Activity activity) {
        int color = ThemeUtils.getPrimaryColor(activity);
        activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, color | 0xff000000));
    }

    public static String[] getStrings(Context context, int... ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = context.getString(ids[i]);
        }
        return strings;
    }

    /**
     * True on ARM processors with the NEON instructions: every 64-bit ARM one and the ARMv7 ones
     * Android runs on.
     */
    public static boolean supportsNeon(Context context) {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm64") || abi.equals("armeabi-v7a")) {
                return true;
            }
        }
        return false;
    }
    /**
     * The download folder the site with this id uses, starting from location.
     */
    public static String resolveString(Context context, String siteId, String location) {
        return new app.config2.ConfigLoader(context, new extractor.download.IeCopyrightArgument(siteId, location))
                .executeSync().getSuccess().getDownloadDialogOptions().getFinalDownloadLocation();
    }

    /**
     * Tints a horizontal progress bar's progress with its theme's accent colour.
     */
    public static void styleHorizontalProgress(ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        TypedValue value = new TypedValue();
        if (progressBar.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            progressBar.setProgressTintList(ColorStateList.valueOf(value.data));
        }
    }

    /**
     * The callback for an ffmpeg job run in place: it reports the job's start and end to the
     * running-job count.
     */
    public static ffmpeg.task.FfmpegTask.TaskCallback createDownloadCallback() {
        return new ffmpeg.task.FfmpegTask.TaskCallback() {
            @Override
            public void onStart(ffmpeg.task.FfmpegTask task) {
                app.download.DownloadManager2.getInstance().onTaskStarted();
            }

            @Override
            public void onComplete(ffmpeg.task.FfmpegTask task) {
                app.download.DownloadManager2.getInstance().onTaskFinished();
            }

            @Override
            public void onError(ffmpeg.task.FfmpegTask task, String name) {
                app.download.DownloadManager2.getInstance().onTaskFinished();
            }
        };
    }

    /**
     * A cover's width in pixels and its aspect ratio for this screen, from rows
     * {minScreenWidthDp, widthDp[, ratio]}: the last row the screen is wide enough for wins; a row
     * without a ratio keeps the one before it. With no fitting row the defaults stay.
     */
    public static float[] pickSize(float[][] sizes, int defaultWidth, float defaultRatio) {
        float width = 0;
        float ratio = 0;
        android.util.DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenWidthDp = (int) (metrics.widthPixels / metrics.density);
        if (sizes != null) {
            for (float[] row : sizes) {
                if (row == null || row.length < 2) {
                    continue;
                }
                if (screenWidthDp >= (int) row[0]) {
                    width = row[1];
                    if (row.length == 3) {
                        ratio = row[2];
                    }
                }
            }
        }
        return new float[]{width == 0 ? defaultWidth : DisplayUtils.dp(width), ratio == 0 ? defaultRatio : ratio};
    }

    /**
     * Opens the mail app to ask support for a site the app doesn't offer yet; a toast says when no
     * mail app takes it.
     */
    public static void sendNewSiteRequest(Context context) {
        if (!sendEmail(context, "Site request", "", context.getString(com.dalmera.rubbit.R.string.s_))) {
            app.adapter5.ToastUtils.showShort(context, com.dalmera.rubbit.R.string.b_);
        }
    }


    private static final List<app.playlist4.VideoPlayerView.SpeedOption> PLAYBACK_SPEEDS = java.util.Arrays.asList(
            new app.playlist4.VideoPlayerView.SpeedOption(0.5f, "0.5x"),
            new app.playlist4.VideoPlayerView.SpeedOption(0.75f, "0.75x"),
            new app.playlist4.VideoPlayerView.SpeedOption(1f, "1x"),
            new app.playlist4.VideoPlayerView.SpeedOption(1.25f, "1.25x"),
            new app.playlist4.VideoPlayerView.SpeedOption(1.5f, "1.5x"),
            new app.playlist4.VideoPlayerView.SpeedOption(2f, "2x"));

    public static Collection<app.playlist4.VideoPlayerView.SpeedOption> getPlaybackSpeeds() {
        return PLAYBACK_SPEEDS;
    }

    /**
     * Download only over Wi-Fi, read once from the settings and kept until resetFirstFlag.
     */
    public static boolean isFlagEnabled() {
        Boolean flag = firstFlag;
        if (flag == null) {
            firstFlag = flag = app.settings3.AppPreferences.isDownloadOnlyOverWifi();
        }
        return flag;
    }

    /**
     * Download speed shown in bytes, read once from the settings and kept until resetDeviceFlag.
     */
    public static boolean isSecondFlagEnabled() {
        Boolean flag = deviceFlag;
        if (flag == null) {
            deviceFlag = flag = app.settings3.AppPreferences.isShowDownloadSpeedInBytes();
        }
        return flag;
    }

    /**
     * True when a site with this id is in the list.
     */
    public static boolean containsPluginName(List<app.extractor3.SiteConfig> sites, String siteId) {
        if (sites == null || siteId == null) {
            return false;
        }
        for (app.extractor3.SiteConfig site : sites) {
            if (siteId.equals(site.getSiteId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The premium check is due when the premium companion app is installed.
     */
    public static boolean isUpdateDue(Context context) {
        return isPackageInstalled(context, com.dalmera.rubbit.appinit.config.models.AppConfig.getPremiumPackageName());
    }

    /**
     * The update prompt is offered again once a day has passed since it was last shown.
     */
    public static boolean isUpdateCheckDue(Context context) {
        return System.currentTimeMillis() - app.settings3.AppPreferences.getUpdateDialogShownOnMillis() >= 24L * 60 * 60 * 1000;
    }

    /**
     * Marks the theme as changed now, so open screens made before it are recreated on resume.
     */
    public static void notifyThemeChanged() {
        theming.ThemeUtils.edit(app.settings3.AppPreferences.getContext()).apply();
    }

    /**
     * Opens a link that an ad or a list item hands over, in the app that takes it, from the app's
     * context.
     */
    public static void openLink(String url) {
        openUrl(url, app.settings3.AppPreferences.getContext());
    }

    /**
     * The list row that shows an ad (view type 999): the ad row layout, its container looked up
     * through actions.
     */
    public static ui.holder.ItemViewHolder createViewHolder(android.view.ViewGroup parent, ui.holder.ItemViewHolder.ItemActions actions) {
        return new ui.holder.ItemViewHolder(android.view.LayoutInflater.from(parent.getContext())
                .inflate(com.dalmera.rubbit.R.layout.fa, parent, false), actions);
    }


    /**
     * True while the ffmpeg plugin is being downloaded.
     */
    public static boolean hasFfmpegPlugin() {
        return ffmpeg.install.FfmpegHelper.isDownloading();
    }

    /**
     * Progress in percent of the running ffmpeg plugin download, 0 when none runs.
     */
    public static float getFfmpegVersion() {
        if (com.dalmera.rubbit.plugindownloader.PluginDownloadService.tasks != null) {
            for (plugin.PluginDownloader downloader : com.dalmera.rubbit.plugindownloader.PluginDownloadService.tasks) {
                if (downloader.plugin.packageName.equals("ffmpeg")) {
                    return downloader.plugin.getProgress();
                }
            }
        }
        return 0;
    }

    public static List<android.util.Pair<String, String>> toPairList(List<app.media3.RequestHeader> headers) {
        List<android.util.Pair<String, String>> pairs = new ArrayList<>();
        if (headers != null) {
            for (app.media3.RequestHeader header : headers) {
                pairs.add(new android.util.Pair<>(header.getKey(), header.getValue()));
            }
        }
        return pairs;
    }

    public static List<com.dalmera.extractorlibstatic.net.HttpHeader> toHttpHeaders(List<app.media3.RequestHeader> headers) {
        List<com.dalmera.extractorlibstatic.net.HttpHeader> httpHeaders = new ArrayList<>();
        if (headers != null) {
            for (app.media3.RequestHeader header : headers) {
                httpHeaders.add(new com.dalmera.extractorlibstatic.net.HttpHeader(header.getKey(), header.getValue()));
            }
        }
        return httpHeaders;
    }

    /**
     * The subtitle in the language last chosen as default, null when there is none.
     */
    public static app.media3.Subtitle findMatchingItem(List<app.media3.Subtitle> subtitles) {
        android.util.Pair<String, String> params = app.settings3.AppPreferences.getDefaultSubParams();
        if (params == null || params.second == null || subtitles == null) {
            return null;
        }
        for (app.media3.Subtitle subtitle : subtitles) {
            if (params.second.equals(subtitle.getLanguageCode())) {
                return subtitle;
            }
        }
        return null;
    }


    /**
     * True when the site the task's file came from restricts playing and sharing it outside the app.
     */
    public static boolean canOpenStream(Context context, app.download.task.RubbitTask task) {
        app.model5.SiteInfo info = app.download.task.DownloadTaskUtils.getStreamUrl(task);
        return info != null && canPlay(context, info);
    }

    /**
     * True when the file is played in the app's own player: the site's download settings restrict
     * playback of its files to the app. False for a file from no site (a general download), which
     * opens in another app.
     */
    public static boolean canPlay(Context context, app.model5.SiteInfo info) {
        if (info == null) {
            return false;
        }
        return new app.config2.ConfigLoader(context, new extractor.download.IeCopyrightArgument(info.getId(), null))
                .executeSync().getSuccess().getDownloadedFileOptions().isRestrictedPlaybackMode();
    }

    /**
     * The message an extraction error shows in the results list.
     */
    public static int getStatusMessageRes(com.dalmera.extractorplugin.internal.model.ExtractionError error) {
        return app.taskcheck.TaskErrorMapper.toPreferredError(error).getMessageResId();
    }

    /**
     * True when trying again may help: the error row offers its reload button.
     */
    public static boolean isActiveStatus(com.dalmera.extractorplugin.internal.model.ExtractionError error) {
        return app.taskcheck.TaskErrorMapper.toPreferredError(error).isRetryable();
    }

    /**
     * True when trying again won't help: the error row offers its other action instead.
     */
    public static boolean isDoneStatus(com.dalmera.extractorplugin.internal.model.ExtractionError error) {
        return !app.taskcheck.TaskErrorMapper.toPreferredError(error).isRetryable();
    }

    /**
     * The inline cover sizes from the loaded config's ads section: rows of {minScreenWidthDp,
     * widthDp, ratio}, or null without a config.
     */
    public static float[][] getDeviceSizes() {
        com.dalmera.rubbit.appinit.config.models.AppConfig config = com.dalmera.rubbit.appinit.config.models.AppConfig.getInstance();
        if (config == null || config.getAdsConfig() == null) {
            return null;
        }
        return config.getAdsConfig().getInlineCoverWidthsAndRatios();
    }

    /**
     * Whether a list item's moving preview may load: there is one, and the preview setting allows
     * it on the current connection.
     */
    public static boolean shouldLoadImage(Context context, String previewUrl) {
        return !StringUtils.isEmpty(previewUrl)
                && isConnectionAllowed(context, app.settings3.AppPreferences.getAutoPlayPreviewGif());
    }

    /**
     * With no ad settings in the config, no ad stays held for the next slot.
     */
    public static void handleConfigEmpty(com.dalmera.rubbit.appinit.config.models.AppConfig config) {
        if (config == null || config.getAdsConfig() == null) {
            ads.core.DependencyProvider.getInstance().stats.clearNextAd();
        }
    }

    /**
     * The config's site list reaches the screens that list sites.
     */
    public static void dispatchListItems(com.dalmera.rubbit.appinit.config.models.AppConfig config) {
        if (config != null && config.getExtractorConfig() != null) {
            app.services.SiteChangeNotifier.getInstance().notifyListeners();
        }
    }

    /**
     * The ad-block host list the config names is fetched again. At the app's start the fetcher
     * isn't set up yet, and the list is left to the fetcher's own first use.
     */
    public static void dispatchListItemsSafe(com.dalmera.rubbit.appinit.config.models.AppConfig config) {
        if (config == null || config.getGeneralConfig() == null || config.getGeneralConfig().getAdHostFileConfig() == null) {
            return;
        }
        try {
            app.adblock.HostsFetcher.getInstance().fetch();
        } catch (ExceptionInInitializerError notStarted) {
            // HostsFetcher.init has not run yet.
        }
    }

    /**
     * The placement with this id, as findConfigItem builds it, with the placement's own
     * refresh-on-click setting as its cached flag.
     */
    public static app.media5.PlaybackConfig findDefaultConfigItem(int placementId) {
        com.dalmera.rubbit.appinit.config.models.PlacementConfig placement = findPlacementConfig(placementId);
        return placement == null ? null : findConfigItem(placementId, placement.getRefreshAdOnClick());
    }

    /**
     * Builds the placement with this id from the app config's ads settings and its providers.
     * Returns null when the config holds no such placement, or when the premium version is
     * unlocked, so that no ad is asked for.
     */
    public static app.media5.PlaybackConfig findConfigItem(int placementId, boolean cached) {
        com.dalmera.rubbit.appinit.config.models.PlacementConfig placement = findPlacementConfig(placementId);
        if (placement == null || ads.core.DependencyProvider.getInstance().config.hasActiveAd()) {
            return null;
        }
        com.dalmera.rubbit.appinit.config.models.AdsConfig ads = com.dalmera.rubbit.appinit.config.models.AppConfig.getInstance().getAdsConfig();
        List<app.media5.MediaFormat2> providers = new ArrayList<>();
        if (placement.getProviders() != null) {
            for (com.dalmera.rubbit.appinit.config.models.ProviderConfig provider : placement.getProviders()) {
                providers.add(new app.media5.MediaFormat2(provider.getAdType(), provider.getProviderId(),
                        provider.getSdkPlacementName(), provider.getSdkId(), provider.getCampaignType(),
                        provider.getSdkPlacementId(), provider.getMaxImpressionsForCPA(),
                        provider.getTimeForCPARateCheck(), provider.getInitRequestMinDelay(),
                        provider.getAdFetchTimeout(), provider.getBannerAdPlacementLocation(),
                        provider.getAssetsCachingPolicy(), provider.getBannerAdDisplayType()));
            }
        }
        return new app.media5.PlaybackConfig(placement.getPlacementId(), placement.getShowAfterAppUseTime(),
                ads.getVideoAdOnNetworks(), ads.getFirstVideoAdAfterNNativeAds(), ads.getVideoAdAfterNNativeAds(),
                ads.getProviderFailsPerPlacement(), placement.getShowAfterDownloadsCount(), placement.getDeltaTop(),
                placement.getShowAfterAnyOneRequirement(), placement.getPlaceInEmptyDataset(),
                placement.getNativeAdDisplayTypeForFirstAd(), placement.getNativeAdDisplayType(), cached,
                placement.getRefreshAdAfterTime(), ads.getInlineCoverWidthsAndRatios(), ads.getLargeCoverRatio(),
                ads.getClickInteractionDelay(), ads.getGDPRApplicable(), ads.getSleepOnFailDuration(), null, null,
                null, null, false, ads.getNoFillAdaptiveModeResetDuration(), placement.getRepeatInFeedAfter(),
                ads.getAdExpiryDuration(), placement.getAnimateAppearance(),
                new app.media5.UrlPatterns(compilePattern(ads.getBlacklistGlobal()), compilePattern(ads.getBlacklistTitle()),
                        compilePattern(ads.getBlacklistText()), compilePattern(ads.getBlacklistPackageName())),
                providers);
    }

    private static com.dalmera.rubbit.appinit.config.models.PlacementConfig findPlacementConfig(int placementId) {
        com.dalmera.rubbit.appinit.config.models.AppConfig config = com.dalmera.rubbit.appinit.config.models.AppConfig.getInstance();
        com.dalmera.rubbit.appinit.config.models.AdsConfig ads = config == null ? null : config.getAdsConfig();
        if (ads == null || ads.getPlacementConfigs() == null) {
            return null;
        }
        for (com.dalmera.rubbit.appinit.config.models.PlacementConfig placement : ads.getPlacementConfigs()) {
            if (placement != null && placement.getPlacementId() == placementId) {
                return placement;
            }
        }
        return null;
    }

    private static java.util.regex.Pattern compilePattern(String regex) {
        return TextUtils.isEmpty(regex) ? null : java.util.regex.Pattern.compile(regex);
    }
}
