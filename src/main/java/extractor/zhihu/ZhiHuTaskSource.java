/*
 * Extends FallbackExtractor, passes its constructor arguments straight through and supplies two
 * extractors. The client-side one is a ZhihuExtractor built from the context, the argument and the
 * label "ZhiHu". The server-side one is an ApiInfoExtractor built from the same context and
 * argument. Both context and argument are inherited from FallbackExtractor.
 */
package extractor.zhihu;

import android.content.Context;

import java.util.List;

import app.extractor.FallbackExtractor;
import app.extractor.PostPickerExtractor;
import app.extractor.ApiInfoExtractor;

import app.task3.AsyncJob;

import app.media3.LoginResult;
import app.media3.ItemGroup;

import com.dalmera.extractorplugin.internal.api.ie_api.zhihu.ZhihuExtractor;

public class ZhiHuTaskSource extends FallbackExtractor {
  public ZhiHuTaskSource(
      Context context,
      String playlistSession,
      ItemGroup currentList,
      List<ItemGroup> playlistDefinition
  ) {
    super(context, playlistSession, currentList, playlistDefinition);
  }

  @Override
  public PostPickerExtractor createClientExtractor() {
    return new ZhihuExtractor(
        context, argument, "ZhiHu"
    );
  }

  @Override
  protected AsyncJob<String, LoginResult> createServerExtractor() {
    return new ApiInfoExtractor(context, argument);
  }
}
