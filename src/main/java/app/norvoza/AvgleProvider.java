/*
 * Hooks AvgleExtractor into FallbackExtractor: the constructor forwards all arguments to the base
 * class, and createClientExtractor builds an AvgleExtractor from the stored context and argument,
 * labelled "avgle".
 */
package app.norvoza;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class AvgleProvider extends FallbackExtractor {
    public AvgleProvider(Context context, String and,
                         ItemGroup itemGroup, List<ItemGroup> textItemList) {
        super(context, and, itemGroup, textItemList);
    }

    @Override
    protected PostPickerExtractor createClientExtractor() {
        return new AvgleExtractor(this.context, this.argument, "avgle");
    }
}
