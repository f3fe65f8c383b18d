/*
 * Factory hook for the fallback base class: builds the WeiboExtractor from the extractor plugin's
 * weibo package. It passes the base class's context and argument and the fixed title Weibo.
 */
package weibo;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

import com.dalmera.extractorplugin.internal.api.ie_api.weibo.WeiboExtractor;

public class WeiboExtractorFactory extends FallbackExtractor {
    public WeiboExtractorFactory(Context context, String url, ItemGroup providerList, List<ItemGroup> allProvs) {
        super(context, url, providerList, allProvs);
    }

    @Override
    public PostPickerExtractor createClientExtractor() {
        return new WeiboExtractor(context, argument, "Weibo");
    }
}
