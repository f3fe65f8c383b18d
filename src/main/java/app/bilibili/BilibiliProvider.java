/*
 * Hands Bilibili pages to a `BilibiliExtractor`. The constructor passes every argument to the
 * fallback base unchanged, and `createClientExtractor` builds the extractor from the inherited
 * context and argument with the site name "Bilibili".
 */
package app.bilibili;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

import com.dalmera.extractorplugin.internal.api.ie_api.bilibili.BilibiliExtractor;

public class BilibiliProvider extends FallbackExtractor
{
    public BilibiliProvider(Context context, String url, ItemGroup type, List<ItemGroup> types) {
        super(context, url, type, types);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new BilibiliExtractor(context, argument, "Bilibili");
    }
}
