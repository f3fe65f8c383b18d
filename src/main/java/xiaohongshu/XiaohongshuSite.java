/*
 * Adds the note extractor to the fallback chain. The constructor passes every argument to the base
 * class, and the client-side extractor is built from the inherited context and argument with a
 * fixed site label.
 */
package xiaohongshu;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class XiaohongshuSite extends FallbackExtractor {

    public XiaohongshuSite(Context context, String arg, ItemGroup modeClassesId, List<ItemGroup> fullChain) {
        super(context, arg, modeClassesId, fullChain);
    }

    @Override
    protected PostPickerExtractor createClientExtractor() {
        return new XiaohongshuNoteExtractor(context, argument, "XiaoHongShu");
    }
}
