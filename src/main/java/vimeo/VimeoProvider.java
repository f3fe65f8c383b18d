/*
 * Plugs Vimeo into FallbackExtractor: createClientExtractor builds a VimeoExtractor for the same
 * URL, passing the configured items and the label Vimeo.
 */
package vimeo;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class VimeoProvider extends FallbackExtractor {
    public VimeoProvider(Context applicationContext, String url, ItemGroup group, List<ItemGroup> groups) {
        super(applicationContext, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new VimeoExtractor(context, argument, config.getItems(), "Vimeo");
    }
}
