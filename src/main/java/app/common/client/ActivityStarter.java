/*
 * Redirect action that, when redirect() runs, launches the stored Intent from the stored Activity
 * for a result under the stored request code.
 */
package app.common.client;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.DialogRedirect;

final class ActivityStarter extends DialogRedirect {
	private final Intent intent;
	private final Activity activity;
	private final int requestCode;

	ActivityStarter(Intent intent, Activity activity, int i) {
		this.intent = intent;
		this.activity = activity;
		this.requestCode = i;
	}

	@Override
	public final void redirect() {
		// A null intent makes redirect() do nothing, so no activity is started.
		if (this.intent != null) {
			this.activity.startActivityForResult(this.intent, this.requestCode);
		}
	}
}
