/*
 * Which fields come from the live device depends on the constructor. The Context path reads
 * everything, including intent probes, default locale, store package versions and display metrics.
 * The DeviceSnapshot path re-reads only audio, network and battery, plus Build fingerprint, device
 * name and the secure check, and copies the rest from the snapshot. Each gather helper writes
 * fallback values when its service or broadcast is absent or fails, so no step aborts
 * construction.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import ads.search.AdServiceLocator;

import platform.ContextFlags;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.common.util.PlatformVersion;

/**
 * Snapshot of device, audio, network, battery, locale and screen state. It is filled either fresh
 * from a Context or from an earlier DeviceSnapshot, and read back out through snapshot().
 */
public final class DeviceInfo {
    private String fingerprint;
    private String device;
    private boolean isSecure;
    /**
     * Falls back to RINGER_MODE_NORMAL when audio state cannot be read.
     */
    private int ringerMode;
    private int audioMode;
    private boolean musicActive;
    private boolean speakerphoneOn;
    /**
     * Both volumes read 0 when the AudioManager is missing or throws.
     */
    private int musicVolume;
    private int callVolume;
    private boolean hasGeoIntent;
    private float density;
    private int screenWidth;
    private int screenHeight;
    /**
     * Ordinal of the active network's DetailedState, or -1 when no network is active or
     * ACCESS_NETWORK_STATE is not granted.
     */
    private int detailedState;
    private String networkOperator;
    /**
     * -2 when ACCESS_NETWORK_STATE is not granted, -1 when it is granted but no network is active,
     * otherwise the ConnectivityManager type of the active network.
     */
    private int activeNetworkType;
    private boolean networkMetered;
    private int networkType;
    private int phoneType;
    /**
     * Charge as a fraction of the scale, for example level 45 of scale 100 gives 0.45; -1.0 when
     * no battery broadcast is available.
     */
    private double batteryLevel;
    private boolean charging;
    private boolean hasWebIntent;
    private boolean isEmulator;
    /**
     * Final, so both constructors must assign it.
     */
    private final boolean isTestDevice;
    private String country;
    private String language;
    private String marketVersion;
    private String vendingVersion;
    private boolean isLowEnd;
    public DeviceInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        gatherAudioInfo(context);
        gatherNetworkInfo(context);
        gatherBatteryInfo(context);
        Locale locale = Locale.getDefault();
        // A probe is null both when no activity handles the URI and when the lookup throws, so
        // each flag reads false in either case.
        boolean hasGeo = resolveIntent(pm, "geo:0,0?q=donuts") != null;
        this.hasGeoIntent = hasGeo;
        boolean hasWeb = resolveIntent(pm, "http://www.google.com") != null;
        this.hasWebIntent = hasWeb;
        this.country = locale.getCountry();
        GlobalServices.getAppSettings();
        this.isLowEnd = AdUtils.isEmulator();
        this.isTestDevice = ContextFlags.isTestDevice(context);
        this.isEmulator = ContextFlags.isEmulator(context);
        this.language = locale.getLanguage();
        this.marketVersion = marketVersion(context, pm);
        this.vendingVersion = vendingVersion(context);
        // If resources or display metrics are null, density and screen size keep their zero
        // defaults.
        Resources res = context.getResources();
        if (res != null) {
            DisplayMetrics dm = res.getDisplayMetrics();
            if (dm != null) {
                this.density = dm.density;
                this.screenWidth = dm.widthPixels;
                this.screenHeight = dm.heightPixels;
            }
        }
    }

    /**
     * Audio, network, battery, fingerprint, device and isSecure come from the current device;
     * every other field is copied from info.
     */
    public DeviceInfo(Context context, DeviceSnapshot info) {
        gatherAudioInfo(context);
        gatherNetworkInfo(context);
        gatherBatteryInfo(context);
        this.fingerprint = Build.FINGERPRINT;
        this.device = Build.DEVICE;
        boolean isSecure = false;
        // isSecure needs API level 14 or higher and a positive SecurityChecks result; otherwise it
        // stays false.
        if (PlatformVersion.isAtLeastIceCreamSandwich() && SecurityChecks.isSecure(context)) {
            isSecure = true;
        }
        this.isSecure = isSecure;
        this.hasGeoIntent = info.hasGeoIntent;
        this.hasWebIntent = info.hasWebIntent;
        this.country = info.country;
        this.isLowEnd = info.isLowEnd;
        this.isTestDevice = info.isTestDevice;
        this.isEmulator = info.isEmulator;
        this.language = info.language;
        this.marketVersion = info.marketVersion;
        this.vendingVersion = info.vendingVersion;
        this.density = info.density;
        this.screenWidth = info.screenWidth;
        this.screenHeight = info.screenHeight;
    }

    /**
     * Finds the default-category activity for a VIEW intent on url. Any Throwable is logged and
     * turned into null, so a failed probe never stops construction.
     */
    private static ResolveInfo resolveIntent(PackageManager pm, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable e) {
            AdServiceLocator.getAdsInitializer().logError(e, "DeviceInfo.getResolveInfo");
            return null;
        }
    }

    /**
     * Returns "versionCode.packageName" for the app that handles a market details link; for
     * example, versionCode 123 and package a.b give 123.a.b. Returns null when nothing resolves or
     * the package cannot be found.
     */
    private static String marketVersion(final Context context, final PackageManager pm) {
        ResolveInfo info = resolveIntent(pm, "market://details?id=com.google.android.gms.ads");
        if (info == null) {
            return null;
        }
        ActivityInfo ai = info.activityInfo;
        if (ai == null) {
            return null;
        }
        try {
            PackageInfo pack = Wrappers.packageManager(context).getPackageInfo(ai.packageName, 0);
            if (pack != null) {
                int code = pack.versionCode;
                String name = ai.packageName;
                // Capacity 12 fits the longest int, -2147483648 at 11 characters, plus the dot.
                // String.valueOf keeps a null name from throwing.
                StringBuilder sb = new StringBuilder(12 + String.valueOf(name).length());
                sb.append(code);
                sb.append(".");
                sb.append(name);
                return sb.toString();
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Either all six audio fields come from the AudioManager or all six get fallbacks. If a read
     * throws partway, the fallback block overwrites the values already stored.
     */
    private final void gatherAudioInfo(Context context) {
        AudioManager am = (AudioManager) context.getSystemService("audio");
        if (am != null) {
            try {
                this.audioMode = am.getMode();
                this.musicActive = am.isMusicActive();
                this.speakerphoneOn = am.isSpeakerphoneOn();
                this.musicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.ringerMode = am.getRingerMode();
                this.callVolume = am.getStreamVolume(AudioManager.STREAM_RING);
                return;
            } catch (Throwable e) {
                AdServiceLocator.getAdsInitializer().logError(e, "DeviceInfo.gatherAudioInfo");
            }
        }
        // Reached when there is no AudioManager or a read threw.
        this.audioMode = -2;
        this.musicActive = false;
        this.speakerphoneOn = false;
        this.musicVolume = 0;
        this.ringerMode = AudioManager.RINGER_MODE_NORMAL;
        this.callVolume = 0;
    }

    private final void gatherBatteryInfo(Context context) {
        // A null receiver only fetches the sticky battery broadcast and registers nothing, so
        // there is nothing to unregister.
        Intent bi = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (bi != null) {
            int status = bi.getIntExtra("status", -1);
            // Float division, so a scale of 0 gives infinity or NaN instead of an exception.
            this.batteryLevel = ((float) bi.getIntExtra("level", -1)) / ((float) bi.getIntExtra("scale", -1));
            // A full battery counts as charging too.
            this.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            return;
        }
        this.batteryLevel = -1.0d;
        this.charging = false;
    }

    /**
     * isActiveNetworkMetered needs API 16, hence the JELLY_BEAN target.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private final void gatherNetworkInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        this.networkOperator = tm.getNetworkOperator();
        this.networkType = tm.getNetworkType();
        this.phoneType = tm.getPhoneType();
        // These defaults stand unless ACCESS_NETWORK_STATE is granted.
        this.activeNetworkType = -2;
        this.networkMetered = false;
        this.detailedState = -1;
        AdServiceLocator.getScreenState();
        if (ScreenState.isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                this.activeNetworkType = ni.getType();
                this.detailedState = ni.getDetailedState().ordinal();
            } else {
                this.activeNetworkType = -1;
            }
            this.networkMetered = cm.isActiveNetworkMetered();
        }
    }

    /**
     * Same "versionCode.packageName" format as marketVersion, for the Play Store package.
     * Any exception gives null.
     */
    private static String vendingVersion(final Context context) {
        try {
            PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo("com.android.vending", PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return null;
            }
            int code = packageInfo.versionCode;
            String name = packageInfo.packageName;
            StringBuilder sb = new StringBuilder(12 + String.valueOf(name).length());
            sb.append(code);
            sb.append(".");
            sb.append(name);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Arguments are positional and must stay in step with the DeviceSnapshot constructor whenever
     * a field is added or moved.
     */
    public final DeviceSnapshot snapshot() {
        return new DeviceSnapshot(this.audioMode, this.hasGeoIntent, this.hasWebIntent, this.networkOperator, this.country, this.isLowEnd, this.isTestDevice, this.isEmulator, this.musicActive, this.speakerphoneOn, this.language, this.marketVersion, this.vendingVersion, this.musicVolume, this.activeNetworkType, this.networkType, this.phoneType, this.ringerMode, this.callVolume, this.density, this.screenWidth, this.screenHeight, this.batteryLevel, this.charging, this.networkMetered, this.detailedState, this.fingerprint, this.isSecure, this.device);
    }
}
