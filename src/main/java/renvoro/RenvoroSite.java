/*
 * Supplies extractors to the fallback chain for video pages. The client side is a
 * RenvoroVideoExtractor built from the inherited context and argument with a fixed label. The
 * server-side job is null.
 */
package renvoro;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;
import app.media3.LoginResult;

import app.task3.AsyncJob;

public class RenvoroSite extends FallbackExtractor {

    public RenvoroSite(Context context, String arg, ItemGroup modeClassesId, List<ItemGroup> fullChain) {
        super(context, arg, modeClassesId, fullChain);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new RenvoroVideoExtractor(context, argument, "RenvoRo");
    }

    @Override
    protected AsyncJob<String, LoginResult> createServerExtractor() {
        return null;
    }
}
