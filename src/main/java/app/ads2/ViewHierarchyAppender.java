/*
 * Adds a view_hierarchy bundle to an outgoing request bundle when a feature flag is on. The nested
 * bundle holds the top activity's class name, the ad size's width and height, and, when any were
 * given, the parent parcelables as an array.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import ads.search.AdServiceLocator;

public final class ViewHierarchyAppender implements BundleWriter {
    private final Context context;
    private final AdSize adSize;
    private final List<Parcelable> parents;

    public ViewHierarchyAppender(Context context, AdSize adSize, List<Parcelable> parents) {
        this.context = context;
        this.adSize = adSize;
        this.parents = parents;
    }

    @Override
    public final void write(Object bundle) {
        // The argument must be a Bundle; when the flag is off, the bundle is left untouched.
        Bundle parentBundle = (Bundle) bundle;
        if (AdFeatureFlags.adKeyEnabledFlag.get()) {
            Bundle viewHierarchy = new Bundle();
            AdServiceLocator.getScreenState();
            String activityName = ScreenState.getTopActivityClassName(this.context);
            viewHierarchy.putString("activity", activityName);

            Bundle sizeBundle = new Bundle();
            // These are the stored dp values, so a full-width size reports -1 rather than a pixel
            // count.
            sizeBundle.putInt("width", this.adSize.width);
            sizeBundle.putInt("height", this.adSize.height);
            viewHierarchy.putBundle("size", sizeBundle);

            // An empty parent list leaves the parents key out rather than storing an empty array.
            if (this.parents.size() > 0) {
                List<Parcelable> parentList = this.parents;
                Parcelable[] parcelArray = parentList.toArray(
                    new Parcelable[parentList.size()]
                );
                viewHierarchy.putParcelableArray("parents", parcelArray);
            }
            String key = "view_hierarchy";
            parentBundle.putBundle(key, viewHierarchy);
        }
    }
}
