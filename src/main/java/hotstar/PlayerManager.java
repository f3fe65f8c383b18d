/*
 * Supplies FallbackExtractor's client-side extractor: each createClientExtractor call returns a
 * new HotstarExtractor built from the inherited context, argument and configs, with "Hotstar" as
 * its label.
 */
package hotstar;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

import app.sources.hotstar.HotstarExtractor;

public class PlayerManager extends FallbackExtractor {
    public PlayerManager(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new HotstarExtractor(context, argument, "Hotstar", configs);
    }
}
