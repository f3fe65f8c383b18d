package app.imagesearch;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.model2.ThumbnailError;
import app.model2.ThumbnailResponse;
import app.model2.SearchRequest;
import app.model2.Thumbnail;
import app.model2.ThumbnailPage;
import app.network.NetworkTask;
import app.network.RequestResult;
import app.text.HtmlDecoder;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.util2.AppUtils;

public class ImageSearchLoader extends NetworkTask<SearchRequest, ThumbnailResponse> {
    public ImageSearchLoader(Context context, SearchRequest request) {
        super(context, request);
    }

    private ThumbnailResponse searchImages() {
        try {
            String url = String.format(
                    "https://www.google.com/search?as_st=y&tbm=isch&as_q=%s&safe=inactiveimages&tbs=iar:s",
                    URLEncoder.encode(ImageSearchParams.getQuery(), "UTF-8")
            );
            HttpRequest request = new HttpRequest();
            request.setUrl(url);

            RequestResult result = executor.execute(request, ImageSearchParams.getRequestOptions());
            if (result != null && result.getResponded()) {
                String stringContent = result.getResponse().getStringContent();
                if (!AppUtils.StringUtils.isInvalid(stringContent)) {
                    // Each match is one brace-delimited object with a quoted key whose value is an
                    // http URL ending in jpeg, jpg or png, optionally followed by more characters
                    // such as a query; that URL is captured as "fullimage".
                    String patternInput = "(?si)\\{[^\\}]*?\"[^\"]+?\"[\\s\\n]*?:[\\s\\n]*?\"[\\s\\n]*?(?<fullimage>http[^\"]+?\\.(?:jpeg|jpg|png)[^\"]*?)[\\s\\n]*?\"[^\\}]*?\\}";
                    NamedMatchResult matchResult = NamedPattern.compile(patternInput).matcher(stringContent);
                    List<Thumbnail> thumbnails = new ArrayList();
                    while (matchResult.find()) {
                        String fullImage = matchResult.group2("fullimage");
                        // The thumbnail is looked up only inside the same matched object, so an
                        // object without a gstatic URL is skipped rather than paired with another
                        // object's thumbnail.
                        NamedMatchResult thumbmailMatcher = NamedPattern.compile("https?://[^/]*?gstatic[^/]*?/[^\"]+").matcher(matchResult.group());
                        if (thumbmailMatcher.find()) {
                            String thumbnailUrl = HtmlDecoder.decode(thumbmailMatcher.group());
                            Thumbnail thumbnail = new Thumbnail();
                            thumbnail.setHighResUrl(fullImage);
                            thumbnail.setThumbUrl(thumbnailUrl);
                            thumbnails.add(thumbnail);
                        }
                    }
                    // Readable content with no matches still succeeds, with an empty page.
                    return new ThumbnailResponse(new ThumbnailPage(thumbnails));
                }
            }
        } catch (Exception e) {
        }
        // Reached on any exception, no response, or content rejected by isInvalid.
        return new ThumbnailResponse(new ThumbnailError(2));
    }

    @Override
    protected ThumbnailResponse computeResult() {
        // The connectivity check runs before any request, so being offline gives ThumbnailError(1),
        // while request, response or parse failures give ThumbnailError(2).
        return !AppUtils.NetworkUtils.isNetworkConnected(context) ? new ThumbnailResponse(new ThumbnailError(1)) : searchImages();
    }
}
