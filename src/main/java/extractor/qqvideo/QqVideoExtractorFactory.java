/*
 * Gives FallbackExtractor two extractors for the same URL: a client-side QqVideoExtractor labelled
 * QQVideo and a server-side ApiInfoExtractor. The base class decides how the two are used.
 */
package extractor.qqvideo;

import android.content.Context;

import java.util.List;

import app.extractor.ApiInfoExtractor;
import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.task3.AsyncJob;

import app.media3.ItemGroup;
import app.media3.LoginResult;

public class QqVideoExtractorFactory extends FallbackExtractor {
    public QqVideoExtractorFactory(Context context, String url, ItemGroup itemGroup, List<ItemGroup> itemGroups) {
        super(context, url, itemGroup, itemGroups);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new QqVideoExtractor(context, argument, "QQVideo");
    }

    @Override
    protected AsyncJob<String, LoginResult> createServerExtractor() {
        // The server-side job is an ApiInfoExtractor that receives the page URL unchanged.
        return new ApiInfoExtractor(context, argument);
    }
}
