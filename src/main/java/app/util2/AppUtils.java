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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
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
    }

    public static class NetworkUtils {
        // 3 for LTE, 4 for 3G-class networks, 5 otherwise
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
                    return NetworkUtils.getNetworkClass(context) == 2;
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
    }

    public static class StringUtils {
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
    }

    public static class YoutubeUrls {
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
                Bundle bundle = parcel.readBundle(ClassLoader.getSystemClassLoader());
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
                } while (maxLines <= 0 || lineCount <= maxLines);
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

    }

}
