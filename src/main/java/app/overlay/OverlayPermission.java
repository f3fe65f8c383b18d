package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;

import app.util2.Logger2;

import app.rom.OverlayRomA;
import app.rom.OverlayRomB;
import app.rom.OverlayRomD;
import app.rom.OverlayFallback;
import app.rom.RomDetector;
import app.rom.OverlayRomE;
import app.rom.OverlayRomC;

/**
 * Checks whether the app may draw overlay windows and builds an Intent that opens the screen for
 * granting that. Below API 23, RomDetector picks a ROM-specific helper for both questions.
 * Otherwise the permission is read through a reflective call to Settings.canDrawOverlays, and the
 * intent is built from Settings.ACTION_MANAGE_OVERLAY_PERMISSION. The ROM B helper is used first
 * on every API level. When no intent can be built, OverlayFallback supplies one.
 */
public class OverlayPermission {

	public static boolean canDrawOverlays(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			boolean hasPermission = false;
			// The ROM checks run in a fixed order, and the first one that matches decides the
			// result.
			if (RomDetector.isRomA()) {
				hasPermission = OverlayRomA.canDraw(context);
			} else if (RomDetector.isRomB()) {
				hasPermission = OverlayRomB.canDraw(context);
			} else if (RomDetector.isRomC()) {
				hasPermission = OverlayRomC.canDraw(context);
			} else if (RomDetector.isRomD()) {
				hasPermission = OverlayRomD.canDraw(context);
			} else if (RomDetector.isRomE()) {
				hasPermission = OverlayRomE.canDraw(context);
			} else {
				// On an unrecognized ROM below API 23 this returns true, because the reflective
				// call runs only on API 23 and later.
				hasPermission = canDrawOverlaysReflect(context);
			}
			return hasPermission;
		} else {
			return canDrawOverlaysReflect(context);
		}
	}

	private static boolean canDrawOverlaysReflect(Context context) {
		if (RomDetector.isRomB()) {
			return OverlayRomB.canDraw(context);
		}
		// The result starts as true and stays true when the reflective call throws, after the
		// exception is logged.
		Boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				// Settings.canDrawOverlays is called reflectively
				result = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
			} catch (Exception exception) {
				Logger2.error("FloatWindowManager", Log.getStackTraceString(exception));
			}
		}
		return result;
	}

	public static Intent getOverlaySettingsIntent(Context context) {
		// Per-ROM and modern intents are tried first, and OverlayFallback is used only when they
		// produce null.
		Intent intent = getLegacyIntent(context);
		if (intent == null) {
			intent = OverlayFallback.getIntent(context);
		}
		return intent;
	}

	private static Intent getModernIntent(Context context) {
		if (RomDetector.isRomB()) {
			return OverlayRomB.getIntent(context);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				// Any reflection failure is logged and gives null, which makes
				// getOverlaySettingsIntent fall back.
				return buildOverlayIntent(context);
			} catch (Exception exception) {
				Logger2.error("FloatWindowManager", Log.getStackTraceString(exception));
				return null;
			}
		}
		return null;
	}

	private static Intent getLegacyIntent(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (RomDetector.isRomA()) {
				return OverlayRomA.getIntent(context);
			} else if (RomDetector.isRomB()) {
				return OverlayRomB.getIntent(context);
			} else if (RomDetector.isRomC()) {
				return OverlayRomC.getIntent(context);
			} else if (RomDetector.isRomD()) {
				return OverlayRomD.getIntent(context);
			} else if (RomDetector.isRomE()) {
				return OverlayRomE.getIntent(context);
			}
		}
		// Reached on API 23 and later, and below that on a ROM none of the checks recognize.
		return getModernIntent(context);
	}

	private static Intent buildOverlayIntent(Context context)
			throws IllegalAccessException, NoSuchFieldException {
		Field declaredField = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
		Intent intent = new Intent(declaredField.get(null).toString());
		// The "package:" URI points the settings screen at this app's own entry.
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		return intent;
	}
}
