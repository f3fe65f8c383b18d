/*
 * Plugs the Evlevio flow into FallbackExtractor: its client extractor is an EvlevioExtractor built
 * from the inherited context, argument and configs, with the site key "fmoviesnew".
 */
package app.video.links;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class EvlevioProvider extends FallbackExtractor {

    public EvlevioProvider(Context context, String name, ItemGroup playlists,
            List<ItemGroup> configs) {
        super(context, name, playlists, configs);
    }

    @Override public PostPickerExtractor createClientExtractor() {
        return new EvlevioExtractor(context,argument,"fmoviesnew",configs);
    }
}
