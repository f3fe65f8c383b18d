/*
 * Plugs a client extractor into the fallback extraction flow: the constructor passes everything to
 * the parent, and createClientExtractor builds a task from the inherited context, argument and
 * configs with a fixed label.
 */
package tiktok;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class DouYinProvider extends FallbackExtractor {
    public DouYinProvider(Context mContext, String mediaUrl, ItemGroup PlaylistSession, List<ItemGroup> configs) {
        super(mContext, mediaUrl, PlaylistSession, configs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new DouYinTask(context, argument, "DouYin", configs);
    }
}
