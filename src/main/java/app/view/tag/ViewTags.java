package app.view.tag;

import android.view.View;

/**
 * Central helper for {@link android.view.View#setTag(int, Object)} usage.
 */
public final class ViewTags {

    /**
     * Stores the owner under VIEW_TAG_KEY, replacing any owner bound earlier.
     */
    public static void bindRegistryOwner(View target, SavedStateOwner owner) {
        target.setTag(TagKeys.VIEW_TAG_KEY, owner);
    }
}
