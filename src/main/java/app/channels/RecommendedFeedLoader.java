/*
 * Loads the recommended video feed. computeResult requests either the first page or a continuation
 * by token and gets back a JSON array, which it hands to parseFeed. findSectionArray locates the
 * section list and the next-page token in either the first-page tab layout or a continuation
 * response. parseFeed then walks that section's shelves and turns each video renderer into a
 * FeedItem. Failures map to ErrorInfo 1 when the device is offline and to 2 otherwise.
 */
package app.channels;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.response2.ApiResponse;

import app.extractor2.StreamParser;

import app.lanvolix.RecommendedFetchArgument;

import app.model.FeedItem;
import app.model.FeedPage;
import app.model.ErrorInfo;

import app.network.NetworkTask;

import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import app.media3.MediaWrapper;
import app.media3.MediaContainer;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedFeedLoader extends NetworkTask<RecommendedFetchArgument, ApiResponse> {

	/**
	 * Searches every array element for a first-page tab section list with non-empty contents, and
	 * returns it with the token from its continuations. Only when no element matches does it scan
	 * for a continuation section list holding at least one shelf with items. Returns null for a
	 * null input or when neither layout matches.
	 */
	private Pair<JSONArray, String> findSectionArray(JSONArray jsonArray) {
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsnoObj = JsonUtils.optNestedObject(jsonArray.optJSONObject(i), "response", "contents", "twoColumnBrowseResultsRenderer");
				JSONArray secArray = jsnoObj == null ? null : jsnoObj.optJSONArray("tabs");
				if (secArray != null) {
					for (int i2 = 0; i2 < secArray.length(); i2++) {
						JSONObject sectionObj = JsonUtils.optNestedObject(secArray.optJSONObject(i2), "tabRenderer", "content", "sectionListRenderer");
						JSONArray _secArray = sectionObj == null ? null : sectionObj.optJSONArray("contents");
						if (_secArray != null && _secArray.length() > 0) {
							return new Pair<>(_secArray, YoutubeParser.findNextPageToken(sectionObj.optJSONArray("continuations")));
						}
					}
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsnoObj = JsonUtils.optNestedObject(jsonArray.optJSONObject(i), "response", "continuationContents", "sectionListContinuation");
				JSONArray secArr = jsnoObj == null ? null : jsnoObj.optJSONArray("contents");
				if (secArr != null) {
					for (int i2 = 0; i2 < secArr.length(); i2++) {
						JSONObject sectionObj = secArr.optJSONObject(i2);
						JSONObject _sectionObj = sectionObj == null ? null : sectionObj.optJSONObject("itemSectionRenderer");
						JSONArray _secArray = _sectionObj == null ? null : _sectionObj.optJSONArray("contents");
						if (_secArray != null) {
							for (int i3 = 0; i3 < _secArray.length(); i3++) {
								JSONObject __sectionObj = JsonUtils.optNestedObject(_secArray.optJSONObject(i3), "shelfRenderer", "content", "expandedShelfContentsRenderer");
								JSONArray ___secArray = __sectionObj == null ? null : __sectionObj.optJSONArray("items");
								if (___secArray != null && ___secArray.length() > 0) {
									// The section list holding this shelf is returned, with the token read
									// from the sectionListContinuation wrapper.
									return new Pair<>(secArr, YoutubeParser.findNextPageToken(jsnoObj.optJSONArray("continuations")));
								}
							}
						}
					}
				}
			}
		}

		return null;
	}


	public RecommendedFeedLoader(Context context, RecommendedFetchArgument arg) {
		super(context, arg);
	}

	/**
	 * Collects videos along the path itemSectionRenderer, shelfRenderer, content,
	 * expandedShelfContentsRenderer, items. Other element kinds, and videos that VideoParser
	 * rejects, are skipped. A found section with no usable videos yields an empty page without a
	 * continuation token. When no section list is found at all, a single "No Recommendations"
	 * message item is returned instead of an error.
	 */
	private ApiResponse parseFeed(JSONArray contentArray) {
		Pair<JSONArray, String> result = this.findSectionArray(contentArray);

		JSONArray sectionArray = result == null ? null : result.first;
		String nextToken = result == null ? null : result.second;

		if (sectionArray != null && sectionArray.length() > 0) {

			List<FeedItem> videoItems = new ArrayList<>();

			for (int i9 = 0; i9 < sectionArray.length(); i9++) {

				JSONObject _sectObj = sectionArray.optJSONObject(i9);
				JSONObject _sectionObj = _sectObj == null ? null : _sectObj.optJSONObject("itemSectionRenderer");
				JSONArray _secArray = _sectionObj == null ? null : _sectionObj.optJSONArray("contents");
				if (_secArray != null && _secArray.length() > 0) {
					for (int i10 = 0; i10 < _secArray.length(); i10++) {
						JSONObject _sectObj2 = _secArray.optJSONObject(i10);
						JSONObject __sectionObj = _sectObj2 == null ? null : _sectObj2.optJSONObject("shelfRenderer");
						JSONObject ___sectionObj = __sectionObj == null ? null : __sectionObj.optJSONObject("content");
						JSONObject ____sectionObj = ___sectionObj == null ? null : ___sectionObj.optJSONObject("expandedShelfContentsRenderer");
						JSONArray ___secArray = ____sectionObj == null ? null : ____sectionObj.optJSONArray("items");
						if (___secArray != null && ___secArray.length() > 0) {
							for (int i11 = 0; i11 < ___secArray.length(); i11++) {

								JSONObject _sectObj3 = ___secArray.optJSONObject(i11);
								JSONObject withVideo = _sectObj3 == null ? null : _sectObj3.optJSONObject("videoRenderer");

								MediaWrapper parsedVideo = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), withVideo);

								if (parsedVideo != null) {
									videoItems.add(new FeedItem(new MediaContainer(parsedVideo), true));
								}
							}
						}
					}
				}
			}

			FeedPage feedPage = new FeedPage(videoItems);
			// The token is kept only when videos were found, so an empty page does not point to a
			// further page.
			if (videoItems.size() > 0) {
				feedPage.setContinuationData(nextToken);
			}

			return new ApiResponse(feedPage);
		}

		List<FeedItem> videoItems = new ArrayList<>();
		videoItems.add(new FeedItem("No Recommendations"));

		return new ApiResponse(new FeedPage(videoItems));
	}




	@Override
	protected ApiResponse computeResult() {

		if (!NetworkUtils.isNetworkConnected(context))
			return new ApiResponse(new ErrorInfo(1));

		try {
			// An invalid continuation token selects the first-page request. Otherwise the token is
			// formatted into the ctoken query of the continuation URL.
			Pair<JSONArray, String> jsonArrayInfo = YoutubeParser.fetchJsonArrayWithOptions(
					StringUtils.isInvalid(argument.getContinuationData()) ? "https://www.youtube.com/feed/recommended/?pbj=1" :
							String.format("https://www.youtube.com/browse_ajax?ctoken=%s", argument.getContinuationData()),
					executor, argument.getRestrictedMode()
			);

			// The static field is assigned on every call, after the fetch and before parsing,
			// whether or not the fetch returned data. Being static, it is shared by all
			// StreamParser users.
			StreamParser.cachedPlayerUrl = "https://www.youtube.com/feed/recommended/";

			JSONArray json = jsonArrayInfo == null ? null : jsonArrayInfo.first;
			ApiResponse result = null;

			if (json != null) {
				result = parseFeed(json);
			}

			// Connectivity is checked again here, so a failure that happens while the device is
			// offline reports code 1 rather than 2.
			if ((result == null || !result.getStatus()) && !NetworkUtils.isNetworkConnected(context)) {
				return new ApiResponse(new ErrorInfo(1));
			}

			// A null JSON array leaves result null and ends here as ErrorInfo(2).
			return result == null ? new ApiResponse(new ErrorInfo(2)) : result;

		} catch (Exception err) {
			// Any exception thrown during the fetch or the parse becomes a response rather than
			// propagating, using the same offline/online code choice.
			return new ApiResponse(new ErrorInfo(NetworkUtils.isNetworkConnected(getContext()) ? 2 : 1));

		}
	}
}
