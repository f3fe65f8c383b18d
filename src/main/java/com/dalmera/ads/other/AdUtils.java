/*
 * Static helpers for an ad layer: screen metrics and dp conversion, empty-value checks, ordering
 * and filtering of ads from stored timestamps and counters, matching the active connection,
 * loading images with Glide, and attaching views. Many helpers read shared state through the
 * DependencyProvider singleton (its context, prefs and contextHelper), so that provider must be
 * set up before they run. shouldFilter combines the frequency cap with the cooldown check, and the
 * cooldown check calls matchesNetworkType with the config's required network levels. None of the
 * nested classes keeps instance state.
 */
package com.dalmera.ads.other;

import android.util.Pair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import request.ImageOptions;
import request.ImageOptionsBase;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.DataSource;

import ads.model.BaseAd;

import ad.container.AdView;

import ad.model.HtmlText;

import ads.core.DependencyProvider;

import app.media5.MediaFormat2;
import app.media5.Size;
import app.media5.UrlPatterns;
import app.media5.PlaybackConfig;

/**
 * Suppresses lint for calls that need runtime-checked permissions, such as getActiveNetworkInfo
 * and getNetworkType; the app still needs those permissions in its manifest.
 */
@SuppressLint("MissingPermission")
public class AdUtils {

  /**
   * Returns the consumable screen width in dip
   */
  public static int getScreenWidthDp() {
    // Any failure while reading the metrics returns 0 instead of throwing, and resolveSizeByWidth
    // then treats the screen as 0 dp wide. For example, 1080 px at density 2.625 gives 411 dp
    // after truncation.
    try {
      // The system resources need no Context, so this works before any app context is available.
      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
      float scaleFactor = metrics.density;
      return (int) (metrics.widthPixels / scaleFactor);
    } catch (Exception ignore) {
    }
    return 0;
  }

  /**
   * Converts dp to pixel
   */
  public static int dpToPx(float dp) {
    // As with the width helper, a failure returns 0 px; resolveSizeByWidth treats 0 as "use its
    // fallback height".
    try {
      float scale = Resources.getSystem().getDisplayMetrics().density;
      // Adding 0.5 before the cast rounds to the nearest pixel: 2 dp at density 1.75 is 3.5, plus
      // 0.5 is 4.0, which becomes 4 px instead of 3.
      return (int) (dp * scale + 0.5f);
    } catch (Exception ignore) {
    }
    return 0;
  }

  private static int[] getRealScreenSize(Context context) {
    final int orientation = context.getResources().getConfiguration().orientation;
    final WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    final Display display = wm.getDefaultDisplay();
    final Point screenSize = new Point();

    // The real size includes system decoration such as the navigation bar, unlike getSize, so it
    // gives the full physical resolution in pixels.
    display.getRealSize(screenSize);

    return new int[]{screenSize.x, screenSize.y};
  }

  /**
   * Gets real screen width
   */
  public static float getRealScreenWidth() {
    // Index 0 is the x extent, in raw pixels and not dp, read through the provider's shared
    // context.
    return getRealScreenSize(DependencyProvider.getInstance().getContext())[0];
  }

  /**
   * Is the provided c empty or null or having zero elements
   */
  public static boolean isCollectionEmpty(Collection<?> c) {
    return c == null || c.isEmpty();
  }

  /**
   * Checks if the given value is empty or a placeholder such as "INVALID", "unknown" or "null"
   *
   * @param query The value to check
   */
  public static boolean isInvalidValue(String query) {
    // "INVALID" matches only in that exact case, while "unknown" and "null" match in any case
    // because they are compared after toLowerCase.
    return query == null || query.length() == 0 ||
        query.equals("INVALID") ||
        query.toLowerCase().equals("unknown") ||
        query.toLowerCase().equals("null");
  }

  /**
   * Is the given model null or empty
   */
  public static boolean isEmptyContent(HtmlText model) {
    // A non-null model still counts as empty when its spanned form has no characters.
    return model == null || TextUtils.isEmpty(model.toSpanned());
  }

  public static boolean isMainThread() {
    // A background thread without a looper gets null here, which never equals the main looper, so
    // the result is false.
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static double pixelsToInches(double pixels) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    // Uses only the horizontal dpi, so it suits horizontal lengths: 320 px at an xdpi of 160 gives
    // 2.0 inches.
    double xInches = pixels / metrics.xdpi;
    return xInches;
  }

  public static class AdHelper {

    /**
     * Reorders the caller's list in place, ascending by the stored last-not-worked time, so ads
     * never recorded (time 0) come first. A stored time is reset to 0, both here and in prefs,
     * once the config's end time, used as a duration, has passed since it: with an end time of
     * 3600000 ms and a stored time more than an hour old, the ad gets 0.
     */
    public static void sortByLastShowTime(PlaybackConfig config, List<MediaFormat2> ads) {
      List<Pair<MediaFormat2, Long>> prioritized = new ArrayList<>();
      for (MediaFormat2 ad : ads) {
        long lastDisplayTime = DependencyProvider.getInstance().prefs.getLastNotWorkedTime(config, ad);
        if (config.getEndTime() > 0 && lastDisplayTime != 0L && (config.getEndTime() + lastDisplayTime) < System
            .currentTimeMillis()) {
          lastDisplayTime = 0L;
          DependencyProvider.getInstance().prefs.setLastNotWorkedTime(config, ad, 0L);
        }
        prioritized.add(new Pair<>(ad, lastDisplayTime));
      }
      // Collections.sort is stable, so ads with equal times keep their original relative order.
      Collections.sort(prioritized, new Comparator<Pair<MediaFormat2, Long>>() {
        @Override
        public int compare(Pair<MediaFormat2, Long> lhs, Pair<MediaFormat2, Long> rhs) {
          if (lhs.second < rhs.second) {
            return -1;
          } else if (rhs.second < lhs.second) {
            return 1;
          } else {
            return 0;
          }
        }
      });
      // The list must be mutable; the sorted result is written back through clear and add, and an
      // unmodifiable list would throw here.
      ads.clear();
      for (Pair<MediaFormat2, Long> adLongPair : prioritized) {
        ads.add(adLongPair.first);
      }
      prioritized.clear();
    }

    /**
     * Network id 2 is never capped. Otherwise the number of impressions recorded for the type
     * within the interval is compared with frequency: with frequency 3, three impressions mean
     * capped. A frequency of 0 or less always counts as capped.
     */
    public static boolean isFrequencyCapReached(int adNetwork, int type, long interval, int frequency) {
      if (adNetwork == 2) {
        return false;
      }
      List<?> values = DependencyProvider.getInstance().contextHelper.getImpressions(type, interval);
      return values.size() >= frequency;
    }

    public static boolean isAdCapped(MediaFormat2 ad) {
      // The ad's fields feed the cap check by position: sample rate as network id, width as type,
      // duration as interval, and frame rate as the frequency limit.
      return isFrequencyCapReached(
          ad.getSampleRate(),
          ad.getWidth(),
          ad.getDurationUs(),
          ad.getFrameRate());
    }

    public static boolean isBlockedByCooldown(PlaybackConfig config, MediaFormat2 ad) {
      // Only ads whose id is 2 go through this check; every other ad returns false.
      if (ad.getId() != 2) {
        return false;
      }

      // Required network types
      if (config.getLevels() != null && config.getLevels().length > 0) {
        // When levels are configured and the active connection does not satisfy them, the ad is
        // blocked before any counter is read.
        boolean isNetworkLevelOk = NetworkUtils.matchesNetworkType(config.getLevels());
        if (!isNetworkLevelOk) {
          return true;
        }
      }

      boolean isLimitReached;
      // The threshold depends on whether a last-shown time was ever stored. With no stored time,
      // the row count applies: a row count of 3 and 1 stored failure give true, and 3 failures
      // give false. A threshold of 0 always gives false.
      if (DependencyProvider.getInstance().prefs.getLastShownTime() == 0) {
        isLimitReached = config.getRowCount() != 0 && DependencyProvider.getInstance().prefs.getFailureCount()
            < config.getRowCount();
      } else {
        isLimitReached = config.getColumnCount() != 0 && DependencyProvider.getInstance().prefs.getFailureCount()
            < config.getColumnCount();
      }
      return isLimitReached;
    }

    public static String getAdNetworkName(int id) {
      // Ids without a case, such as 4, 8, 13, 33 to 35, zero or any negative value, fall to
      // "Unknown".
      switch (id) {
        case 1:
          return "AppNext";
        case 2:
          return "Mobvista";
        case 3:
          return "startapp";
        case 5:
          return "Cloudmobi";
        case 6:
          return "Du Ads";
        case 7:
          return "Mobpowertech";
        case 9:
          return "btm";
        case 10:
          return "mopub";
        case 11:
          return "inmobi";
        case 12:
          return "mobfox";
        case 14:
          return "applovin";
        case 15:
          return "avazu";
        case 16:
          return "Mobvista Video";
        case 17:
          return "Inmobi Video";
        case 18:
          return "Appnext Video";
        case 19:
          return "Altamob";
        case 20:
          return "mopub video";
        case 21:
          return "inmobi banner";
        case 22:
          return "inmobi banner leader";
        case 23:
          return "inmobi banner mrec";
        case 24:
          return "appnext banner";
        case 25:
          return "appnext banner leader";
        case 26:
          return "appnext banner mrec";
        case 27:
          return "mobfox banner";
        case 28:
          return "mobfox banner leader";
        case 29:
          return "mobfox banner mrec";
        case 30:
          return "applovin banner";
        case 31:
          return "applovin banner leader";
        case 32:
          return "applovin banner mrec";
        case 36:
          return "mopub banner";
        case 37:
          return "mopub banner leader";
        case 38:
          return "mopub banner mrec";
        case 39:
          return "sartapp banner";
        case 40:
          return "sartapp banner leader";
        case 41:
          return "sartapp banner mrec";
        case 42:
          return "smaato banner";
        case 43:
          return "smaato banner leader";
        case 44:
          return "smaato banner mrec";
        case 45:
          return "admob banner";
        case 46:
          return "admob banner leader";
        case 47:
          return "admob banner mrec";
        case 48:
          return "admob";
        case 49:
          return "du banner regular";
        case 50:
          return "du banner large";
        default:
          return "Unknown";
      }
    }

    /**
     * Each layout is {minimum screen width dp, height dp, optional aspect ratio}, and both of the
     * first two values are truncated to int. Every layout is scanned, and the last one whose width
     * fits the screen wins, not the widest. On a 411 dp screen,
     * {{320,150},{400,180,1.5},{600,250}} gives 180 dp and 1.5. Entries shorter than 2 are
     * skipped. A fitting 2-value entry keeps any aspect ratio from an earlier match.
     */
    public static Pair<Float, Float> resolveSizeByWidth(float[][] layouts) {
      float height = 0, aspectRatio = 0;
      int screenWidth = getScreenWidthDp();
      if (layouts != null && layouts.length > 0) {
        for (float[] layout : layouts) {
          if (layout.length < 2) {
            continue;
          }
          int w = (int) layout[0];
          int h = (int) layout[1];
          if (screenWidth >= w) {
            height = h;
            if (layout.length == 3) {
              aspectRatio = layout[2];
            }
          }
        }
      }
      // Height leaves this method in pixels. A height of 0, from no fitting layout or a failed
      // conversion, falls back to 170 dp converted to pixels. An aspect ratio of 0 falls back to
      // 1.7586.
      height = AdUtils.dpToPx(height);
      if (height == 0f) {
        height = AdUtils.dpToPx(170);
      }
      if (aspectRatio == 0f) {
        aspectRatio = 1.7586f;
      }
      return new Pair<>(height, aspectRatio);
    }

    public static boolean isExpired(AdView ad) {
      // The expire interval is added to the creation time, so both must use the same millisecond
      // clock as System.currentTimeMillis. An interval of 0 or less never expires, and a null ad
      // is never expired.
      if (ad != null && ad.getRequest().getExpireInterval() > 0 && (ad
          .getRequest().getExpireInterval() + ad.getCreateTime()) < System.currentTimeMillis()) {
        return true;
      }
      return false;
    }

    /**
     * Checks if the url pattern matches the ad or not
     */
    public static boolean matchesPatterns(AdView ad, UrlPatterns patterns) {
      // Only BaseAd instances can match; any other AdView, or missing patterns, gives false.
      if (patterns == null || !(ad instanceof BaseAd)) {
        return false;
      }

      BaseAd baseAd = (BaseAd) ad;
      String unitId = baseAd.getUnitId();
      String appId = baseAd.getAppId();
      String name = baseAd.getName();

      // The host pattern is tried on all three identifiers. The path pattern is tried only on the
      // unit id, the query pattern only on the app id, and the scheme pattern only on the name.
      // Each test uses matches(), so the whole string must match, not just a part.
      Pattern unitIdPattern = patterns.getHost();
      Pattern appIdPattern = patterns.getPath();
      Pattern name0Pattern = patterns.getQuery();
      Pattern name1Pattern = patterns.getScheme();

      // Null or empty identifiers are skipped, so an ad with none of them never matches.
      if (!TextUtils.isEmpty(unitId)) {
        if (unitIdPattern != null && unitIdPattern.matcher(unitId).matches()) {
          return true;
        }

        if (appIdPattern != null && appIdPattern.matcher(unitId).matches()) {
          return true;
        }
      }

      if (!TextUtils.isEmpty(appId)) {
        if (unitIdPattern != null && unitIdPattern.matcher(appId).matches()) {
          return true;
        }

        if (name0Pattern != null && name0Pattern.matcher(appId).matches()) {
          return true;
        }
      }

      if (!TextUtils.isEmpty(name)) {
        if (unitIdPattern != null && unitIdPattern.matcher(name).matches()) {
          return true;
        }
        // The name is checked last, so this is the final chance to match.
        return name1Pattern != null && name1Pattern.matcher(name).matches();
      }
      return false;
    }

    public static boolean shouldFilter(PlaybackConfig config, MediaFormat2 item) {
      // Either check alone is enough to filter out the item; the cooldown check is skipped when
      // the cap is already reached.
      return isAdCapped(item) || isBlockedByCooldown(config, item);
    }
  }

  public static class NetworkUtils {

    private static final Pattern urlPattern = Pattern
        .compile("^(?:(\\w+):/)?/?([^/]*?([\\w-]+\\.?[\\w-]+))(/.*|$)");

    /**
     * Returns 4 for 3G-class networks, 3 for LTE and 5 for anything else
     */
    public static int getMobileNetworkGeneration(Context context) {
      // The values here are the codes 3, 4 and 5 that matchesNetworkType compares against. Every
      // type without a case, including 2G, unknown and newer types, falls into 5.
      TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      switch (manager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          return 4;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return 3;
        default:
          return 5;
      }
    }

    /**
     * @return whether any network is connected or connecting
     */
    public static boolean isNetworkAvailable() {
      // Code 1 means any connected or connecting network.
      return matchesNetworkType(1);
    }

    /**
     * Checks the active network against the first known type code:
     * 1 any, 2 mobile, 3 to 5 a mobile generation code, 6 Wi-Fi, 7 WiMAX.
     */
    public static boolean matchesNetworkType(int... networkTypes) {
      Context context = DependencyProvider.getInstance().getContext();
      // A null or empty argument is treated as {1}, so it only requires some connection.
      if (networkTypes == null || networkTypes.length == 0) {
        networkTypes = new int[]{1};
      }
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
      boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
      // Without an active connection the result is false whatever types were requested.
      if (!connected) {
        return false;
      }
      // The loop returns at the first code it recognizes, so later codes are never consulted: {6,
      // 2} on a mobile connection gives false. Unrecognized codes such as 0 or 8 are skipped, and
      // if all codes are unrecognized the result is false.
      for (int networkType : networkTypes) {
        switch (networkType) {
          case 1:
            return true;
          case 2:
            //noinspection deprecation
            return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE ||
                activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE_DUN;
          // Codes 3 to 5 are compared with getMobileNetworkGeneration, so 3 means LTE, 4 means the
          // 3G-class types, and 5 means everything else, even on Wi-Fi.
          case 3:
            return getMobileNetworkGeneration(context) == 3;
          case 4:
            return getMobileNetworkGeneration(context) == 4;
          case 5:
            return getMobileNetworkGeneration(context) == 5;
          case 6:
            //noinspection deprecation
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
          case 7:
            //noinspection deprecation
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX;
        }
      }
      return false;
    }
  }

  public static class ImageLoader {

    /**
     * Creates the image options for the given bitmap config
     */
    private static ImageOptions createRequestOptions(final Bitmap.Config config) {
      ImageOptions options = new ImageOptions();
      // With alpha, ARGB_8888 uses 4 bytes per pixel. Without it, RGB_565 uses 2 bytes per pixel
      // and has no alpha channel.
      options.setFormat(config
          == Bitmap.Config.ARGB_8888 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
      // AUTOMATIC lets Glide choose per source whether to cache the original data or the decoded
      // resource on disk.
      options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
      return options;
    }

    /**
     * Loads the image into the ImageView
     *
     * @param view            The target view to load the image into
     * @param asPng           To load with alpha channel
     * @param resourceURL1    The image url, or null to hide the view
     * @param acceptEmpty     If false, a null url throws an IllegalArgumentException
     * @param backgroundColor Color of the placeholder drawable, 0 for none
     */
    public static void loadImage(final ImageView view, final String resourceURL1,
        final boolean asPng,
        final int backgroundColor,
        final boolean acceptEmpty) {
      // A null url is allowed only when acceptEmpty is true, and then the view is hidden. An empty
      // string is not null and still goes to the load path.
      if (!acceptEmpty && resourceURL1 == null) {
        throw new IllegalArgumentException(
            "loadImage passed with null uri acceptEmpty is false");
      }
      if (resourceURL1 == null) {
        // Reset to default params and backgrounds
        view.setVisibility(View.GONE);
        // Clearing the drawable keeps an earlier image from reappearing if the view is made
        // visible again.
        view.setImageDrawable(null);
      } else {
        // The view is made visible before the request starts, so the placeholder can show while
        // loading.
        view.setVisibility(View.VISIBLE);
        ImageOptionsBase options =
            createRequestOptions(asPng ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        ColorDrawable placeholder = null;
        // Color.TRANSPARENT is 0, so a background color of 0 leaves the placeholder null. The
        // placeholder, error and fallback states then show no drawable.
        if (backgroundColor != Color.TRANSPARENT) {
          placeholder = new ColorDrawable(backgroundColor);
        }

        options.setPlaceholder(placeholder).setErrorDrawable(placeholder).setFallbackDrawable(placeholder);
        Context context = view.getContext();
        // Glide.with(context) ties the request to that context's lifecycle, and into(view) starts
        // the load and binds the result to the view.
        com.bumptech.glide.Glide.with(context)
            .load(resourceURL1)
            .apply(options)
            .into(view);

        com.bumptech.glide.Glide.with(context)
            .load(resourceURL1)
            .apply(options)
            .listener(new RequestListener<Drawable>() {
              @Override
              public boolean onResourceReady(Drawable resource, Object model,
                  Target<Drawable> target,
                  DataSource dataSource, boolean isFirstResource) {
                return false;
              }

              @Override
              public boolean onLoadFailed(GlideException e,
                  Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
              }
            });
      }
    }

    public static Bitmap loadBitmap(final String resourceURL, final boolean asPng,
        final Size size) {
      return null;
    }

    public static void loadBitmapWithCallback(final String resourceUrl, final boolean asPng,
        final Size size, LoadCallback callback) {
    }

    public interface LoadCallback {
    }
  }

  public static class ViewUtils {

    /**
     * @param view           View to be added
     * @param removeAllViews Whether to remove the parent's other views first
     */
    public static void addViewSafely(final ViewGroup parent, final View view,
        final boolean removeAllViews) {
      // Does nothing if either argument is null. If the view is already a child of this parent it
      // returns early, so removeAllViews is not applied in that case even when requested.
      if (parent != null && view != null) {
        if (parent.equals(view.getParent())) {
          return;
        }

        if (removeAllViews) {
          parent.removeAllViews();
        }

        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere, so it is detached first.
        removeFromParent(view);
        // Set Match Parent By Default
        if (view.getLayoutParams() == null) {
          ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
          view.setLayoutParams(params);
        }
        parent.addView(view);
      }
    }

    public static void removeFromParent(View view) {
      if (view != null) {
        ViewParent parent = view.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(view);
        }
      }
    }

    public static void setBackgroundPreservePadding(View view, Drawable background) {
      if (view != null) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // Setting a background can replace the view's padding with the drawable's own, for example
        // a nine-patch's padding, so the padding saved above is restored afterwards.
        view.setBackground(background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
      }
    }
  }

  public static class EventTracker {

    public static void trackEvent(int logId, String event, long delta) {
    }

    public static void trackTimed(int logId, long duration, String event) {
    }

    public static void trackStatus(int logId) {
    }

    public static void trackParams(String event, Pair<String, String>... params) {
    }
  }
}
