/*
 * Static guard methods that throw when a condition fails: IllegalArgumentException for bad
 * arguments, empty strings and zero, IllegalStateException for failed state and wrong-thread
 * checks, and NullPointerException for null references. The value-returning checks hand back their
 * input on success, so a call can wrap an assignment, as ToStringHelper does with checkNotNull.
 * The variants that take an Object message convert it with String.valueOf, so a null message
 * becomes the text null.
 */
package app.common.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.util.zzc;

public final class Preconditions {
	public static void checkNotMainThread() {
		checkNotMainThread("Must not be called on the main application thread");
	}

	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

	public static void checkArgumentFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
		if (!expression) {
			// The template is formatted only on failure, so a passing check costs no formatting.
			throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
		}
	}

	public static void checkOnHandlerThread(Handler handler) {
		checkHandlerThreadWithMessage(handler, "Must be called on the handler thread");
	}

	public static void checkMainThread(String errorMessage) {
		if (!zzc.isMainThread()) {
			throw new IllegalStateException(errorMessage);
		}
	}

	public static void checkHandlerThreadWithMessage(Handler handler, String errorMessage) {
		// Loopers are compared by identity, so the caller must be on the thread running this
		// handler's looper; a thread with no looper gets null from myLooper and fails the check.
		if (Looper.myLooper() != handler.getLooper()) {
			throw new IllegalStateException(errorMessage);
		}
	}

	public static String checkStringNotEmpty(String str) {
		// TextUtils.isEmpty counts both null and a zero-length string as empty, but a string of
		// spaces passes.
		if (!TextUtils.isEmpty(str)) {
			return str;
		}
		throw new IllegalArgumentException("Given String is empty or null");
	}

	public static String checkStringNotEmptyWithMessage(String str, Object errorMessage) {
		if (!TextUtils.isEmpty(str)) {
			return str;
		}
		throw new IllegalArgumentException(String.valueOf(errorMessage));
	}

	public static void checkNotMainThread(String errorMessage) {
		if (zzc.isMainThread()) {
			throw new IllegalStateException(errorMessage);
		}
	}

	public static <T> T checkNotNull(T t) {
		if (t != null) {
			return t;
		}
		throw new NullPointerException("null reference");
	}

	public static <T> T checkNotNullWithMessage(T t, Object errorMessage) {
		if (t != null) {
			return t;
		}
		throw new NullPointerException(String.valueOf(errorMessage));
	}

	public static void checkState(boolean expression) {
		if (!expression) {
			throw new IllegalStateException();
		}
	}

	public static int checkNonZero(int i) {
		if (i != 0) {
			return i;
		}
		throw new IllegalArgumentException("Given Integer is zero");
	}

	public static void checkStateWithMessage(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}
}
