/*
 * Plugs the site's extractor into the fallback mechanism by building a new EvleVioIoExtractor for
 * the current argument and log tag on each call to createClientExtractor.
 */
package app.evlevio;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class EvleVioIoProvider extends FallbackExtractor {

    public EvleVioIoProvider(Context context, String name, ItemGroup targetGroup, List<ItemGroup> providesGroups) {
        super(context, name, targetGroup, providesGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new EvleVioIoExtractor(context, argument, "EvleVioIO");
    }

}
