/*
 * Gathers device signals on the given executor service. getResultFuture submits one task that
 * checks which activities resolve some VIEW intents, reads locale and build fields, looks up two
 * package versions and checks the default web-link handler, then packs everything into a
 * SignalSnapshot. The helpers are static and take the PackageManager or context as arguments, so
 * the submitted task is the only code that reads the two fields.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.android.gms.common.wrappers.Wrappers;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.search.AdServiceLocator;

import platform.ContextFlags;


/**
 * Collects device, locale and installed-app signals.
 */
final class DeviceInfoProvider implements FutureSupplier<SignalSnapshot> {
   /**
    * The executor service that runs the whole collection; nothing is gathered on the calling
    * thread.
    */
   private final ListeningExecutorService settings;
   private final Context context;

   public DeviceInfoProvider(ListeningExecutorService settings, Context context) {
      this.settings = settings;
      this.context = context;
   }

   /**
    * Returns null when no activity matches; MATCH_DEFAULT_ONLY limits matches to activities that
    * accept the DEFAULT category.
    */
   private static ResolveInfo resolveActivity(PackageManager pm, String url) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      return pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
   }

   private static String getGmsVersion(Context context, PackageManager pm) {
      ResolveInfo gmsInfo = resolveActivity(pm, "market://details?id=com.google.android.gms.ads");

      // Either null means no resolving activity, so no version is reported.
      if (gmsInfo == null) return null;
      ActivityInfo info = gmsInfo.activityInfo;
      if (info == null) return null;

      try {
         PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(info.packageName, 0);
         if (packageInfo != null) {
            // Version code, a dot, then the package name; e.g. versionCode 42 for package a.b
            // gives "42.a.b".
            return String.valueOf(packageInfo.versionCode) + "." + info.packageName;
         }
      } catch (PackageManager.NameNotFoundException nnfe) {
         return null;
      }

      return null;
   }

   /**
    * Unlike getGmsVersion, this catches every Exception, so any failure of the lookup yields null.
    */
   private static String getPlayStoreVersion(Context context) {
      try {
         PackageInfo versionInfo = Wrappers.packageManager(context)
            .getPackageInfo("com.android.vending", PackageManager.GET_META_DATA);

         if (versionInfo != null) {
            return String.valueOf(versionInfo.versionCode) + "." + versionInfo.packageName;
         }
      } catch (Exception e) {
         /* Ignore */
      }

      return null;
   }

   @Override
   public final ListenableFuture<SignalSnapshot> getResultFuture() {
      // The snapshot is built inside the task, so the future completes only after every lookup
      // below has run.
      return settings.submit(() -> {
         PackageManager pm = context.getPackageManager();
         Locale locale = Locale.getDefault();
         boolean hasMapsApp = resolveActivity(pm, "geo:0,0?q=donuts") != null;
         boolean hasBrowser = resolveActivity(pm, "http://www.google.com") != null;
         String country = locale.getCountry();
         boolean genericDevice = Build.DEVICE.startsWith("generic");
         boolean keyboard = ContextFlags.isTestDevice(context);
         boolean touchscreen = ContextFlags.isEmulator(context);
         String language = locale.getLanguage();
         ArrayList<String> languages = new ArrayList<>();
         // LocaleList exists only from API 24; on older releases languages stays empty.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList preferredLangs = LocaleList.getDefault();
            // Keeps the user's preference order and any repeats; e.g. preferred locales en-US then
            // en-GB give ["en", "en"].
            for (int i = 0; i < preferredLangs.size(); i++) {
               languages.add(preferredLangs.get(i).getLanguage());
            }
         }

         String gmsVersion = getGmsVersion(context, pm);
         String playStoreVersion = getPlayStoreVersion(context);
         String buildFingerprint = Build.FINGERPRINT;

         return new SignalSnapshot(hasMapsApp, hasBrowser, country,
            genericDevice, keyboard, touchscreen,
            language, languages, gmsVersion,
            playStoreVersion, buildFingerprint,
            hasDefaultBrowser(pm, context), Build.MODEL,
            AdServiceLocator.getMetricsLogger());
      });
   }

   /**
    * Whether the activity that opens web links by default belongs to the package named by
    * {@link PackageNameProvider#providePackageName}.
    */
   private static boolean hasDefaultBrowser(PackageManager pm, Context context) {
      if (pm == null) return false;

      // resolveActivity with flags 0 gives the default choice, while queryIntentActivities lists
      // only candidates that accept the DEFAULT category.
      Intent browserLauncher = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
      ResolveInfo defaultResInfo = pm.resolveActivity(browserLauncher, 0);
      List<ResolveInfo> resInfos = pm.queryIntentActivities(browserLauncher, PackageManager.MATCH_DEFAULT_ONLY);
      // If either lookup returns null, no default handler can be confirmed, so the result is
      // false.
      if (resInfos == null || defaultResInfo == null) return false;

      boolean foundActivityInfo = false;
      for (int i = 0; i < resInfos.size(); ++i) {
         ResolveInfo potentialActivity = resInfos.get(i);
         // Matches on activity class name only; the package is checked once, after the loop, on
         // the default entry.
         if (defaultResInfo.activityInfo.name.equals(potentialActivity.activityInfo.name)) {
            foundActivityInfo = true;
            break;
         }
      }

      return foundActivityInfo && defaultResInfo.activityInfo.packageName.equals(PackageNameProvider.providePackageName(context));
   }
}
