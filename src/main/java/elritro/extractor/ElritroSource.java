package elritro.extractor;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.media3.ItemGroup;

public class ElritroSource extends FallbackExtractor {

    public ElritroSource(Context context, String argument, ItemGroup serviceInfo, List<ItemGroup> items) {
        super(context, argument, serviceInfo, items);
    }

    /**
     * Supplies the extractor used by the fallback base, labelled "ElritroId" and given the configs
     * list.
     */
    @Override
    public PostPickerExtractor createClientExtractor() {
        return new ElritroExtractor(context, argument, "ElritroId", configs);
    }
}
