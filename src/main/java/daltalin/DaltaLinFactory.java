package daltalin;

import android.content.Context;

import java.util.List;

import app.extractor.ApiInfoExtractor;
import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;
import app.media3.LoginResult;

import app.task3.AsyncJob;

/**
 * DaltaLin pages (and those of the server-only sites whose factories extend this one) are read on
 * the server side only: there is no client extractor, so the site config
 * must name "Server" among its extractors.
 */
public class DaltaLinFactory extends FallbackExtractor {
    public DaltaLinFactory(Context context, String url, ItemGroup group, List<ItemGroup> groups) {
        super(context, url, group, groups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return null;
    }

    @Override
    protected AsyncJob<String, LoginResult> createServerExtractor() {
        return new ApiInfoExtractor(context, argument);
    }
}
