/*
 * Loads one tab of a channel page: it turns the page endpoint into a URL endpoint, runs
 * ChannelTabLoader through executeSync, and picks a tab from the resulting header or returns an
 * error code.
 */
package app.task;

import android.content.Context;

import app.channel.ChannelResult;
import app.channel.UrlEndpoint;

import app.feed.ErrorInfo;
import app.feed.PageEndpoint;
import app.feed.Tab;
import app.feed.TabResult;

import app.task3.ExceptionSafeTask;

import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import youtube.parser.YoutubeParser;

public class TabFetchTask extends ExceptionSafeTask<PageEndpoint, TabResult> {

  public TabFetchTask(Context context, PageEndpoint argument) {
    super(context, argument);
  }

  @Override
  protected TabResult computeResult() {
    if (!NetworkUtils.isNetworkConnected(context)) {
      return new TabResult(new ErrorInfo(1));
    }
    // Valid continuation data takes priority and is passed as the endpoint URL; only when it is
    // invalid is the page's own URL loaded.
    UrlEndpoint urlEndpoint = StringUtils.isInvalid(argument.getContinuationData()) ? new UrlEndpoint
        (argument.getUrl()) : new UrlEndpoint(argument.getContinuationData());
    ChannelResult channelResult = new ChannelTabLoader(context, urlEndpoint).executeSync();
    if (channelResult != null && channelResult.getStatus() && !YoutubeParser.isNullOrEmpty
        (channelResult.getSuccess().getTabs())) {
      // A continuation load returns the first tab even if it holds no items; a first load returns
      // the first tab with items, so for tabs Home (no items) and Videos (ten items) it returns
      // Videos, and if none has items control falls to the error below.
      if (!StringUtils.isInvalid(argument.getContinuationData())) {
        return new TabResult(channelResult.getSuccess().getTabs().get(0));
      } else {
        for (Tab tab : channelResult.getSuccess().getTabs()) {
          if (!YoutubeParser.isNullOrEmpty(tab.getItems())) {
            return new TabResult(tab);
          }
        }
      }
    }
    // Connectivity is checked again, so a connection lost during the load yields code 1 like the
    // early check, and any other failure yields 2.
    return new TabResult(new ErrorInfo(!NetworkUtils.isNetworkConnected(context) ? 1 : 2));
  }
}
