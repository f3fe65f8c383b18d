/*
 * Background job that turns a ResourceInfo into an ApiResponse wrapping a DownloadInfo, using the
 * two parts HttpUtils.splitFileName derives from the resource URL.
 */
package browser.search;

import android.content.Context;
import android.util.Pair;

import app.extractor.HttpUtils;

import app.task3.ThreadJob;

import model.json.ApiResponse;
import model.json.DownloadInfo;
import model.json.ResourceInfo;

public class SearchEngineLoader extends ThreadJob<ResourceInfo, ApiResponse>
{

    public SearchEngineLoader(Context argContext, ResourceInfo argArgument) {
        super(argContext, argArgument);
    }

    @Override
    protected ApiResponse compute() {
        String realUrl = argument.getResourceUrl();
        Pair<String, String> result = HttpUtils.splitFileName(realUrl);

        // A URL the splitter rejects, or one with no second part, yields null instead of an
        // incomplete DownloadInfo.
        if (result == null || result.second == null)
            return null;

        DownloadInfo downloadInfo = new DownloadInfo(argument.getTitle(), argument.getWebPageUrl(), realUrl, result.first, result.second);

        return new ApiResponse(downloadInfo);
    }
}
