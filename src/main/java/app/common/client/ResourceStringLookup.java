/*
 * Looks up string resources by name in the package that owns the Play services unknown-issue
 * string, returning null when no string has that name.
 */
package app.common.client;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;

public class ResourceStringLookup {
	private final String packageName;
	private final Resources resources;

	public ResourceStringLookup(Context context) {
		Preconditions.checkNotNull(context);
		this.resources = context.getResources();
		this.packageName = this.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
	}

	public String getStringByName(String str) {
		int identifier = this.resources.getIdentifier(str, "string", this.packageName);
		// getIdentifier returns 0 when nothing matches, and that case maps to null here.
		return identifier != 0 ? this.resources.getString(identifier) : null;
	}
}
