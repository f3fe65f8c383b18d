/*
 * Starts a background load of ad debug-logging enablement, but only when development settings are
 * enabled and the network logger is not yet initialized; any failure of that load is only logged.
 */
package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdDebugLogUpdater {

	public static void updateAdDebugLogging(Context context) {
		if (!NetworkLogger.isDevelopmentSettingsEnabled(context)) {
			return;
		}
		if (!NetworkLogger.isInitialized()) { 
			ListenableFuture future = new DebugLogEnablementLoader(context).load();
			AdLog.debug("Updating ad debug logging enablement.");
			FutureLogging.attachErrorLogger(future, "AdDebugLogUpdater.updateEnablement");
		}
	}
}
