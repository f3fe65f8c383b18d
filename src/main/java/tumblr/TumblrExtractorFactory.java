package tumblr;

import android.content.Context;

import java.util.List;

import app.media3.ItemGroup;

import daltalin.DaltaLinFactory;

/**
 * Tumblr pages are read on the server side only: there is no client extractor, so the site config
 * must name "Server" among its extractors.
 */
public class TumblrExtractorFactory extends DaltaLinFactory {
    public TumblrExtractorFactory(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }
}
