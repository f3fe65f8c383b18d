/*
 * Static browser helpers: wiping cookies, web storage, history with form and auth data, padding a
 * bitmap with a transparent border, telling blank or app-own pages apart, and turning a media URL
 * into a result through HttpUtils.buildMediaResult. buildMediaInfo picks one of three paths by
 * file extension. HLS manifests are expanded into their streams, DASH manifests into their streams
 * plus an optional extra entry, and anything else becomes a single direct entry. The page URL is
 * handed to the header builders only when isBlankOrAppPage says it is a real page; otherwise null
 * or an empty string is passed.
 */
package app.adblock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;


import app.extractor.HttpUtils;

import app.media3.LoginResult;
import app.media3.ExtractionInfo;
import app.media3.Subtitle;
import app.media3.Media;

import history.data.HistoryDao;
import app.util2.AppUtils;

public class WebUtils {
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void clearWebData(Context context, HistoryDao historyDao) {
        // History rows are cleared as well as WebView form data and stored HTTP auth credentials;
        // cookies and web storage are cleared by the other methods.
        historyDao.clearAll();
        WebViewDatabase instance = WebViewDatabase.getInstance(context);
        instance.clearFormData();
        instance.clearHttpAuthUsernamePassword();
    }

    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    public static Bitmap addBorder(Bitmap bitmap) {
        // The border width in pixels comes from 4 dp, and half of it is the offset on each side.
        // Example: at 8 px, a 100x50 bitmap becomes 108x58 with the source drawn at (4, 4) and the
        // rest transparent. With an odd width, integer halving puts the extra pixel on the right
        // and bottom.
        int dpToPx = AppUtils.DisplayUtils.dpToPx(4.0f);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth() + dpToPx, bitmap.getHeight() + dpToPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        float f = (float) (dpToPx / 2);
        canvas.drawBitmap(bitmap, f, f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return createBitmap;
    }

    public static boolean isBlankOrAppPage(Context context, String url) {
        boolean result = true;
        // Blank input and about:blank count as blank even when context is null.
        if (AppUtils.StringUtils.isBlank(url) || url.equals("about:blank")) {
            return result;
        }
        // Otherwise only an exact match with the app's own page string counts; with no context the
        // answer is false.
        if (context == null || !url.equals(context.getString(R.string.pi))) {
            result = false;
        }
        return result;
    }

    public static LoginResult buildMediaInfo(Context context, String url, String name, String mediaUrl) {
        String group;
        String group2;
        // Only an HLS source with streams keeps the manifest URL; a DASH source passes it as the second URL
        String manifestUrl = mediaUrl;
        String fileName = AppUtils.StringUtils.getFileName(mediaUrl);
        Media contentInfo = new Media(fileName, mediaUrl);
        Pair<String, String> splitNameAndExtension = HttpUtils.splitFileName(mediaUrl);
        contentInfo.setTags(mediaUrl);
        String str4 = "";
        // The title is the given name, else the file's base name, else "unknown", followed by "_"
        // and the media's web id. For example, name "clip" with id "7" gives "clip_7".
        contentInfo.setTitle(String.format("%s_%s", name == null ? splitNameAndExtension == null ? "unknown" : splitNameAndExtension.first : name, contentInfo.getWebId()));
        if (splitNameAndExtension == null) {
            // With no split result the extension is empty, which leads to the direct-file branch.
            group = str4;
        } else {
            group = splitNameAndExtension.second;
        }
        List<ExtractionInfo> arrayList = new ArrayList<>();
        List<Subtitle> arrayList2 = new ArrayList<>();
        String dashUrl = null;
        if (AppUtils.StringUtils.equalsAnyOf(group, "m3u8", "m3u")) {
            Context context2 = context;
            String str7 = "none";
            Pair extractHls = HttpUtils.parseManifest(context2, mediaUrl, HttpUtils.createDefaultHeaders(isBlankOrAppPage(context, url) ? null : url), null, str7);
            // An HLS manifest with no streams adds no entries and clears manifestUrl.
            if (!((List) extractHls.first).isEmpty()) {
                for (ExtractionInfo info : (List<ExtractionInfo>) extractHls.first) {
                    info.setSeekable(false);
                    info.setFormats(HttpUtils.getBrowserHeaders(isBlankOrAppPage(context, url) ? str4 : url));
                }
                arrayList.addAll((Collection) extractHls.first);
                arrayList2.addAll((Collection) extractHls.second);
                // Liveness is judged from the first stream's URL only.
                contentInfo.setLive(HttpUtils.isLiveHls(context2, ((ExtractionInfo) ((List) extractHls.first).get(0)).getUrl()));
            } else {
                manifestUrl = null;
            }
        } else if (AppUtils.StringUtils.equalsAnyOf(group, "mpd")) {
            Pair extractDash = HttpUtils.parseManifestWithBase(context, mediaUrl, HttpUtils.createDefaultHeaders(isBlankOrAppPage(context, url) ? null : url));
            if (!((List) extractDash.first).isEmpty()) {
                for (ExtractionInfo info : (List<ExtractionInfo>) extractDash.first) {
                    info.setSeekable(false);
                    info.setFormats(HttpUtils.getBrowserHeaders(isBlankOrAppPage(context, url) ? str4 : url));
                }
                arrayList.addAll((Collection) extractDash.first);
            }
            // When isLiveDash reports true, the manifest URL itself is also added as an entry and
            // the media is marked live. Subtitles are added either way.
            boolean isDrm = HttpUtils.isLiveDash(context, mediaUrl);
            if (isDrm) {
                ExtractionInfo info = new ExtractionInfo();
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setUrl(mediaUrl);
                info.setTitle("mp4");
                info.setCookie("dash");
                info.setThumbnail("none");
                Context context3 = context;
                String str8 = url;
                if (!isBlankOrAppPage(context3, str8)) {
                    str4 = url;
                }
                info.setFormats(HttpUtils.getBrowserHeaders(str4));
                info.setSeekable(false);
                arrayList.add(info);
            }
            arrayList2.addAll((Collection) extractDash.second);
            contentInfo.setLive(isDrm);
            // The DASH manifest URL moves to the dashUrl slot, and the HLS slot is cleared.
            dashUrl = manifestUrl;
            manifestUrl = null;
        } else {
            ExtractionInfo info2 = new ExtractionInfo();
            info2.setDrm(true);
            String[] strArr = {"wav", "mp3", "m4a", "ogg"};
            // The audio extensions wav, mp3, m4a and ogg turn autoplay off. Every other extension,
            // including an empty one, turns it on.
            boolean z = true ^ Arrays.asList(strArr).contains(group);
            info2.setAutoPlay(z);
            info2.setUrl(mediaUrl);
            // A null extension is titled "mp4"; an empty one stays empty.
            if (group == null) {
                group2 = "mp4";
            } else {
                group2 = group;
            }
            info2.setTitle(group2);
            info2.setThumbnail("none");
            info2.setFormats(HttpUtils.getBrowserHeaders(isBlankOrAppPage(context, url) ? str4 : url));
            info2.setSeekable(false);
            arrayList.add(info2);
            manifestUrl = null;
        }
        return HttpUtils.buildMediaResult(contentInfo, arrayList, arrayList2, manifestUrl, dashUrl);
    }

}
