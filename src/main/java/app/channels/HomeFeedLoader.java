/*
 * Loads one page of the home browse feed as an ApiResponse. computeResult checks connectivity and
 * account settings. fetchPage then gets the raw JSON: a single-use cached copy or a browse request
 * for the first page, or a continuation request for later pages. parsePage turns that JSON into
 * feed items, using extractItems to find the item array in either the first-page tab layout or a
 * continuation action. When no items parse, it falls back to extractTitle. The useCache flag, set
 * through setUseCache before the task runs, decides whether the cache is consulted.
 */
package app.channels;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.response2.ApiResponse;

import app.lanvolix.HomeFetchArgument;

import app.model.FeedItem;
import app.model.FeedPage;
import app.model.ErrorInfo;

import app.account.AccountInfoTask;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import api.account.AccountPrefs;

import app.network.NetworkTask;
import app.network.RequestResult;

import youtube.parser.ShelfParser;
import youtube.parser.YoutubeParser;

import cache.store.CacheEntry;
import cache.store.CacheManager;

import app.media3.SectionList;
import app.media3.MediaContainer;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class HomeFeedLoader extends NetworkTask<HomeFetchArgument, ApiResponse> {
	/**
	 * Defaults to true. When false, fetchPage neither reads nor removes the stored page and always
	 * goes to the network for the first page.
	 */
	private boolean useCache = true;


	/**
	 * Returns the raw response body, or null when there is no result, no response, or empty
	 * content. An invalid token selects the first-page path. Any other token is sent as a
	 * continuation request together with the argument's restricted-mode flag.
	 */
	private String fetchPage(String continuationToken) {
		if (StringUtils.isInvalid(continuationToken)) {
			String cachedPage = null;

			CacheManager cacheManager = null;

			if (useCache) {
				// A cached home page is served once and then dropped
				cacheManager = new CacheManager(false);
				CacheEntry cacheEntry = cacheManager.get("key_yt_home_page");
				cachedPage = cacheEntry != null ? cacheEntry.getBlobAsString() : null;
				cacheManager.removeByKey("key_yt_home_page");

				// The entry is removed before this check, so an empty or unreadable blob is
				// discarded and the code falls through to a network fetch.
				if (!StringUtils.isInvalid(cachedPage)) return cachedPage;
			}

			com.dalmera.extractorlibstatic.net.HttpRequest httpRequest = com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory.browseRequest(
					context, executor.getCookieProvider(), "FEwhat_to_watch", null, null
			);

			RequestResult httpResult = executor.execute(httpRequest);

			String pageContent = httpResult == null || !httpResult.getResponded() || StringUtils.isInvalid(httpResult.getResponse().getStringContent()) ? null : httpResult.getResponse().getStringContent();

			return pageContent;
		}

		com.dalmera.extractorlibstatic.net.HttpRequest httpRequest = com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory.browseContinuationRequest(
				context, executor.getCookieProvider(), continuationToken
		);

		RequestResult httpResult = executor.execute(httpRequest, argument.getRestrictedMode());

		return httpResult == null || !httpResult.getResponded() || StringUtils.isInvalid(httpResult.getResponse().getStringContent()) ? null : httpResult.getResponse().getStringContent();
	}

	/**
	 * Tries two layouts in order. First come the first-page tabs, where the first tab with a
	 * rich-grid contents array is returned even if that array is empty. Then come the
	 * response-received actions, where empty continuation arrays are skipped. Returns null when
	 * neither layout matches.
	 */
	public static JSONArray extractItems(String pageContent) {
		JSONArray itemsArray = null;

		JSONObject rootObj = JsonUtils.parseObject(pageContent);
		JSONArray jsonArray = JsonUtils.getAs(rootObj, "contents,twoColumnBrowseResultsRenderer,tabs", JSONArray.class);

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray _itemsArray = JsonUtils.getAs(jsonArray.optJSONObject(i), "tabRenderer,content,richGridRenderer,contents", JSONArray.class);
				if (_itemsArray != null) return _itemsArray;
			}
		}

		// With no parsed root object there is nothing to search, and the method ends with null.
		jsonArray = rootObj == null ? null : rootObj.optJSONArray("onResponseReceivedActions");
		if (jsonArray != null) {
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONArray _itemsArray = JsonUtils.getAs(jsonArray.optJSONObject(j), "appendContinuationItemsAction|reloadContinuationItemsCommand,continuationItems", JSONArray.class);
				if (_itemsArray != null && _itemsArray.length() > 0) return _itemsArray;
			}
		}

		return itemsArray;
	}

	/**
	 * Called only when parsePage produced no items. It looks in the selected tab for a nudge
	 * section and returns its title and subtitle joined by a newline. A nudge without a title is
	 * skipped and the search continues. Returns null when nothing is found.
	 */
	private String extractTitle(String pageContent) {
		String title = null;

		JSONObject rootObj = JsonUtils.parseObject(pageContent);
		JSONArray tabsArray = JsonUtils.getAs(rootObj, "contents,twoColumnBrowseResultsRenderer,tabs", JSONArray.class);

		if (tabsArray != null && tabsArray.length() > 0) {

			for (int i = 0; i < tabsArray.length(); i++) {
				JSONObject tabEntry = tabsArray.optJSONObject(i);
				JSONObject tabObj = tabEntry == null ? null : tabEntry.optJSONObject("tabRenderer");

				if (tabObj != null && tabObj.optBoolean("selected", false)) {
					JSONArray jsonArray = JsonUtils.getAs(tabObj, "content,richGridRenderer,contents", JSONArray.class);

					if (jsonArray != null) {
						for (int i2 = 0; i2 < jsonArray.length(); i2++) {
							JSONObject tabPage = JsonUtils.getAs(jsonArray.optJSONObject(i2), "richSectionRenderer,content,feedNudgeRenderer", JSONObject.class);

							if (tabPage != null) {
								String s1 = YoutubeParser.getRunsText(tabPage.optJSONObject("title"));
								String s2 = YoutubeParser.getRunsText(tabPage.optJSONObject("subtitle"));

								if (!StringUtils.isInvalid(s1)) {
									return s1 + "\n" + s2;
								}
							}
						}
					}
				}
			}
		}

		return title;
	}

	/**
	 * Section renderers become shelf FeedItems and rich items become content FeedItems. Entries
	 * that fail to parse, or have neither key, are dropped. With no items, a one-item page
	 * carrying the title is returned when a title exists; otherwise the result is ErrorInfo(2).
	 */
	private ApiResponse parsePage(String pageContents) {

		JSONArray jsonArray = extractItems(pageContents);

		List<FeedItem> feedItems = new ArrayList<>();
		String continuationToken = null;


		if (jsonArray != null && jsonArray.length() > 0) {

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.optJSONObject(i);

				JSONObject sectionObj;
				MediaContainer contentObj;

				if (item != null) {

					JSONObject duplicateObj = item.optJSONObject("continuationItemRenderer");

					// Only the first valid token whose trigger is
					// CONTINUATION_TRIGGER_ON_ITEM_SHOWN is kept. Continuation renderers after it
					// are ignored.
					if (duplicateObj != null && continuationToken == null) {
						String ctTrigger = duplicateObj.optString("trigger", "");

						if (ctTrigger.equalsIgnoreCase("CONTINUATION_TRIGGER_ON_ITEM_SHOWN")) {
							continuationToken = JsonUtils.getAs(duplicateObj, "continuationEndpoint,continuationCommand,token", String.class);

							// An empty token becomes null, so the page carries no continuation.
							if (StringUtils.isInvalid(continuationToken)) {
								continuationToken = null;
							}
						}
					}


					if (item.has("richSectionRenderer")) {
						sectionObj = JsonUtils.getAs(item, "richSectionRenderer,content,richShelfRenderer", JSONObject.class);
						SectionList postProcSection;

						if ((postProcSection = ShelfParser.parseSection(sectionObj, executor.getCookieProvider(), session.hasUser())) != null)
							feedItems.add(new FeedItem(postProcSection));

					} else if (item.has("richItemRenderer")) {
						contentObj = ShelfParser.parseContentItem(item, executor.getCookieProvider(), session.hasUser());

						if (contentObj != null) {
							feedItems.add(new FeedItem(contentObj, contentObj.getType() == 0));
						}
					}
				}
			}
		}

		// The token is attached only to a page that has items. The title fallback page never
		// carries one.
		if (feedItems.size() > 0) {
			FeedPage feedPage = new FeedPage(feedItems);
			feedPage.setContinuationData(continuationToken);
			return new ApiResponse(feedPage);
		}


		String title = extractTitle(pageContents);

		if (title != null) {
			return new ApiResponse(new FeedPage(Collections.singletonList(new FeedItem(title))));
		}

		return new ApiResponse(new ErrorInfo(2));
	}



	public HomeFeedLoader(Context context, HomeFetchArgument arg) {
		super(context, arg);
	}



	/**
	 * Returns ErrorInfo(1) before any other work when there is no connection. When no account
	 * settings are stored, AccountInfoTask runs synchronously, so it finishes before the page
	 * request is built.
	 */
	@Override
	protected ApiResponse computeResult() {

		if (!NetworkUtils.isNetworkConnected(context))
			return new ApiResponse(new ErrorInfo(1));

		if (AccountPrefs.loadSettingsOrDefault(context, false) == null)
			new AccountInfoTask(context).executeSync();

		String pageContent = fetchPage(argument.getContinuationData());
		ApiResponse result;

		if (pageContent != null) {
			result = parsePage(pageContent);
		} else {
			result = new ApiResponse(new ErrorInfo(2));
		}

		// Only for a successful first page, meaning no continuation token was given, and when the
		// installed version code is below 20. A message item is then inserted at index 0, ahead of
		// the parsed items.
		if (result.getStatus() && StringUtils.isInvalid(argument.getContinuationData()) && AppUtils.getVersionCode(context, context.getPackageName()) < 20) {
			FeedPage feedPage = result.getSuccess();
			feedPage.getFeedItems().add(0, new FeedItem("New Clipsaver v1.6.0 update available. https://clipsaver.example/"));
		}

		return result;
	}





	/**
	 * fetchPage reads the flag while computeResult runs, so this must be called before the task
	 * executes.
	 */
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}
}
