package app.view.tag;

/**
 * Stable keys for tags stored via {@link ViewTags}.
 */
public final class TagKeys {

    /**
     * Tags written under this key are read back by it, so it must stay fixed.
     */
    public static final int VIEW_TAG_KEY = 2131297405;
}
