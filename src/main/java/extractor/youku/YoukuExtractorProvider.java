/*
 * Pairs a Youku client extractor, a Youku-labelled YoukuExtractor, with an ApiInfoExtractor server
 * extractor inside a FallbackExtractor. Both are built from the same context and URL.
 */
package extractor.youku;

import android.content.Context;

import java.util.List;

import app.extractor.ApiInfoExtractor;
import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;
import app.media3.LoginResult;

import app.task3.AsyncJob;

public class YoukuExtractorProvider extends FallbackExtractor {
	public YoukuExtractorProvider(Context context,
								  String url,
								  ItemGroup videoItemGroup,
								  List<ItemGroup> formatGroups) {
		super(context, url, videoItemGroup, formatGroups);
	}

	@Override
	public PostPickerExtractor createClientExtractor() {
		return new YoukuExtractor(this.context, this.argument, "Youku");
	}

	@Override
	protected AsyncJob<String, LoginResult> createServerExtractor() {
		return new ApiInfoExtractor(this.context, this.argument);
	}
}
