/*
 * Adds the site to the fallback extractor chain. The constructor passes every argument to the base
 * class, and the client-side extractor is an EvleraExtractor built from the inherited context and
 * argument with a fixed site label.
 */
package evlera;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

import com.dalmera.extractorplugin.internal.api.ie_api.evlera.EvleraExtractor;

public class EvleraSite extends FallbackExtractor {

    public EvleraSite(Context context, String arg, ItemGroup modeClassesId, List<ItemGroup> fullChain) {
        super(context, arg, modeClassesId, fullChain);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new EvleraExtractor(context, argument, "Evlera");
    }
}
