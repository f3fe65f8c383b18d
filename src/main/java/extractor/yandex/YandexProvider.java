/*
 * Supplies a Yandex-labelled YandexExtractor as the client-side extractor of a FallbackExtractor
 * for the given URL.
 */
package extractor.yandex;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;

import app.media3.ItemGroup;

public class YandexProvider extends FallbackExtractor {
	public YandexProvider(Context context,
						  String url,
						  ItemGroup videoItemGroup,
						  List<ItemGroup> formatGroups) {
		super(context, url, videoItemGroup, formatGroups);
	}

	@Override
	public PostPickerExtractor createClientExtractor() {
		return new YandexExtractor(this.context, this.argument, "Yandex");
	}
}
