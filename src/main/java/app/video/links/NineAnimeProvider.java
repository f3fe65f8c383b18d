package app.video.links;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

/**
 * Extractor for the 9anime site. It reuses the Evlevio extraction flow and changes only the site
 * string it passes in.
 */
public class NineAnimeProvider extends FallbackExtractor {

    public NineAnimeProvider(Context context, String name, ItemGroup playlists,
            List<ItemGroup> configs) {
        super(context, name, playlists, configs);
    }

    /**
     * This builds the same EvlevioExtractor as EvlevioProvider, but passes "9anime" where that
     * class passes "fmoviesnew".
     */
    @Override public PostPickerExtractor createClientExtractor() {
        return new EvlevioExtractor(context,argument,"9anime",configs);
    }
}
