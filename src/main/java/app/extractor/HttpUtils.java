package app.extractor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.webkit.CookieManager;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import cache.store.CacheDatabaseHelper;
import cache.store.CacheManager;
import app.cache2.ManifestCache;
import media.ArtworkInfo;
import app.util2.UrlResolver;
import app.media3.DownloadExtraction;
import app.media3.ExtractionInfo;
import app.media3.ExtractionResult;
import app.media3.LoginResult;
import app.media3.Media;
import app.media3.RequestHeader;
import app.media3.Subtitle;
import media.playlist.MasterPlaylist;
import media.playlist.MediaInfo;
import media.playlist.MediaInfoParser;
import media.playlist.MediaPlaylist;
import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.text.HtmlDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.select.Elements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import app.util2.AppUtils;
import util.StringUtils;

public class HttpUtils {

    /**
     * Checked in makeHeader before HtmlDecoder.decodeUnicode is called, so a value without a
     * backslash-u plus four hex digits skips decoding.
     */
    private static final NamedPattern unicodeEscapePattern = NamedPattern.compile("\\\\u[0-9a-fA-F]{4}");

    /**
     * Fetches the playlist with default headers plus the CookieManager cookie, parses it as HLS
     * and discards the subtitle list that parseManifest also returns.
     */
    public static List<ExtractionInfo> getHlsFormats(Context c, String playlistUrl) {
        return parseManifest(c, playlistUrl, null, null, null).first;
    }

    /**
     * Same as getHlsFormats, but passes title and cover_url; parseHlsManifest only uses them when
     * the content does not parse as a master playlist.
     */
    public static List<ExtractionInfo> getFormatsWithData(Context c,
                                                          String playlistUrl,
                                                          String title,
                                                          String cover_url) {

        Pair<List<ExtractionInfo>, List<Subtitle>> manifestRes =
                parseManifest(c, playlistUrl, null, title, cover_url);

        return manifestRes.first;
    }

    /**
     * getWithCookies fetches the text, using createDefaultHeaders(null) when headers is null, and
     * parseHlsManifest turns it into formats and subtitles. A failed fetch gives an empty string.
     * Any parse result other than a MasterPlaylist, including a parse failure, ends in a single
     * entry that points back at playlistUrl.
     */
    public static Pair<List<ExtractionInfo>, List<Subtitle>>
    parseManifest(Context c, String playlistUrl, List<HttpHeader> headers,
                  String title, String cover_url) {

        String content = getWithCookies(c, playlistUrl, headers == null ? createDefaultHeaders(null) : headers);

        return parseHlsManifest(playlistUrl, content, title, cover_url);
    }

    /**
     * DASH counterpart of getHlsFormats: fetches and parses an MPD and keeps only the formats
     * list.
     */
    public static List<ExtractionInfo> getFormatsFromUrl(Context c, String url) {
        return parseManifestWithBase(c, url, null).first;
    }

    /**
     * Relative BaseURL values in the MPD are resolved against getOrigin(url), which keeps only the
     * scheme and host and drops port and path. url itself is passed as playlistUrl and becomes the
     * "url" field of every fragments JSON. For a malformed url getOrigin returns null, and then no
     * base is prefixed.
     */
    public static Pair<List<ExtractionInfo>, List<Subtitle>>
    parseManifestWithBase(Context c, String url, List<HttpHeader> headers) {
        String content = getWithCookies(c, url, headers == null ? createDefaultHeaders(null) : headers);
        String origin = getOrigin(url);

        return parseDashManifestWithSubs(c, content, origin, url);
    }

    /**
     * Builds the segment settings for one MPD level by copying defaultInfo and overlaying what
     * this element declares. A SegmentList (timeline, initialization, and SegmentURL entries
     * appended after the inherited ones) takes precedence over a SegmentTemplate (timeline, media
     * template, and either an initialization template or an Initialization child).
     * getElementsByTagName searches all descendants, so item(0) is the first such element anywhere
     * under mediaInfo; for a Period or AdaptationSet it can sit inside a nested Representation.
     */
    private static DashSegmentInfo parseSegmentInfo(Element mediaInfo, DashSegmentInfo defaultInfo) {
        DashSegmentInfo newInfo = new DashSegmentInfo(defaultInfo);
        NodeList segmentInfo = mediaInfo.getElementsByTagName("SegmentList");
        if (segmentInfo != null && segmentInfo.getLength() > 0) {
            Element segmentList = (Element) segmentInfo.item(0);
            parseSegmentTimeline(segmentList, newInfo);
            parseInitialization(segmentList, newInfo);
            NodeList segmentUrlList = segmentList.getElementsByTagName("SegmentURL");
            for (int i = 0; i < segmentUrlList.getLength(); i++) {
                String media = ((Element) segmentUrlList.item(i)).getAttribute("media");
                if (!TextUtils.isEmpty(media)) {
                    // SegmentURL elements without a media attribute are skipped. The list
                    // therefore keeps the document order of those that have one, and the timeline
                    // branch later pairs them with timeline slots by index.
                    newInfo.segmentUrls.add(media);
                }
            }
        } else {
            NodeList segmentTemplate = mediaInfo.getElementsByTagName("SegmentTemplate");
            if (segmentTemplate.getLength() > 0) {
                Element segmentTemplateItem = (Element) segmentTemplate.item(0);
                parseSegmentTimeline(segmentTemplateItem, newInfo);
                String media = segmentTemplateItem.getAttribute("media");
                if (!TextUtils.isEmpty(media)) {
                    newInfo.mediaTemplate = media;
                }
                String initialization = segmentTemplateItem.getAttribute("initialization");
                // An initialization attribute is kept as a template and expanded per
                // Representation later. Only when it is absent does an Initialization child with a
                // literal sourceURL apply.
                if (TextUtils.isEmpty(initialization)) {
                    parseInitialization(segmentTemplateItem, newInfo);
                } else {
                    newInfo.initializationTemplate = initialization;
                }
            }
        }

        return newInfo;
    }

    /**
     * Reads sourceURL from the first Initialization descendant; an invalid value leaves the
     * inherited initializationUrl untouched.
     */
    private static void parseInitialization(Element segmentList, DashSegmentInfo newInfo) {
        NodeList segmentInitList = segmentList.getElementsByTagName("Initialization");
        if (segmentInitList != null && segmentInitList.getLength() > 0) {
            String initUrl = ((Element) segmentInitList.item(0)).getAttribute("sourceURL");
            if (!AppUtils.StringUtils.isInvalid(initUrl)) {
                newInfo.initializationUrl = initUrl;
            }
        }
    }

    /**
     * Appends one fragment, converting its duration from timescale units to seconds: duration
     * 180000 with timescale 90000 gives 2.0. type is the "url" or "path" tag from
     * classifyLocation.
     */
    private static void addSegment(DashSegmentInfo info, String curMedia, String type, long duration) {
        DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
        fragment.pair = new Pair<>(type, curMedia);
        fragment.duration = (float) duration / info.timescale;
        info.fragments.add(fragment);
    }

    /**
     * Replaces the inherited timeline only when this element has S entries; an element without
     * SegmentTimeline keeps the parent's list and count. segmentCount becomes the sum of r+1 over
     * all S entries: S with r=2 followed by S without r gives 3+1=4, and r=-1 contributes 0.
     * Missing d and t parse as 0. startNumber, timescale and duration are read from the element
     * itself and override inherited values only when present and valid.
     */
    private static void parseSegmentTimeline(Element segmentInfo, DashSegmentInfo newInfo) {
        NodeList segmentTimeline = segmentInfo.getElementsByTagName("SegmentTimeline");
        if (segmentTimeline != null && segmentTimeline.getLength() > 0) {
            Element timeline = (Element) segmentTimeline.item(0);
            NodeList segmentList = timeline.getElementsByTagName("S");
            if (segmentList != null && segmentList.getLength() > 0) {
                // Reset before summing, since the count copied from the parent would otherwise be
                // added to.
                newInfo.segmentCount = 0;
                newInfo.timeline = new ArrayList<>();
                for (int i = 0; i < segmentList.getLength(); i++) {
                    Element segment = (Element) segmentList.item(i);
                    int repeats = AppUtils.StringUtils.parseIntOrDefault(segment.getAttribute("r"), 0);
                    newInfo.segmentCount += repeats + 1;
                    DashSegmentInfo.TimelineEntry entry = new DashSegmentInfo.TimelineEntry();
                    entry.repeat = repeats;
                    entry.duration = AppUtils.StringUtils.parseIntOrDefault(segment.getAttribute("d"), 0);
                    entry.time = AppUtils.StringUtils.parseLongOrDefault(segment.getAttribute("t"), 0L);
                    newInfo.timeline.add(entry);
                }
            }
        }

        String startNumber = segmentInfo.getAttribute("startNumber");
        if (!AppUtils.StringUtils.isInvalid(startNumber)) {
            newInfo.startNumber = AppUtils.StringUtils.parseInt(startNumber);
        }
        String timescale = segmentInfo.getAttribute("timescale");
        if (!AppUtils.StringUtils.isInvalid(timescale)) {
            newInfo.timescale = AppUtils.StringUtils.parseInt(timescale);
        }
        String duration = segmentInfo.getAttribute("duration");
        if (!AppUtils.StringUtils.isInvalid(duration)) {
            newInfo.duration = AppUtils.StringUtils.parseFloat(duration);
        }
    }

    /**
     * Segment addressing state, inherited from Period to AdaptationSet to Representation through
     * the copy constructor. In the default constructor the numeric fields use -1 for unset.
     */
    public static class DashSegmentInfo {
        /**
         * Explicit segment URLs from SegmentList/SegmentURL, in document order.
         */
        public List<String> segmentUrls;
        /**
         * Literal initialization segment URL, either from an Initialization sourceURL or from the
         * expanded initializationTemplate. It is inserted as the first fragment.
         */
        public String initializationUrl;
        /**
         * The SegmentTemplate media attribute before expansion, for example
         * "seg-$Number%05d$.m4s".
         */
        public String mediaTemplate;
        /**
         * The SegmentTemplate initialization attribute; it is expanded with only Bandwidth and
         * RepresentationID.
         */
        public String initializationTemplate;
        /**
         * Segment duration in timescale units from the duration attribute; it is divided by
         * timescale to get seconds.
         */
        public float duration;
        /**
         * First value substituted for Number; the Period-level default sets it to 1.
         */
        public int startNumber;
        /**
         * Units per second for the duration, d and t values.
         */
        public int timescale;
        /**
         * Number of segments, taken from the timeline sum; for a numbered template it is computed
         * as ceil(periodDuration / segment seconds).
         */
        public int segmentCount;
        /**
         * One entry per S element, holding its t, d and r.
         */
        public List<TimelineEntry> timeline;
        /**
         * Output list of fragments; the branches that fill it assign a fresh list first.
         */
        public List<Fragment2> fragments;

        /**
         * Leaves every numeric field at -1 and every list empty. parseDashManifestWithSubs then
         * sets startNumber and timescale to 1 on the Period-level default.
         */
        public DashSegmentInfo() {
            segmentUrls = new ArrayList<>();
            duration = -1;
            timeline = new ArrayList<>();
            fragments = new ArrayList<>();
            startNumber = -1;
            timescale = -1;
            segmentCount = -1;
        }

        /**
         * segmentUrls is copied into a new list, so a child that appends SegmentURL entries leaves
         * the parent's list unchanged. timeline and fragments are shared by reference. That is why
         * parseSegmentTimeline assigns a new timeline and the fragment-building branches assign a
         * new fragments list instead of clearing the shared one.
         */
        public DashSegmentInfo(DashSegmentInfo defaultInfo) {
            startNumber = defaultInfo.startNumber;
            timescale = defaultInfo.timescale;
            segmentUrls = new ArrayList<>();
            segmentUrls.addAll(defaultInfo.segmentUrls);
            initializationUrl = defaultInfo.initializationUrl;
            segmentCount = defaultInfo.segmentCount;
            mediaTemplate = defaultInfo.mediaTemplate;
            timeline = defaultInfo.timeline;
            duration = defaultInfo.duration;
            fragments = defaultInfo.fragments;
            initializationTemplate = defaultInfo.initializationTemplate;
        }

        /**
         * One S element: start time t, duration d and repeat count r, all in timescale units; r
         * extra copies follow the first segment.
         */
        public static class TimelineEntry {
            public long duration;
            public long time;
            public int repeat;
        }

        /**
         * One output segment. pair holds the classifyLocation tag as first and the URL as second;
         * duration is in seconds and stays 0 for the initialization fragment, which never sets it.
         */
        public static class Fragment2 {
            public Pair<String, String> pair;
            public float duration;
        }
    }

    private static String classifyLocation(String url) {
        if (NamedPattern.compile("^https?://").matcher(url).find()) {
            return "url";
        }
        return "path";
    }

    /**
     * Rewrites DASH $Identifier$ placeholders into %(Identifier)...d forms that fillTemplate can
     * fill. With keys Number|Bandwidth|Time, "seg-$Number%05d$.m4s" passes through the loop
     * unchanged and the third replace turns it into "seg-%(Number)05d.m4s". "chunk-$Time$.mp4"
     * becomes "chunk-%(Time)d.mp4". $RepresentationID$ is substituted directly with repId, and $$
     * collapses to a literal dollar.
     */
    private static String expandTemplate(String template, List<String> keys, String repId) {
        StringBuilder builder = new StringBuilder();
        // inVar flips at every '$', so it is true between the opening and closing dollar of one
        // placeholder.
        boolean inVar = false;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            builder.append(c);
            // Each '%' outside placeholders is doubled so that the final "%%" to "%" pass restores
            // every literal percent exactly, a literal "%%" included. A '%' inside $...$, as in
            // %05d, stays single so the format pattern can capture it.
            if (c == '$') {
                inVar = !inVar;
            } else if (c == '%' && !inVar) {
                // To protect '%' outside $$
                builder.append(c);
            }
        }
        String newTemplate = builder.toString().replaceAll("\\$RepresentationID\\$", repId);
        // The keys joined with '|' form a regex alternation such as "Number|Bandwidth|Time". Key
        // names go in unescaped, so they must be plain identifiers.
        String joinedKeys = join("|", keys);
        // The first replace handles bare placeholders (default %d, no padding) and the second
        // handles those carrying a printf-style format after the '%'. The $$ collapse has to come
        // after both, or adjacent placeholders such as $Number$$Time$ would lose a delimiter.
        return newTemplate.replaceAll(String.format("\\$(%s)\\$", joinedKeys), "%($1)d")
                .replaceAll(String.format("\\$(%s)%%([^$]+)\\$", joinedKeys), "%($1)$2")
                .replaceAll("\\$\\$", "\\$")
                .replaceAll("%%", "%");
    }

    /**
     * Fills every %(name)[0][width]d occurrence with value, left-padding to width with '0' when
     * the 0 flag is present and with spaces otherwise. "seg-%(Number)05d.m4s" with value "7" gives
     * "seg-00007.m4s", and "%(Number)5d" gives "    7". A value longer than width is kept whole,
     * and quoteReplacement keeps a '$' or '\' in value literal.
     */
    private static String fillTemplate(String template, String name, String value) {
        Matcher m = Pattern.compile("%\\(" + name + "\\)(0?)(\\d*)d").matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            StringBuilder padded = new StringBuilder(value);
            int width = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
            while (padded.length() < width) {
                padded.insert(0, m.group(1).isEmpty() ? ' ' : '0');
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(padded.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Looks only at direct children, unlike getElementsByTagName, so a BaseURL inside a child
     * Representation is not taken as the Period's. Returns the first BaseURL text or null.
     */
    private static String getChildBaseUrl(Element element) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element && "BaseURL".equals(((Element) children.item(i)).getTagName())) {
                return children.item(i).getTextContent();
            }
        }
        return null;
    }

    /**
     * Returns 0 when both end times are equal and 1 otherwise; sortByPrimary hands it to
     * AppUtils.CollectionUtils.sortDistinct.
     */
    private static int compareByFlag(ExtractionInfo o1, ExtractionInfo o2) {
        return (o1.getEndTime() == o2.getEndTime()) ? 0 : 1;
    }

    /**
     * Serializes the fragments as
     * {"fragments":[{"pair":{tag:url},"duration":"seconds"}...],"fragment_base_url":baseUrl,"url":defBaseUrl},
     * with durations written as strings via String.valueOf(float). Returns the JSON text together
     * with the summed seconds; the initialization fragment adds 0 to the sum.
     */
    private static Pair<String, Float> buildSegmentJson(String defBaseUrl, String baseUrl, List<DashSegmentInfo.Fragment2> curSegmentList) throws JSONException {
        JSONArray segments = new JSONArray();
        float totalSegmentDuration = 0;
        for (int j = 0; j < curSegmentList.size(); j++) {
            DashSegmentInfo.Fragment2 mediaSegment = curSegmentList.get(j);
            JSONObject segment = new JSONObject();
            JSONObject embeddedSegment = new JSONObject();
            Pair<String, String> pair = mediaSegment.pair;
            embeddedSegment.put(pair.first, pair.second);
            segment.put("pair", embeddedSegment);
            segment.put("duration", String.valueOf(mediaSegment.duration));
            totalSegmentDuration += mediaSegment.duration;
            segments.put(segment);
        }
        JSONObject json = new JSONObject();
        json.put("fragments", segments);
        json.put("fragment_base_url", baseUrl);
        json.put("url", defBaseUrl);

        return new Pair<>(json.toString(), totalSegmentDuration);
    }


    /**
     * Parses an MPD into video/audio formats and subtitles, for static manifests only: a type of
     * "dynamic" or unparsable content returns two empty lists. Each Period, AdaptationSet and
     * Representation refines the segment info inherited from its parent, and AdaptationSets or
     * Representations containing ContentProtection are skipped. Text representations become
     * Subtitle entries. Video and audio representations become ExtractionInfo entries merged by
     * id; their URL is either a plain resolved BaseURL or a file URI to a cached fragments JSON.
     */
    public static Pair<List<ExtractionInfo>, List<Subtitle>>
    parseDashManifestWithSubs(Context mContext, String content, String ogBaseUrl, String playlistUrl) {
        // Rooted at filesDir/manifests with one hour in milliseconds (3,600,000) as its time
        // argument. Its createFragmentsFile stores each representation's fragment JSON.
        ManifestCache mManifestCache = new ManifestCache(mContext, new File(mContext.getFilesDir(), "manifests"),
                TimeUnit.HOURS.toMillis(1), 4);

        List<ExtractionInfo> videoFormats = new ArrayList<>();
        List<Subtitle> subtitles = new ArrayList<>();

        NodeList mpdList = null;
        try {
            // content must be non-null. The string is encoded as UTF-8 bytes for the DOM parser,
            // and any parse failure leaves mpdList null.
            mpdList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("MPD");
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        if (mpdList == null || mpdList.getLength() == 0) {
            return new Pair<>(videoFormats, subtitles);
        }


        //Get .mpd Media Attributes
        Element mpd = (Element) mpdList.item(0);
        // A dynamic MPD returns empty lists; isLiveDash reads the same attribute to report live
        // streams.
        String type = mpd.getAttribute("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("dynamic")) {
                // Dynamic Audio/Video Segments
                return new Pair<>(videoFormats, subtitles);
            }
        }

        // For a missing attribute getAttribute returns "", which parseDuration turns into -1; the
        // Period loop uses that -1 as its signal to fall back.
        float mediaPresentationDuration = parseDuration(mpd.getAttribute("mediaPresentationDuration"));
        NodeList periodList = mpd.getElementsByTagName("Period");
        // baseUrl is shared across all Periods and Representations, so a slash appended to it
        // below persists for later ones.
        String baseUrl = ogBaseUrl;
        for (int index = 0; index < periodList.getLength(); index++) {
            Element period = (Element) periodList.item(index);
            // A Period without a duration attribute inherits mediaPresentationDuration. The value
            // is used only to count segments of a numbered template that has no timeline.
            float periodDuration = parseDuration(period.getAttribute("duration"));
            if (periodDuration < 0) {
                periodDuration = mediaPresentationDuration;
            }
            // Period-level defaults: numbering starts at 1, and with timescale 1 duration values
            // count as seconds unless a timescale is declared.
            DashSegmentInfo mediaDefaultInfo = new DashSegmentInfo();
            mediaDefaultInfo.startNumber = 1;
            mediaDefaultInfo.timescale = 1;
            DashSegmentInfo segmentInfo = parseSegmentInfo(period, mediaDefaultInfo);
            NodeList adaptationSetList = period.getElementsByTagName("AdaptationSet");
            for (int i = 0; i < adaptationSetList.getLength(); i++) {
                Element adaptationSet = (Element) adaptationSetList.item(i);
                // hasContentProtection searches all descendants, so a single protected
                // Representation causes the whole AdaptationSet to be skipped here.
                boolean drm = hasContentProtection(adaptationSet);
                if (drm) {
                    // can't handle encrypted manifests now
                    continue;
                }
                // Inherits the Period settings and overlays the AdaptationSet's own.
                DashSegmentInfo segmentInfo2 = parseSegmentInfo(adaptationSet, segmentInfo);
                NodeList representationList = adaptationSet.getElementsByTagName("Representation");
                for (int j = 0; j < representationList.getLength(); j++) {
                    Element representation = (Element) representationList.item(j);
                    // drm is always false here because protected sets were skipped above, so in
                    // effect only the Representation is tested.
                    boolean elementDrm = hasContentProtection(representation) || drm;
                    if (elementDrm) {
                        // can't handle encrypted manifests now
                        continue;
                    }
                    String mimeType = representation.getAttribute("mimeType");
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = adaptationSet.getAttribute("mimeType");
                    }
                    // An empty or missing mimeType gives mediaType "", which falls to the skip
                    // branch; "application/..." types are skipped as well.
                    String[] mime = mimeType.split("/");
                    String mediaType = mime[0];
                    if (mediaType.equals("text")) {

                        String url = "";
                        Element[] domainList = {representation, adaptationSet, period, mpd};

                        // Builds the URL innermost first: each BaseURL found while walking
                        // Representation, AdaptationSet, Period and MPD is prefixed, and the walk
                        // stops once the result is absolute. A Representation "v1.mp4" under a
                        // Period "media/" gives "media/v1.mp4".
                        for (Element domain : domainList) {
                            String baseUrlText = getChildBaseUrl(domain);
                            if (baseUrlText != null) {
                                url = baseUrlText + url;
                                if (NamedPattern.compile("^https?://").matcher(url).find())
                                    break;
                            }
                        }
                        // A URL that is still relative gets the document base prefixed, with a '/'
                        // added only when neither side has one there; an empty base leaves the URL
                        // relative.
                        if (!TextUtils.isEmpty(baseUrl) && !NamedPattern.compile("^https?://").matcher(url).find()) {
                            if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
                                baseUrl += "/";
                            }
                            url = baseUrl + url;
                        }

                        // Subtitle names come from the label attribute, falling back to the
                        // AdaptationSet's label.
                        String repId = representation.getAttribute("label");
                        if (TextUtils.isEmpty(repId)) {
                            repId = adaptationSet.getAttribute("label");
                        }

                        String lang = representation.getAttribute("lang");
                        if (TextUtils.isEmpty(lang)) {
                            lang = adaptationSet.getAttribute("lang");
                        }

                        // Maps the MIME subtype to a subtitle kind. A subtype containing "srt" or
                        // "ttml" keeps that name, and every other one, including "dfxp" and "tt",
                        // is reported as "vtt". So "application/ttml+xml" gives "ttml" and
                        // "text/vtt" gives "vtt".
                        String ext = mimeToExtension(mimeType);
                        String segmentMediaExt;
                        if (ext.contains("srt")) {
                            segmentMediaExt = "srt";
                        } else {
                            if (ext.contains("ttml")) {
                                segmentMediaExt = "ttml";
                            } else {
                                segmentMediaExt = "vtt";
                            }
                        }
                        subtitles.add(new Subtitle(
                                repId,
                                segmentMediaExt,
                                url,
                                lang,
                                null,
                                false,
                                repId,
                                null,
                                false,
                                false
                        ));

                    } else if (mediaType.equals("video") || mediaType.equals("audio")) {

                        String url = "";
                        Element[] domainList = {representation, adaptationSet, period, mpd};

                        for (Element domain : domainList) {
                            String baseUrlText = getChildBaseUrl(domain);
                            if (baseUrlText != null) {
                                url = baseUrlText + url;
                                if (NamedPattern.compile("^https?://").matcher(url).find())
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(baseUrl) && !NamedPattern.compile("^https?://").matcher(url).find()) {
                            if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
                                baseUrl += "/";
                            }
                            url = baseUrl + url;
                        }

                        // Video and audio entries are keyed by the id attribute. When both levels
                        // lack an id the key is "", and all such Representations merge into one
                        // entry.
                        String repId = representation.getAttribute("id");
                        if (TextUtils.isEmpty(repId)) {
                            repId = adaptationSet.getAttribute("id");
                        }

                        String lang = representation.getAttribute("lang");
                        if (TextUtils.isEmpty(lang)) {
                            lang = adaptationSet.getAttribute("lang");
                        }

                        // getElementsByTagName finds BaseURL at any depth under the
                        // Representation. The parsed value becomes the file size, and it stays -1
                        // when there is no BaseURL.
                        NodeList baseUrls = representation.getElementsByTagName("BaseURL");
                        long contentLength = -1;
                        if (baseUrls.getLength() > 0) {
                            Element firstBaseUrl = (Element) baseUrls.item(0);
                            contentLength = AppUtils.StringUtils.parseLong(firstBaseUrl.getAttribute("'{http://youtube.com/yt/2012/10/10}contentLength"));
                        }
                        // Scans every format and keeps the last index whose getThumbnail equals
                        // repId (set through setThumbnail below). A Representation whose id was
                        // already seen, for example in an earlier Period, therefore updates that
                        // entry in place instead of adding a new one.
                        int existIndex = -1;
                        for (int k = 0; k < videoFormats.size(); k++) {
                            if (videoFormats.get(k).getThumbnail().equals(repId)) {
                                existIndex = k;
                            }
                        }
                        ExtractionInfo videoInfo;
                        if (existIndex == -1) {
                            videoInfo = new ExtractionInfo();
                        } else {
                            videoInfo = videoFormats.get(existIndex);
                        }
                        videoInfo.setFileSize(contentLength);
                        videoInfo.setThumbnail(repId);
                        videoInfo.setTitle(mimeToExtension(mimeType));
                        String width = representation.getAttribute("width");
                        if (TextUtils.isEmpty(width)) {
                            width = adaptationSet.getAttribute("width");
                        }

                        // Width is stored through setChannels and height through setFrameRate; a
                        // missing value reaches AppUtils.StringUtils.parseInt as "".
                        videoInfo.setChannels(AppUtils.StringUtils.parseInt(width));

                        String height = representation.getAttribute("height");
                        if (TextUtils.isEmpty(height)) {
                            height = adaptationSet.getAttribute("height");
                        }
                        videoInfo.setFrameRate(AppUtils.StringUtils.parseInt(height));
                        String band = representation.getAttribute("bandwidth");
                        if (TextUtils.isEmpty(band)) {
                            band = adaptationSet.getAttribute("bandwidth");
                        }
                        // Divides bandwidth in bits per second by 1000 and truncates: "2500000"
                        // gives 2500, stored through setPublishTime.
                        int abr = (int) (AppUtils.StringUtils.parseFloat(band) / 1_000f);
                        videoInfo.setPublishTime(abr);
                        String rate = representation.getAttribute("audioSamplingRate");
                        if (TextUtils.isEmpty(representation.getAttribute("audioSamplingRate"))) {
                            rate = adaptationSet.getAttribute("audioSamplingRate");
                        }
                        // Divides audioSamplingRate by 1000 and truncates: "48000" gives 48 and
                        // "44100" gives 44, stored through setDuration.
                        videoInfo.setDuration((long) (AppUtils.StringUtils.parseLong(rate) / 1_000d));
                        String fps = representation.getAttribute("frameRate");
                        if (TextUtils.isEmpty(fps)) {
                            fps = adaptationSet.getAttribute("frameRate");
                        }
                        videoInfo.setBitrate(AppUtils.StringUtils.parseInt(fps));
                        String codec = representation.getAttribute("codecs");
                        if (TextUtils.isEmpty(codec)) {
                            codec = adaptationSet.getAttribute("codecs");
                        }
                        // Audio and video set opposite values for description, cover URL, autoPlay
                        // and drm. The codec string goes to setCoverUrl for audio and to
                        // setDescription for video.
                        if (mediaType.equals("audio")) {
                            videoInfo.setDescription(null);
                            videoInfo.setCoverUrl(codec);
                            videoInfo.setAutoPlay(false);
                            videoInfo.setDrm(true);
                        }
                        if (mediaType.equals("video")) {
                            videoInfo.setDescription(codec);
                            videoInfo.setCoverUrl(null);
                            videoInfo.setAutoPlay(true);
                            videoInfo.setDrm(false);
                        }
                        // "mul", "und", "zxx" and "mis" are ISO 639-2 special codes that name no
                        // single language, so they are not stored.
                        if (!TextUtils.isEmpty(lang) && !lang.equals("mul") && !lang.equals("und") && !lang.equals("zxx") && !lang.equals("mis")) {
                            videoInfo.setReferrerUrl(lang);
                        }


                        // Last inheritance step; from here segmentInfo3 holds everything needed to
                        // list this Representation's segments.
                        DashSegmentInfo segmentInfo3 = parseSegmentInfo(representation, segmentInfo2);
                        // The initialization template knows only Bandwidth and RepresentationID:
                        // "$RepresentationID$/init.mp4" with id "v1" becomes "v1/init.mp4". The
                        // result overrides any inherited literal initializationUrl.
                        if (!TextUtils.isEmpty(segmentInfo3.initializationTemplate)) {
                            List<String> values = new ArrayList<>();
                            values.add("Bandwidth");
                            String formattedString = expandTemplate(segmentInfo3.initializationTemplate, values, repId);
                            formattedString = fillTemplate(formattedString, "Bandwidth", band);
                            segmentInfo3.initializationUrl = formattedString;
                        }

                        // Template addressing, used only when there are no explicit SegmentURLs.
                        // The inner test walks the timeline when one exists or when the template
                        // has no Number placeholder; otherwise segments are numbered. A Time-only
                        // template without a timeline therefore produces no fragments, and the
                        // format falls back to the plain URL below.
                        if (AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls) && !TextUtils.isEmpty(segmentInfo3.mediaTemplate)) {
                            List<String> values = new ArrayList<>();
                            values.add("Number");
                            values.add("Bandwidth");
                            values.add("Time");
                            String curMedia = expandTemplate(segmentInfo3.mediaTemplate, values, repId);
                            String locationType = classifyLocation(curMedia);
                            float startTime;
                            if (!curMedia.contains("%(Number") || !AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.timeline)) {
                                // Time starts at 0 and is reset by any S entry with a nonzero t,
                                // and each S yields 1+r segments. Example: S t=0 d=4000 r=2 with
                                // startNumber 1 and timescale 1000 yields Time 0/Number 1, Time
                                // 4000/Number 2 and Time 8000/Number 3, each 4.0 s long.
                                long curTime = 0;
                                int curNumber = segmentInfo3.startNumber;
                                segmentInfo3.fragments = new ArrayList<>();
                                for (int fragIndex = 0; fragIndex < segmentInfo3.timeline.size(); fragIndex++) {
                                    DashSegmentInfo.TimelineEntry entry = segmentInfo3.timeline.get(fragIndex);
                                    // A t of 0 cannot be told apart from a missing t, so such
                                    // entries continue from the running time.
                                    if (entry.time != 0)
                                        curTime = entry.time;
                                    long duration = entry.duration;
                                    addSegment(segmentInfo3,
                                            fillTemplate(fillTemplate(fillTemplate(curMedia, "Time", String.valueOf(curTime)),
                                                    "Bandwidth", band),
                                                    "Number", String.valueOf(curNumber)),
                                            locationType, duration);
                                    curNumber++;
                                    for (int index1 = 0; index1 < entry.repeat; index1++) {
                                        curTime += duration;
                                        addSegment(segmentInfo3,
                                                fillTemplate(fillTemplate(fillTemplate(curMedia, "Time", String.valueOf(curTime)),
                                                        "Bandwidth", band),
                                                        "Number", String.valueOf(curNumber)),
                                                locationType, duration);
                                        curNumber++;
                                    }
                                    // Moves past the last repeat of this entry, so the next S
                                    // without t starts right after it.
                                    curTime += duration;
                                }
                            } else {
                                segmentInfo3.fragments = new ArrayList<>();
                                // Without a timeline the segment count comes from the period
                                // length: duration 4000 with timescale 1000 is 4.0 s per segment,
                                // so a 30 s period gives ceil(7.5)=8 segments numbered from
                                // startNumber. When segmentCount is still -1 and no duration is
                                // set, the loop below runs zero times; a negative periodDuration
                                // also gives no positive count.
                                if (segmentInfo3.segmentCount <= 0 && segmentInfo3.duration > 0) {
                                    // startTime holds the length of one segment in seconds and
                                    // becomes the duration of every fragment.
                                    startTime = segmentInfo3.duration / segmentInfo3.timescale;
                                    segmentInfo3.segmentCount = (int) Math.ceil(periodDuration / startTime);
                                } else {
                                    startTime = 0;
                                }
                                for (int j1 = segmentInfo3.startNumber; j1 < segmentInfo3.startNumber + segmentInfo3.segmentCount; j1++) {
                                    String segmentUrl = fillTemplate(fillTemplate(curMedia,
                                            "Number", String.valueOf(j1)),
                                            "Bandwidth", band);
                                    DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                    fragment.pair = new Pair<>(locationType, segmentUrl);
                                    fragment.duration = startTime;
                                    segmentInfo3.fragments.add(fragment);
                                }
                            }
                        } else if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls) && !AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.timeline)) {
                            // SegmentList with a timeline: URLs are consumed in order, one per
                            // expanded timeline slot, and each gets its S entry's d divided by
                            // timescale. get(n) indexes by the running count, so segmentUrls must
                            // hold at least as many entries as the timeline expands to.
                            int n = 0;
                            List<DashSegmentInfo.Fragment2> fragments = new ArrayList<>();
                            for (DashSegmentInfo.TimelineEntry entry : segmentInfo3.timeline) {
                                float duration = (float) entry.duration / segmentInfo3.timescale;
                                for (int i1 = 0; i1 < entry.repeat + 1; i1++) {
                                    String segmentUrl = segmentInfo3.segmentUrls.get(n);
                                    DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                    fragment.pair = new Pair<>(classifyLocation(segmentUrl), segmentUrl);
                                    fragment.duration = duration;
                                    fragments.add(fragment);
                                    n++;
                                }
                            }
                            segmentInfo3.fragments = fragments;
                        } else if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls)) {
                            // SegmentList without a timeline: every URL gets duration/timescale
                            // seconds, so duration 6 with timescale 1 gives 6.0. With no duration
                            // declared, the -1 default divided by timescale gives a negative
                            // value.
                            List<DashSegmentInfo.Fragment2> fragments = new ArrayList<>();
                            float duration = segmentInfo3.duration / segmentInfo3.timescale;
                            for (String segmentUrl : segmentInfo3.segmentUrls) {
                                DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                fragment.pair = new Pair<>(classifyLocation(segmentUrl), segmentUrl);
                                fragment.duration = duration;
                                fragments.add(fragment);
                            }
                            segmentInfo3.fragments = fragments;
                        }

                        // The fragments JSON "url" is the manifest URL when one is known,
                        // otherwise the resolved BaseURL.
                        String defBaseUrl = TextUtils.isEmpty(playlistUrl) ? url : playlistUrl;
                        if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.fragments)) {
                            // The initialization segment goes in at index 0 so it comes before all
                            // media fragments. It also becomes the "url" when no other base is
                            // known.
                            if (!TextUtils.isEmpty(segmentInfo3.initializationUrl)) {
                                if (TextUtils.isEmpty(defBaseUrl)) {
                                    defBaseUrl = segmentInfo3.initializationUrl;
                                }
                                DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                fragment.pair = new Pair<>(classifyLocation(segmentInfo3.initializationUrl), segmentInfo3.initializationUrl);
                                segmentInfo3.fragments.add(0, fragment);
                            }


                            Pair<String, Float> segmentJson = null;
                            try {
                                segmentJson = buildSegmentJson(defBaseUrl, url, segmentInfo3.fragments);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The file name is the Base64 of repId, so Representations with the
                            // same id write to the same name. The format's URL becomes a file URI,
                            // and setCookie("dash") tags the format.
                            File fragmentsFile = mManifestCache.createFragmentsFile(Base64.encodeToString(repId.getBytes(), Base64.DEFAULT), segmentJson.first);
                            videoInfo.setUrl(Uri.fromFile(fragmentsFile).toString());
                            videoInfo.setCookie("dash");
                        } else {
                            // With no fragments, the resolved BaseURL itself is the media URL, as
                            // for a single-file Representation.
                            videoInfo.setUrl(url);
                        }
                        // An entry found through existIndex is already in the list and was updated
                        // in place.
                        if (existIndex == -1) {
                            videoFormats.add(videoInfo);
                        }
                    } else {
                        // we will skip other media type
                        continue;
                    }
                }
            }
        }


        return new Pair<>(videoFormats, subtitles);
    }

    /**
     * Does the same Period/AdaptationSet/Representation walk and segment building as
     * parseDashManifestWithSubs. It returns only the formats list, and text representations are
     * dropped at the MIME check instead of becoming Subtitle entries.
     */
    public static List<ExtractionInfo> parseDashManifest(Context mContext, String content, String ogBaseUrl, String playlistUrl) {
        ManifestCache mManifestCache = new ManifestCache(mContext, new File(mContext.getFilesDir(), "manifests"),
                TimeUnit.HOURS.toMillis(1), 4);

        List<ExtractionInfo> videoFormats = new ArrayList<>();

        NodeList mpdList = null;
        try {
            mpdList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("MPD");
        } catch (IOException | SAXException | ParserConfigurationException e) {
            e.printStackTrace();
        }
        if (mpdList == null || mpdList.getLength() == 0) {
            return videoFormats;
        }


        //Get .mpd Media Attributes
        Element mpd = (Element) mpdList.item(0);
        String type = mpd.getAttribute("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("dynamic")) {
                // Dynamic Audio/Video Segments
                return videoFormats;
            }
        }

        float mediaPresentationDuration = parseDuration(mpd.getAttribute("mediaPresentationDuration"));
        NodeList periodList = mpd.getElementsByTagName("Period");
        String baseUrl = ogBaseUrl;
        for (int index = 0; index < periodList.getLength(); index++) {
            Element period = (Element) periodList.item(index);
            float periodDuration = parseDuration(period.getAttribute("duration"));
            if (periodDuration < 0) {
                periodDuration = mediaPresentationDuration;
            }
            DashSegmentInfo mediaDefaultInfo = new DashSegmentInfo();
            mediaDefaultInfo.startNumber = 1;
            mediaDefaultInfo.timescale = 1;
            DashSegmentInfo segmentInfo = parseSegmentInfo(period, mediaDefaultInfo);
            NodeList adaptationSetList = period.getElementsByTagName("AdaptationSet");
            for (int i = 0; i < adaptationSetList.getLength(); i++) {
                Element adaptationSet = (Element) adaptationSetList.item(i);
                boolean drm = hasContentProtection(adaptationSet);
                if (drm) {
                    // can't handle encrypted manifests now
                    continue;
                }
                DashSegmentInfo segmentInfo2 = parseSegmentInfo(adaptationSet, segmentInfo);
                NodeList representationList = adaptationSet.getElementsByTagName("Representation");
                for (int j = 0; j < representationList.getLength(); j++) {
                    Element representation = (Element) representationList.item(j);
                    boolean elementDrm = hasContentProtection(representation) || drm;
                    if (elementDrm) {
                        // can't handle encrypted manifests now
                        continue;
                    }
                    String mimeType = representation.getAttribute("mimeType");
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = adaptationSet.getAttribute("mimeType");
                    }
                    // An empty mimeType gives mediaType "" and is skipped by the check below.
                    String[] mime = mimeType.split("/");
                    String mediaType = mime[0];
                    if (mediaType.equals("text") || (!mediaType.equals("video") && !mediaType.equals("audio"))) {
                        // we will skip other media type
                        continue;
                    }


                    String url = "";
                    Element[] domainList = {representation, adaptationSet, period, mpd};

                    for (Element domain : domainList) {
                        String baseUrlText = getChildBaseUrl(domain);
                        if (baseUrlText != null) {
                            url = baseUrlText + url;
                            if (NamedPattern.compile("^https?://").matcher(url).find())
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(baseUrl) && !NamedPattern.compile("^https?://").matcher(url).find()) {
                        if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
                            baseUrl += "/";
                        }
                        url = baseUrl + url;
                    }

                    String repId = representation.getAttribute("id");
                    if (TextUtils.isEmpty(repId)) {
                        repId = adaptationSet.getAttribute("id");
                    }

                    String lang = representation.getAttribute("lang");
                    if (TextUtils.isEmpty(lang)) {
                        lang = adaptationSet.getAttribute("lang");
                    }

                    NodeList baseUrls = representation.getElementsByTagName("BaseURL");
                    long contentLength = -1;
                    if (baseUrls.getLength() > 0) {
                        Element firstBaseUrl = (Element) baseUrls.item(0);
                        contentLength = AppUtils.StringUtils.parseLong(firstBaseUrl.getAttribute("'{http://youtube.com/yt/2012/10/10}contentLength"));
                    }
                    int existIndex = -1;
                    for (int k = 0; k < videoFormats.size(); k++) {
                        if (videoFormats.get(k).getThumbnail().equals(repId)) {
                            existIndex = k;
                        }
                    }
                    ExtractionInfo videoInfo;
                    if (existIndex == -1) {
                        videoInfo = new ExtractionInfo();
                    } else {
                        videoInfo = videoFormats.get(existIndex);
                    }
                    videoInfo.setFileSize(contentLength);
                    videoInfo.setThumbnail(repId);
                    videoInfo.setTitle(mimeToExtension(mimeType));
                    String width = representation.getAttribute("width");
                    if (TextUtils.isEmpty(width)) {
                        width = adaptationSet.getAttribute("width");
                    }

                    videoInfo.setChannels(AppUtils.StringUtils.parseInt(width));

                    String height = representation.getAttribute("height");
                    if (TextUtils.isEmpty(height)) {
                        height = adaptationSet.getAttribute("height");
                    }
                    videoInfo.setFrameRate(AppUtils.StringUtils.parseInt(height));
                    String band = representation.getAttribute("bandwidth");
                    if (TextUtils.isEmpty(band)) {
                        band = adaptationSet.getAttribute("bandwidth");
                    }
                    int abr = (int) (AppUtils.StringUtils.parseFloat(band) / 1_000f);
                    videoInfo.setPublishTime(abr);
                    String rate = representation.getAttribute("audioSamplingRate");
                    if (TextUtils.isEmpty(representation.getAttribute("audioSamplingRate"))) {
                        rate = adaptationSet.getAttribute("audioSamplingRate");
                    }
                    videoInfo.setDuration((long) (AppUtils.StringUtils.parseLong(rate) / 1_000d));
                    String fps = representation.getAttribute("frameRate");
                    if (TextUtils.isEmpty(fps)) {
                        fps = adaptationSet.getAttribute("frameRate");
                    }
                    videoInfo.setBitrate(AppUtils.StringUtils.parseInt(fps));
                    String codec = representation.getAttribute("codecs");
                    if (TextUtils.isEmpty(codec)) {
                        codec = adaptationSet.getAttribute("codecs");
                    }
                    if (mediaType.equals("audio")) {
                        videoInfo.setDescription(null);
                        videoInfo.setCoverUrl(codec);
                        videoInfo.setAutoPlay(false);
                        videoInfo.setDrm(true);
                    }
                    if (mediaType.equals("video")) {
                        videoInfo.setDescription(codec);
                        videoInfo.setCoverUrl(null);
                        videoInfo.setAutoPlay(true);
                        videoInfo.setDrm(false);
                    }
                    if (!TextUtils.isEmpty(lang) && !lang.equals("mul") && !lang.equals("und") && !lang.equals("zxx") && !lang.equals("mis")) {
                        videoInfo.setReferrerUrl(lang);
                    }


                    DashSegmentInfo segmentInfo3 = parseSegmentInfo(representation, segmentInfo2);
                    if (!TextUtils.isEmpty(segmentInfo3.initializationTemplate)) {
                        List<String> values = new ArrayList<>();
                        values.add("Bandwidth");
                        String formattedString = expandTemplate(segmentInfo3.initializationTemplate, values, repId);
                        formattedString = fillTemplate(formattedString, "Bandwidth", band);
                        segmentInfo3.initializationUrl = formattedString;
                    }

                    if (AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls) && !TextUtils.isEmpty(segmentInfo3.mediaTemplate)) {
                        List<String> values = new ArrayList<>();
                        values.add("Number");
                        values.add("Bandwidth");
                        values.add("Time");
                        String curMedia = expandTemplate(segmentInfo3.mediaTemplate, values, repId);
                        String locationType = classifyLocation(curMedia);
                        float startTime;
                        // The three segment-building branches below behave exactly as in
                        // parseDashManifestWithSubs.
                        if (!curMedia.contains("%(Number") || !AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.timeline)) {
                            long curTime = 0;
                            int curNumber = segmentInfo3.startNumber;
                            segmentInfo3.fragments = new ArrayList<>();
                            for (int fragIndex = 0; fragIndex < segmentInfo3.timeline.size(); fragIndex++) {
                                DashSegmentInfo.TimelineEntry entry = segmentInfo3.timeline.get(fragIndex);
                                if (entry.time != 0)
                                    curTime = entry.time;
                                long duration = entry.duration;
                                addSegment(segmentInfo3,
                                        fillTemplate(fillTemplate(fillTemplate(curMedia, "Time", String.valueOf(curTime)),
                                                "Bandwidth", band),
                                                "Number", String.valueOf(curNumber)),
                                        locationType, duration);
                                curNumber++;
                                for (int index1 = 0; index1 < entry.repeat; index1++) {
                                    curTime += duration;
                                    addSegment(segmentInfo3,
                                            fillTemplate(fillTemplate(fillTemplate(curMedia, "Time", String.valueOf(curTime)),
                                                    "Bandwidth", band),
                                                    "Number", String.valueOf(curNumber)),
                                            locationType, duration);
                                    curNumber++;
                                }
                                curTime += duration;
                            }
                        } else {
                            segmentInfo3.fragments = new ArrayList<>();
                            if (segmentInfo3.segmentCount <= 0 && segmentInfo3.duration > 0) {
                                startTime = segmentInfo3.duration / segmentInfo3.timescale;
                                segmentInfo3.segmentCount = (int) Math.ceil(periodDuration / startTime);
                            } else {
                                startTime = 0;
                            }
                            for (int j1 = segmentInfo3.startNumber; j1 < segmentInfo3.startNumber + segmentInfo3.segmentCount; j1++) {
                                String segmentUrl = fillTemplate(fillTemplate(curMedia,
                                        "Number", String.valueOf(j1)),
                                        "Bandwidth", band);
                                DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                fragment.pair = new Pair<>(locationType, segmentUrl);
                                fragment.duration = startTime;
                                segmentInfo3.fragments.add(fragment);
                            }
                        }
                    } else if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls) && !AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.timeline)) {
                        int n = 0;
                        List<DashSegmentInfo.Fragment2> fragments = new ArrayList<>();
                        for (DashSegmentInfo.TimelineEntry entry : segmentInfo3.timeline) {
                            float duration = (float) entry.duration / segmentInfo3.timescale;
                            for (int i1 = 0; i1 < entry.repeat + 1; i1++) {
                                String segmentUrl = segmentInfo3.segmentUrls.get(n);
                                DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                                fragment.pair = new Pair<>(classifyLocation(segmentUrl), segmentUrl);
                                fragment.duration = duration;
                                fragments.add(fragment);
                                n++;
                            }
                        }
                        segmentInfo3.fragments = fragments;
                    } else if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.segmentUrls)) {
                        List<DashSegmentInfo.Fragment2> fragments = new ArrayList<>();
                        float duration = segmentInfo3.duration / segmentInfo3.timescale;
                        for (String segmentUrl : segmentInfo3.segmentUrls) {
                            DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                            fragment.pair = new Pair<>(classifyLocation(segmentUrl), segmentUrl);
                            fragment.duration = duration;
                            fragments.add(fragment);
                        }
                        segmentInfo3.fragments = fragments;
                    }

                    String defBaseUrl = TextUtils.isEmpty(playlistUrl) ? url : playlistUrl;
                    if (!AppUtils.CollectionUtils.isNullOrEmpty(segmentInfo3.fragments)) {
                        if (!TextUtils.isEmpty(segmentInfo3.initializationUrl)) {
                            if (TextUtils.isEmpty(defBaseUrl)) {
                                defBaseUrl = segmentInfo3.initializationUrl;
                            }
                            DashSegmentInfo.Fragment2 fragment = new DashSegmentInfo.Fragment2();
                            fragment.pair = new Pair<>(classifyLocation(segmentInfo3.initializationUrl), segmentInfo3.initializationUrl);
                            segmentInfo3.fragments.add(0, fragment);
                        }


                        Pair<String, Float> segmentJson = null;
                        try {
                            segmentJson = buildSegmentJson(defBaseUrl, url, segmentInfo3.fragments);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        File fragmentsFile = mManifestCache.createFragmentsFile(Base64.encodeToString(repId.getBytes(), Base64.DEFAULT), segmentJson.first);
                        videoInfo.setUrl(Uri.fromFile(fragmentsFile).toString());
                        videoInfo.setCookie("dash");
                    } else {
                        videoInfo.setUrl(url);
                    }
                    if (existIndex == -1) {
                        videoFormats.add(videoInfo);
                    }
                }
            }
        }


        return videoFormats;
    }

    /**
     * True when ContentProtection appears anywhere below element, not only as a direct child.
     */
    private static boolean hasContentProtection(Element element) {
        return element.getElementsByTagName("ContentProtection").getLength() > 0;
    }

    /**
     * Fetches the given url and reports whether it is a live (dynamic) DASH manifest.
     */
    public static boolean isLiveDash(Context c, String url) {
        NodeList mpdList = null;
        // Passes null headers, so unlike isLiveHls no default headers are sent, only the
        // CookieManager cookie if there is one. On failure requestString returns "", which fails
        // to parse and leads to false.
        String content = getWithCookies(c, url, null);
        boolean live = false;
        if (content != null) {
            try {
                mpdList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))
                        .getElementsByTagName("MPD");
            } catch (IOException | ParserConfigurationException | SAXException e) {
                e.printStackTrace();
            }
            if (mpdList != null && mpdList.getLength() != 0) {
                String type = ((Element) mpdList.item(0)).getAttribute("type");
                if (!TextUtils.isEmpty(type) && type.equals("dynamic")) {
                    live = true;
                }
            }
        }
        return live;
    }

    /**
     * Fetches the given url and reports whether it is an HLS media playlist without an end tag.
     */
    public static boolean isLiveHls(Context c, String url) {
        // Sends default headers plus the cookie. Any result other than a MediaPlaylist, or a parse
        // exception, gives false.
        String content = getWithCookies(c, url, createDefaultHeaders(null));
        try {
            MediaInfo mediaInfo = new MediaInfoParser()
                    .parse(Uri.parse(url), new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
            if (mediaInfo instanceof MediaPlaylist) {
                return !((MediaPlaylist) mediaInfo).hasEndTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A master playlist gives one ExtractionInfo per usable audio rendition and per variant, plus
     * a Subtitle per subtitle rendition; all are resolved against the playlist's baseUrl and
     * tagged "hls". Anything else, a media playlist or unparsable text included, gives a single
     * entry pointing back at playlistUrl with the given title (default "mp4") and cover_url.
     */
    public static Pair<List<ExtractionInfo>, List<Subtitle>> parseHlsManifest(String playlistUrl, String m3u8, String title, String cover_url) {
        List<ExtractionInfo> videoFormats = new ArrayList<>();
        List<Subtitle> subtitles = new ArrayList<>();
        MediaInfo mediaInfo = null;
        try {
            mediaInfo = new MediaInfoParser().parse(Uri.parse(playlistUrl), new ByteArrayInputStream(m3u8.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaInfo instanceof MasterPlaylist) {
            MasterPlaylist playlistInfo = (MasterPlaylist) mediaInfo;
            if (playlistInfo.variants == null) {
                return new Pair<>(videoFormats, subtitles);
            }
            // Keys every two-letter ISO language by its three-letter code, so "fra" maps to
            // Locale("fr") and renditions tagged with three-letter codes can be mapped back.
            int maxInitSrtLen = Locale.getISOLanguages().length;
            Map<String, Locale> langKeys = new HashMap<>(maxInitSrtLen);

            for (String lang : Locale.getISOLanguages()) {
                Locale locale = new Locale(lang);
                langKeys.put(locale.getISO3Language(), locale);
            }
            // Set once at least one audio rendition is added; video variants are then flagged
            // setDrm(false), and setDrm(true) otherwise.
            boolean hasAudio = false;
            for (MasterPlaylist.Variant audio : playlistInfo.audios) {
                // Only audio renditions that have a thumbnail and a valid codecs and url are used.
                if (audio.thumbnail != null && !AppUtils.StringUtils.isInvalid(audio.codecs, audio.url)) {
                    hasAudio = true;
                    // audio.codecs serves as the rendition's URI and is resolved against the
                    // master playlist's base.
                    String url = UrlResolver.resolve(playlistInfo.baseUrl, audio.codecs);
                    ExtractionInfo mediaInfo2 = new ExtractionInfo();

                    mediaInfo2.setUrl(url);
                    mediaInfo2.setDrm(true);
                    mediaInfo2.setAutoPlay(false);
                    mediaInfo2.setDuration(192);
                    mediaInfo2.setPublishTime(audio.thumbnail.bitrate);
                    mediaInfo2.setThumbnail(audio.thumbnail.toString());
                    mediaInfo2.setTitle("m4a");
                    mediaInfo2.setCookie("hls");
                    // Looks up thumbnail.mimeType when it is valid, else audio.url. A code not in
                    // the map, a two-letter one included, falls back to English. The stored values
                    // are the two-letter language code and its display name in the default locale.
                    Locale audioLanguageCode = langKeys.get(!AppUtils.StringUtils.isInvalid(audio.thumbnail.mimeType) ? audio.thumbnail.mimeType : audio.url);
                    if (audioLanguageCode == null) {
                        audioLanguageCode = Locale.ENGLISH;
                    }
                    mediaInfo2.setSourceUrl(audioLanguageCode.getLanguage().split("_")[0].toLowerCase());
                    mediaInfo2.setReferrerUrl(audioLanguageCode.getDisplayLanguage());
                    videoFormats.add(mediaInfo2);
                }
            }
            for (MasterPlaylist.Variant variant : playlistInfo.variants) {
                // Variants lacking a thumbnail or codecs are skipped.
                if (variant.thumbnail == null || variant.codecs == null) {
                    continue;
                }
                String url = UrlResolver.resolve(playlistInfo.baseUrl, variant.codecs);
                ExtractionInfo mediaInfo3 = new ExtractionInfo();
                mediaInfo3.setUrl(url);
                mediaInfo3.setDrm(hasAudio ? false : true);
                mediaInfo3.setAutoPlay(true);
                // A negative width or height is stored as 0.
                mediaInfo3.setChannels(Math.max(variant.thumbnail.width, 0));
                mediaInfo3.setFrameRate(Math.max(variant.thumbnail.height, 0));
                // When there is no resolution, the variant URI is scanned for WxH pairs such as
                // "1280x720". Each pair with both sides between 1 and 6000 overwrites the previous
                // one, so the last plausible pair wins.
                if (mediaInfo3.getFrameRate() == 0 && mediaInfo3.getChannels() == 0) {
                    NamedMatchResult matcher = NamedPattern.compile("(?<w>\\d+)[xX](?<h>\\d+)").matcher(variant.codecs);
                    while (matcher.find()) {
                        int x = AppUtils.StringUtils.parseInt(matcher.group2("w"));
                        int y = AppUtils.StringUtils.parseInt(matcher.group2("h"));
                        if (x != 0 && y != 0 && x <= 6000 && y <= 6000) {
                            mediaInfo3.setChannels(AppUtils.StringUtils.parseInt(matcher.group2("w")));
                            mediaInfo3.setFrameRate(AppUtils.StringUtils.parseInt(matcher.group2("h")));
                        }
                    }
                }
                // Bitrate is stored through setPublishTime, as in the DASH path.
                mediaInfo3.setPublishTime(variant.thumbnail.bitrate);
                mediaInfo3.setThumbnail(variant.thumbnail.toString());
                mediaInfo3.setTitle("mp4");
                mediaInfo3.setCookie("hls");
                videoFormats.add(mediaInfo3);
            }
            for (MasterPlaylist.Variant subtitleVariant : playlistInfo.subtitles) {
                ArtworkInfo thumbnail = subtitleVariant.thumbnail;
                String url = UrlResolver.resolve(playlistInfo.baseUrl, subtitleVariant.codecs);
                // thumbnail.mimeType goes through mimeToExtension and the same
                // srt/ttml/otherwise-vtt rule as DASH subtitles.
                String extension = mimeToExtension(thumbnail.mimeType);
                if (extension.contains("srt")) {
                    extension = "srt";
                } else if (extension.contains("ttml")) {
                    extension = "ttml";
                } else {
                    extension = "vtt";
                }

                subtitles.add(new Subtitle(
                        thumbnail.label,
                        extension,
                        url,
                        thumbnail.language,
                        null,
                        false,
                        thumbnail.label,
                        null,
                        false,
                        false));
            }
        } else {
            // Not a master playlist, or the parse failed: playlistUrl itself is the only format.
            ExtractionInfo mediaInfo2 = new ExtractionInfo();
            mediaInfo2.setUrl(playlistUrl);
            mediaInfo2.setTitle(title != null ? title : "mp4");
            mediaInfo2.setThumbnail(cover_url);
            mediaInfo2.setAutoPlay(true);
            mediaInfo2.setDrm(true);
            mediaInfo2.setCookie("hls");
            videoFormats.add(mediaInfo2);
        }


        return new Pair<>(videoFormats, subtitles);
    }

    /**
     * Parses a float and scales it by multiplier / divisor, returning the default value when parsing fails.
     */
    public static float parseScaledFloat(String value, float divisor, float multiplier, float defaultValue) {
        // Multiplies before dividing: "1.5" with multiplier 3600 and divisor 1 gives 5400.0. Null
        // or unparsable text returns defaultValue.
        if (value == null) {
            return defaultValue;
        }
        float parsed;
        try {
            parsed = Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
        return parsed * multiplier / divisor;
    }

    /**
     * Converts ISO 8601 style values such as "PT1H2M3.5S", and loose forms such as "1:02:03", "90
     * mins" or "1.5 hours", to seconds; returns -1 for null or unmatched input. For "PT1H2M3.5S"
     * the case-insensitive pattern captures hours=1, mins=2, secs=3 and ms=".5", giving 3 + 120 +
     * 3600 + 0.5 = 3723.5. An empty string, as returned for a missing XML attribute, does not
     * match and gives -1.
     */
    public static float parseDuration(String duration) {
        if (duration == null) {
            return -1;
        }
        NamedPattern r = NamedPattern.compile("(?i)(?:P?T)?(?:(?<only_mins>[0-9.]+)\\s*(?:mins?\\.?|minutes?)\\s*|(?<only_hours>[0-9.]+)\\s*(?:hours?)|\\s*(?<hours_reversed>[0-9]+)\\s*(?:[:h]|hours?)\\s*(?<mins_reversed>[0-9]+)\\s*(?:[:m]|mins?\\.?|minutes?)\\s*|(?:(?:(?:(?<days>[0-9]+)\\s*(?:[:d]|days?)\\s*)?(?<hours>[0-9]+)\\s*(?:[:h]|hours?)\\s*)?(?<mins>[0-9]+)\\s*(?:[:m]|mins?|minutes?)\\s*)?(?<secs>[0-9]+)(?<ms>\\.[0-9]+)?\\s*(?:s|secs?|seconds?)?)$");
        NamedMatchResult match = r.matcher(duration.trim());
        if (!match.find()) {
            return -1;
        }

        float duration2 = 0.0f;
        try {
            // The minute-only and hour-only forms return at once through parseScaledFloat ("90
            // mins" gives 5400.0); all other groups are summed below.
            String field = match.group2("only_mins");
            if (field != null) {
                return parseScaledFloat(field, 1.0f, 60.0f, -1.0f);
            }
        } catch (Exception e) {
        }
        try {
            String field2 = match.group2("only_hours");
            if (field2 != null) {
                return parseScaledFloat(field2, 1.0f, 3600.0f, -1.0f);
            }
        } catch (Exception e2) {
        }
        try {
            String field3 = match.group2("secs");
            if (field3 != null) {
                duration2 = 0.0f + ((float) Integer.parseInt(field3));
            }
        } catch (Exception e3) {
        }
        try {
            String field4 = match.group2("mins_reversed");
            if (field4 != null) {
                duration2 += (float) (Integer.parseInt(field4) * 60);
            }
        } catch (Exception e4) {
        }
        try {
            String field5 = match.group2("mins");
            if (field5 != null) {
                duration2 += (float) (Integer.parseInt(field5) * 60);
            }
        } catch (Exception e5) {
        }
        try {
            String field6 = match.group2("hours");
            if (field6 != null) {
                duration2 += (float) (Integer.parseInt(field6) * 60 * 60);
            }
        } catch (Exception e6) {
        }
        try {
            String field7 = match.group2("hours_reversed");
            if (field7 != null) {
                duration2 += (float) (Integer.parseInt(field7) * 60 * 60);
            }
        } catch (Exception e7) {
        }
        try {
            String field8 = match.group2("days");
            if (field8 != null) {
                duration2 += (float) (Integer.parseInt(field8) * 24 * 60 * 60);
            }
        } catch (Exception e8) {
        }
        try {
            String field9 = match.group2("ms");
            if (field9 != null) {
                // ms keeps its leading dot, so ".5" parses as 0.5 seconds.
                duration2 += Float.parseFloat(field9);
            }
        } catch (Exception e9) {
        }
        return duration2;
    }

    /**
     * Returns the lowercased last MIME segment, with a few renames. "audio/mp4" is checked
     * case-insensitively first and gives "m4a"; "video/3gpp" gives "3gp", "application/x-mpegURL"
     * gives "m3u8" and "application/ttml+xml" gives "ttml". Unknown subtypes pass through, so
     * "video/webm" gives "webm". A string without '/' is returned lowercased as a whole, and
     * mimeType must not be null.
     */
    public static String mimeToExtension(String mimeType) {
        if (mimeType.equalsIgnoreCase("audio/mp4")) {
            return "m4a";
        }
        String ext = mimeType.split("/")[mimeType.split("/").length - 1].toLowerCase();
        if (ext.equals("3gpp")) {
            ext = "3gp";
        }
        if (ext.equals("smptett+xml")) {
            ext = "tt";
        }
        if (ext.equals("srt")) {
            ext = "srt";
        }
        if (ext.equals("ttaf+xml")) {
            ext = "dfxp";
        }
        if (ext.equals("ttml+xml")) {
            ext = "ttml";
        }
        if (ext.equals("vtt")) {
            ext = "vtt";
        }
        if (ext.equals("x-flv")) {
            ext = "flv";
        }
        if (ext.equals("x-mp4-fragmented")) {
            ext = "mp4";
        }
        if (ext.equals("x-ms-wmv")) {
            ext = "wmv";
        }
        if (ext.equals("vnd.apple.mpegurl") || ext.equals("x-mpegurl")) {
            ext = "m3u8";
        }
        return ext;
    }

    /**
     * Fetches the given url without using its content; always returns null.
     */
    public static List<ExtractionInfo> fetchManifestFormats(Context c, String url) {
        AppUtils.StringUtils.isInvalid(requestString(c, url, createDefaultHeaders(null)));
        return null;
    }

    /**
     * Returns an appended url given a starting url and list of query parameters
     *
     * @param url    the initial url to append to
     * @param params the parameters in the form of a list of pairs where (parameter name, parameter value)
     * @return a final formatted url
     */
    public static String appendQueryParams(final String url, final List<? extends Pair<String, ?>> params) {
        // Returns url unchanged when there is nothing to add or url is invalid. Entries with an
        // invalid name or a null or invalid value are skipped, and values are URL-encoded (a space
        // becomes '+') while names are not. "a/b" with ("q","x y") and ("n",2) gives
        // "a/b?q=x+y&n=2", and a url that already contains '?' continues with '&'.
        if (params == null || params.size() == 0 || AppUtils.StringUtils.isInvalid(url)) {
            return url;
        }
        String correctedUrl = url;
        //Append each query parameter
        for (Pair<String, ?> param : params) {
            try {
                if (!AppUtils.StringUtils.isInvalid(param.first) && param.second != null && !AppUtils.StringUtils.isInvalid(param.second.toString())) {
                    correctedUrl += (correctedUrl.contains("?") ? "&" : "?");
                    correctedUrl += String.format("%s=%s", param.first, URLEncoder.encode(param.second.toString(), "UTF-8"));
                }
            } catch (Exception e) {
            }
        }
        return correctedUrl;
    }

    /**
     * Sorts the formats, labels up to five formats with a known end time from lowest to highest
     * quality and drops the remaining ones.
     */
    public static void assignQualityLabels(List<ExtractionInfo> formats) {
        // The list is ordered by end time ascending first, so labels run from LQ up to SHQ. For
        // formats in end-time order 0,100,200,300,400,500,600, the 0 stays unlabelled, 100 to 500
        // get LQ to SHQ and 600 is removed. Formats with an end time of 0 or less neither use up a
        // label nor get removed while fewer than five labels have been given.
        sortByValue(formats);
        sortByPrimary(formats);
        String[] labels = {"LQ", "SQ", "MQ", "HQ", "SHQ"};
        Iterator<ExtractionInfo> iterator = formats.iterator();
        int labelIndex = 0;
        while (iterator.hasNext()) {
            if (labelIndex < 5) {
                ExtractionInfo format = iterator.next();
                if (format.getEndTime() > 0L) {
                    format.setContentType(labels[labelIndex]);
                    labelIndex++;
                }
                continue;
            }
            iterator.next();
            iterator.remove();
        }
    }

    /**
     * Builds and formats the provided HTML code as a plain text.
     *
     * @param html the html string
     * @return the text value of HTML with appropriate line spacing
     */
    public static String htmlToText(final String html) {
        if (html == null) {
            return null;
        }
        // Newlines become spaces first, so every later line break comes from markup, and "<.*?>"
        // (whose '.' does not match newlines) can remove tags that spanned lines.
        // "a<br/>b</p><p>c" becomes "a\nb\nc".
        String text = html.replace("\n", " ").replaceAll("\\s*<\\s*br\\s*/?\\s*>\\s*", "\n");
        text = text.replaceAll("<\\s*/\\s*p\\s*>\\s*<\\s*p[^>]*>", "\n");
        text = text.replaceAll("<.*?>", "");
        text = HtmlDecoder.decode(text);
        return text != null ? text.trim() : "";
    }

    /**
     * Formats the provided map entries as a cookie string
     *
     * @param cookieMap the hashmap that represents all the cookies to be formatted into a cookie string
     * @return a cookie string display entire hashmap cookies
     */
    public static String toCookieString(final Map<String, String> cookieMap) {
        // {a=1, b=2} gives "a=1; b=2", in the map's iteration order; a null or empty map gives "".
        if (cookieMap == null || cookieMap.size() == 0) {
            return "";
        }
        StringBuilder cookieBuilder = new StringBuilder();
        for (Map.Entry<? extends String, ? extends String> cookie : cookieMap.entrySet()) {
            cookieBuilder.append(cookie.getKey())
                    .append("=")
                    .append(cookie.getValue())
                    .append("; ");
        }
        String cookie = cookieBuilder.toString();
        if (cookie.length() > 0) { // remove last '; '
            cookie = cookie.substring(0, cookie.length() - 2);
        }
        return cookie;
    }

    /**
     * Returns a set of default headers that are used for the requests that will be made. Any Referer
     * and host attributes provided will be added to the list of headers to be returned.
     *
     * @param referrerUrl the referrer value attribute, can be null to exclude this header
     * @return a set of default headers list.
     */
    public static List<HttpHeader> createDefaultHeaders(String referrerUrl) {
        // Delegates with no Host header.
        return createHeaders(null, referrerUrl);
    }

    /**
     * Always the same seven headers in a fixed order, including a desktop browser User-Agent and
     * "Connection: close"; Referer and Host are added only when non-empty.
     */
    public static List<HttpHeader> createHeaders(String host, String referrer) {
        final List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(new HttpHeader("Cache-Control", "no-cache"));
        headers.add(new HttpHeader("Sec-Fetch-Mode", "navigate"));
        headers.add(new HttpHeader("Accept-Language", "en-us,en;q=0.5"));
        headers.add(new HttpHeader("Pragma", "no-cache"));
        headers.add(new HttpHeader("Connection", "close"));
        headers.add(new HttpHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
        if (!TextUtils.isEmpty(referrer))
            headers.add(new HttpHeader("Referer", referrer));
        if (!TextUtils.isEmpty(host))
            headers.add(new HttpHeader("Host", host));
        return headers;
    }

    /**
     * Same browser identity as createHeaders, but as RequestHeader values, the type
     * resolveContentType and fetchContentLength accept. Referer comes first, followed by an
     * identity Accept-Encoding and "Range: bytes=0-".
     */
    public static List<RequestHeader> getBrowserHeaders(String referrer) {
        final List<RequestHeader> headers = new ArrayList<>();
        if (!TextUtils.isEmpty(referrer)) {
            headers.add(new RequestHeader("Referer", referrer));
        }
        headers.add(new RequestHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(new RequestHeader("Accept-Encoding", "identity;q=1, *;q=0"));
        headers.add(new RequestHeader("Accept-Language", "en-us,en;q=0.5"));
        headers.add(new RequestHeader("Cache-Control", "no-cache"));
        headers.add(new RequestHeader("Sec-Fetch-Mode", "navigate"));
        headers.add(new RequestHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"));
        headers.add(new RequestHeader("Range", "bytes=0-"));
        return headers;
    }

    /**
     * A helper method that created a new HTTP Header object.
     *
     * @param name  the name of the HTTP Header to create
     * @param value the value of the HTTP Header to create
     * @return a new HTTP Header with the specified name and value
     */
    public static HttpHeader makeHeader(String name, String value) {
        // When the name or the value is invalid, all sanitizing is skipped and both are returned
        // as given.
        if (AppUtils.StringUtils.isInvalid(name) || AppUtils.StringUtils.isInvalid(value)) {
            return new HttpHeader(name, value);
        }

        // Decode unicode escape sequences in the value
        if (unicodeEscapePattern.matcher(value).find()) {
            value = HtmlDecoder.decodeUnicode(value);
        }
        boolean invalidName = false, invalidValue = false;
        // This first pass only detects bad characters. Names may not contain a space, control
        // characters or anything from 0x7F up; values may contain tab and spaces but no other
        // control character and nothing from 0x7F up. The rebuild below runs only when a bad
        // character was found: name "X Id" becomes "X_Id", and a value holding a line break or a
        // non-ASCII letter gets '_' in its place.
        for (int i = 0, j = name.length(); i < j; ++i) {
            final char c = name.charAt(i);
            if (' ' >= c || c >= '\u007f') {
                invalidName = true;
                break;
            }
        }
        for (int i = 0, j = value.length(); i < j; ++i) {
            final char c = value.charAt(i);
            if (('\u001f' >= c && c != '\t') || c >= '\u007f') {
                invalidValue = true;
                break;
            }
        }

        // Replace characters not allowed in header names and values with '_'
        if (invalidName) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = name.length(); i < len; ++i) {
                final char c = name.charAt(i);
                if (' ' >= c || c >= '\u007f') {
                    builder.append("_");
                } else {
                    builder.append(c);
                }
            }
            name = builder.toString();

        }

        if (invalidValue) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0, len = value.length(); i < len; ++i) {
                final char c = value.charAt(i);
                if (('\u001f' >= c && c != '\t') || c >= '\u007f') {
                    builder.append("_");
                } else {
                    builder.append(c);
                }
            }
            value = builder.toString();

        }

        return new HttpHeader(name, value);
    }

    /**
     * Input patterns for normalizeDate, tried in this order. When parsing, SimpleDateFormat
     * ignores the letter count of numeric fields unless it is needed to separate adjacent fields.
     */
    private static final String[] dateFormats = new String[]{
            "d M y",
            "M d y ",
            "M d'st' y h:m",
            "M d'nd' y h:m",
            "M d'th' y h:m",
            "y M d",
            "y-M-d",
            "y/M/d",
            "y/M/d H:m",
            "y/M/d H:m:s",
            "y-M-d H:m:s",
            "y-M-d H:m:s.S",
            "d.M.y H:m",
            "d.M.y H.m",
            "y-M-d'T'H:m:sZ",
            "y-M-d'T'H:m:s.SZ",
            "y-M-d'T'H:m:s.S0Z",
            "y-M-d'T'H:m:s",
            "y-M-d'T'H:m:s.S",
            "y-M-d'T'H:m",
            "d-M-y",
            "d.M.y",
            "d/M/y",
            "d/M/y H:m:s"
    };
    /**
     * Extensions that getExtensionOrDefault accepts when the last dot-separated part is not purely
     * alphanumeric once trailing slashes are stripped.
     */
    private static final String[] mediaExtensions = new String[]{
            "mp4", "m4a", "m4p", "m4b", "m4r", "m4v",
            "aac",
            "flv", "f4v", "f4a", "f4b",
            "webm", "ogg", "ogv", "oga", "ogx", "spx", "opus",
            "mkv", "mka", "mk3d",
            "avi", "divx",
            "mov",
            "asf", "wmv", "wma",
            "3gp", "3g2", "mp3", "flac", "ape", "wav",
            "f4f", "f4m", "m3u8", "smil"
    };

    /**
     * time is in seconds. It is multiplied by 1000 for Date and formatted as "dd MMM yyyy" with
     * English month names in the default time zone.
     */
    public static String formatDate(long time) {
        Date date = new Date(time * 1000);
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        return fmt.format(date);
    }

    /**
     * Extract first tag with specific attribute=value
     */
    public static String extractTagByAttribute(String attribute, String value, String html) {
        // build the dynamic regex pattern:
        String pattern = "<([a-zA-Z0-9:._-]+)"
                + "(?:\\s+[a-zA-Z0-9:._-]+(?:=[a-zA-Z0-9:._-]*|=\"[^\"]*\"|='[^']*'))*?\\s+"
                + Pattern.quote(attribute) + "=['\"]?" + Pattern.quote(value)
                + "['\"]?(?:\\s+[a-zA-Z0-9:._-]+(?:=[a-zA-Z0-9:._-]*|=\"[^\"]*\"|='[^']*'))*?\\s*>"
                + "(?<content>.*?)</\\1>";

        // DOTALL lets the content span lines. The back-reference \1 ties the closing tag to the
        // opening tag's name, and the lazy content stops at the first such closing tag, so a
        // nested element of the same name ends the match early. The attribute value is quoted with
        // Pattern.quote and may be wrapped in either quote or none.
        NamedPattern regex = NamedPattern.compile(pattern, Pattern.DOTALL);
        NamedMatchResult matcher = regex.matcher(html);

        if (matcher.find()) {
            String content = matcher.group2("content");
            // Remove surrounding quotes if present
            if (content.length() > 3 && (content.startsWith("\"") || content.startsWith("'"))) {
                // Drops the first and last character whenever content starts with a quote, whether
                // or not it also ends with one; content of three characters or fewer is left
                // untouched.
                content = content.substring(1, content.length() - 1);
            }
            return HtmlDecoder.decode(content);
        }

        return null;
    }

    /**
     * Extracts the text contained within the first HTML element that carries the provided class name
     * inside the supplied HTML content.
     *
     * @param className the CSS class identifier to match (without a leading period)
     * @param html      the raw HTML string that should be searched
     * @return the decoded text contained by the first matching element or {@code null} when none exists
     */
    public static String extractByClass(String className, String html) {
        // className goes into a CSS selector as is, so it must be a valid class token. Every match
        // is printed to standard output, but only the first element's text is decoded and
        // returned.
        Elements elements = Jsoup.parse(html).select("." + className);

        // Handle results
        for (org.jsoup.nodes.Element el : elements) {
            System.out.println("Found element with class '" + className + "': " + el.text());
        }

        if (elements.size() > 0) {
            String s = elements.get(0).text();
            return HtmlDecoder.decode(s);
        } else
            return null;
    }


    /** Extract Element by ID */
    public static String extractById(String id, String html) {
        // Delegates to the regex extractor with attribute "id". The result is the element's inner
        // HTML up to the matching closing tag, entity-decoded.
        return extractTagByAttribute("id", id, html);
    }

    /**
     * Returns the attributes of the first element inside the body of the given HTML.
     */
    public static Map<String, String> getFirstElementAttributes(String html) {
        // Index 0 is the body element itself
        Elements allElements = Jsoup.parse(html).body().getAllElements();
        // Returns an empty map when the body has no child element; attribute order is lost in the
        // HashMap.
        Map<String, String> attributes = new HashMap<>();
        if (allElements.size() > 1) {
            for (Attribute attribute : allElements.get(1).attributes()) {
                attributes.put(attribute.getKey(), attribute.getValue());
            }
        }
        return attributes;
    }

    /**
     * Keeps only pairs with exactly one '=', decodes values but not keys, and collects repeated
     * keys' values in order. Query "a=1&a=2&b&c=x=y" gives {a:[1,2]}. A malformed URL or a
     * decoding failure ends parsing and returns what was collected so far, which is empty for a
     * bad URL.
     */
    public static Map<String, List<String>> parseQueryParams(String url) {
        Map<String, List<String>> params = new HashMap<>();
        try {
            String query = new URL(url).getQuery();
            if (query != null && !query.isEmpty()) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = URLDecoder.decode(keyValue[1], "UTF-8");


                        if (!params.containsKey(key)) {
                            params.put(key, new LinkedList<String>());
                        }
                        List<String> values = params.get(key);
                        values.add(value);
                    }

                }
            }
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Parses the query of a url-decoded url into a list of name/value pairs.
     */
    public static List<Pair<String, Object>> parseQueryPairs(String url) {
        // The whole URL is decoded before URI parsing, so an encoded '&' or '=' inside a value
        // turns into a separator. A decoded space, or a '+' that decoding turns into one, makes
        // URI parsing fail and the method return null. Pairs without '=' get "": "a=1&b" gives
        // [(a,"1"),(b,"")].
        try {
            String query = new URI(URLDecoder.decode(url, "UTF-8")).getQuery();
            List<Pair<String, Object>> params = new ArrayList<>();
            if (query != null) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=");
                    String key = keyValue[0];
                    String value = keyValue.length > 1 ? keyValue[1] : "";
                    params.add(new Pair<String, Object>(key, value));
                }
            }
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * fillMissingFields runs first, so buildExtraction sees the derived publish times and titles.
     * Extractions without format info or with an invalid download link are dropped. An
     * ExtractionError built from 8 is returned only when nothing remains and neither an HLS nor a
     * DASH URL is given.
     */
    public static LoginResult buildMediaResult(Media mediaInfo, List<ExtractionInfo> formats, List<Subtitle> subtitles, String hlsUrl, String dashUrl) {
        fillMissingFields(formats);
        List<DownloadExtraction> extractions = new ArrayList<>();
        for (ExtractionInfo format : formats) {
            DownloadExtraction downloadExtraction = format.buildExtraction(mediaInfo.getMediaId());
            if (downloadExtraction != null && downloadExtraction.getFormatInfo() != null && !AppUtils.StringUtils.isInvalid(downloadExtraction.getDownloadLink())) {
                extractions.add(downloadExtraction);
            }
        }
        if (extractions.size() <= 0 && hlsUrl == null && dashUrl == null) {
            return new LoginResult(new ExtractionError(8));
        }
        ExtractionResult result = new ExtractionResult();
        result.setMedia(mediaInfo);
        result.setExtractions(extractions);
        result.setSubtitles(subtitles);
        result.setHlsUrl(hlsUrl);
        result.setDashManifestUrl(dashUrl);

        return new LoginResult(result);
    }

    /**
     * Overload without subtitles or stream URLs, so an empty result always becomes the error.
     */
    public static LoginResult buildMediaResult(Media media, List<ExtractionInfo> formats) {
        return buildMediaResult(media, formats, null, null, null);
    }

    /**
     * Follows 301/302 responses itself (getResponse is called with follow=false) and returns the
     * last URL that did not redirect, or the URL reached when retries run out. retries is
     * decremented before the check, so 3 allows at most two hops: 3 to 2 redirects, 2 to 1
     * redirects, and at 1 to 0 that URL is returned even if it redirects again. A null response
     * returns url. The caller's list and its Cookie header are changed in place and reused on
     * every hop, and each hop appends that URL's cookie.
     */
    public static String resolveRedirects(Context c, String url, List<HttpHeader> headers, int retries) {
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            boolean found = false;
            for (HttpHeader header : headers) {
                if (header.getName().equalsIgnoreCase("Cookie")) {
                    header.setValue(header.getValue() + ";" + cookie);
                    found = true;
                }
            }
            if (!found) {
                if (!AppUtils.StringUtils.isInvalid(cookie)) {
                    headers.add(HttpUtils.makeHeader("Cookie", cookie));
                }
            }
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
        }
        retries -= 1;
        HttpResponse res = getResponse(c, url, headers, false);

        if ((res != null && retries > 0) && (res.getStatusCode() == 302 || res.getStatusCode() == 301)) {
            String locationUrl = res.getHeaderValue("Location");
            if (locationUrl == null)
                locationUrl = res.getHeaderValue("location");
            // An absolute Location is used as is. One starting with "//" takes the current URL's
            // scheme, and anything else is resolved relative to the current URL.
            if (!locationUrl.startsWith("http")) {
                if (locationUrl.startsWith("//"))
                    locationUrl = resolveProtocolRelative(locationUrl, (url.startsWith("https") ? "https" : "http"));
                else
                    locationUrl = UrlResolver.resolve(url, locationUrl);
            }
            return resolveRedirects(c, locationUrl, headers, retries);
        }
        return url;
    }


    /**
     * The URL fragment is removed before sending, and follow decides whether the communicator
     * follows redirects. Returns null when the network check with argument 1 fails or the request
     * throws.
     */
    public static HttpResponse getResponse(Context c, final String url, List<HttpHeader> headers, boolean follow) {
        if (headers == null) {
            headers = new ArrayList<>();
        }

        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return null;
            final String correctedUrl = url.split("#", 2)[0]; // Drop the url fragment


            final HttpRequest request = new HttpRequest();
            request.setMethod("GET");
            request.setUrl(correctedUrl);
            request.setHeaders(headers);
            request.setFollowRedirection(follow);

            return ExtractorLibInitiator.getCommunicator().request(request, false);


        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);
        }
        return null;
    }

    /**
     * Merges the cookie the same way resolveRedirects does, changing the caller's list, then
     * delegates to getResponse, which repeats the network check.
     */
    public static HttpResponse getResponseWithCookies(Context c, String url, List<HttpHeader> headers, boolean follow) {
        if (headers == null) {
            headers = new ArrayList<>();
        }

        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            boolean found = false;
            for (HttpHeader header : headers) {
                if (header.getName().equalsIgnoreCase("Cookie")) {
                    header.setValue(header.getValue() + ";" + cookie);
                    found = true;
                }
            }
            if (!found) {
                if (!AppUtils.StringUtils.isInvalid(cookie)) {
                    headers.add(HttpUtils.makeHeader("Cookie", cookie));
                }
            }
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return null;
            return HttpUtils.getResponse(c, url, headers, follow);


        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);
        }
        return null;
    }

    //region Web Requests

    /**
     * Sends a webrequest that requires cookies to be used
     */
    public static HttpResponse sendPostWithCookies(Context c, String url,
                                        List<HttpHeader> headers, final boolean head,
                                        List<PostData> postData, final boolean follow) {

        // head is forwarded as sendRequest's isGet, so true sends a GET and false sends a POST
        // with postData. The caller's header list and Cookie header are changed in place.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            boolean found = false;
            for (HttpHeader header : headers) {
                if (header.getName().equalsIgnoreCase("Cookie")) {
                    header.setValue(header.getValue() + ";" + cookie);
                    found = true;
                }
            }
            if (!found) {
                if (!AppUtils.StringUtils.isInvalid(cookie)) {
                    headers.add(HttpUtils.makeHeader("Cookie", cookie));
                }
            }
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return null;
            return sendRequest(c, url, headers, head, postData, follow);
        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);
        }
        return null;
    }

    /**
     * Sends a web request to the given url and website provided with the ability to specify
     * header information and the request must be a GET or POST request
     *
     * @param c        the android application context
     * @param url      the url to send the webrequest to
     * @param headers  the information that should be added into the request header
     * @param isGet    true if the web request must be a get web request or false if it must be a post
     * @param postData the post data that is sent to the server
     * @return a web response to the web request created
     */
    public static HttpResponse sendRequest(final Context c, final String url, List<HttpHeader> headers, final boolean isGet, List<PostData> postData, final boolean follow) {
        // For a POST where AppUtils.getVersionCode for this package is 29 or less and postData is
        // null, one empty PostData is sent instead of none. GET ignores postData.
        if (headers == null) {
            headers = new ArrayList<>();
        }
        try {

            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return null;
            final String correctedUrl = url.split("#", 2)[0]; // Drop the url fragment


            final HttpRequest request = new HttpRequest();
            request.setUrl(correctedUrl);
            request.setHeaders(headers);
            if (isGet) {
                request.setMethod("GET");
            } else {
                if (AppUtils.getVersionCode(c, c.getPackageName()) <= 29) {
                    if (postData == null) {
                        postData = new ArrayList<>();
                        postData.add(new PostData("", ""));
                    }
                }
                request.setMethod("POST");
                request.setData(postData);

            }
            request.setFollowRedirection(follow);

            return ExtractorLibInitiator.getCommunicator().request(request, false);


        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);
        }
        return null;
    }

    /**
     * The returned list always starts with an entry named "rubbit_constant_postDataRaw" with an
     * empty value, followed by key/value; postForString builds the same two-entry list.
     */
    public static List<PostData> createPostData(String key, String value) {
        List<PostData> postData = new ArrayList<>();
        postData.add(new PostData("rubbit_constant_postDataRaw", ""));
        postData.add(new PostData(key, value));

        return postData;
    }

    /**
     * This method extracts the given field from the provided url represented by the provided regex
     * query
     *
     * @param regex the regex query to get the field out of the url or inputString
     * @param url   the url used to extract the group from the regex query.
     * @param group the groups that represent the data we want to know
     * @return the String that represents the value of the group that was extracted from the regex query
     */
    public static String getGroup(String regex, String url, int group) {
        // Group -99 selects the whole match instead of a numbered group; returns null when the
        // pattern does not match.
        NamedMatchResult matcher = NamedPattern.compile(regex).matcher(url);
        return matcher.find() ? (group == -99 ? matcher.group() : matcher.group(group)) : null;
    }

    /**
     * Adds one entry per match, using the same -99 rule; a group that did not take part adds null,
     * and no match gives an empty list.
     */
    public static List<String> findAllGroups(String regex, String url, int group) {
        List<String> groups = new ArrayList<>();
        NamedMatchResult matcher = NamedPattern.compile(regex).matcher(url);
        while (matcher.find()) {
            groups.add(group == -99 ? matcher.group() : matcher.group(group));
        }
        return groups;
    }


    /**
     * The group is converted with htmlToText and trimmed. If the group did not take part,
     * htmlToText returns null and trim throws; the exception is caught and null is returned, which
     * extractMeta relies on when it probes groups 1 to 3.
     */
    public static String extractGroup(String regex, String inputString, final int group) {

        NamedMatchResult m = NamedPattern.compile(regex).matcher(inputString);
        String match = null;
        if (m.find()) {
            try {
                match = htmlToText(m.group(group)).trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return match;
    }


    /**
     * With a valid group name the named group is returned as plain text, otherwise the whole
     * match; unlike extractGroup, nothing is caught here.
     */
    public static String extractNamedGroup(String regex, String inputString, final String group) {

        NamedMatchResult m = NamedPattern.compile(regex).matcher(inputString);
        String match = null;
        if (m.find()) {
            String name = group;
            if (!AppUtils.StringUtils.isInvalid(group))
                match = htmlToText(m.group2(name)).trim();
            else //other resorts to group(0)
                match = htmlToText(m.group()).trim();
        }
        return match;
    }


    /**
     * Containing patterns will have at least one capturing group.
     */
    public static String findFirstGroup(String[] patterns, String html, int groupNum) {
        // Tries patterns in order and returns the first valid converted result; returns null when
        // patterns is null or no pattern yields text.
        if (patterns != null) {
            for (String pattern : patterns) {
                String res = extractGroup(pattern, html, groupNum);
                if (!AppUtils.StringUtils.isInvalid(res)) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Same first-valid rule, using named groups through extractNamedGroup.
     */
    public static String findFirstNamedGroup(String[] patterns, String html, String group) {
        if (patterns != null) {
            for (String pattern : patterns) {
                String res = extractNamedGroup(pattern, html, group);
                if (!AppUtils.StringUtils.isInvalid(res)) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Among entries whose isSubtitled() is true, returns the URL of the one with the smallest
     * height times width; the product is computed as a long so it cannot overflow int. Ties keep
     * the earliest entry. Returns null for a null or empty list or when no entry qualifies.
     * largest is only a fallback and is replaced whenever smallest is set.
     */
    public static String pickSmallestUrl(List<ExtractionInfo> resultList) {

        String smallestUrl = null;
        long minMedia = 0;

        if (resultList != null && !resultList.isEmpty()) {
            minMedia = Long.MAX_VALUE;
            ExtractionInfo largest = null;
            ExtractionInfo smallest = null;
            for (ExtractionInfo res : resultList) {
                if (res.isSubtitled()) {
                    long mediaSize = (long) res.getHeight() * res.getWidth();

                    if (mediaSize < minMedia) {
                        minMedia = mediaSize;
                        smallest = res;
                    }
                    largest = res;
                }
            }
            if (smallest != null) {
                largest = smallest;
            }
            if (largest != null) {
                smallestUrl = largest.getUrl();
            }
        }

        return smallestUrl;
    }

    /**
     * Extracts the origin url from the given url
     *
     * @param url the url to extract the origin value from
     * @return the url origin
     */
    public static String getOrigin(String url) {
        // Keeps the scheme and host only and drops port, path and query; returns null for
        // malformed input.
        try {
            URL urlObj = new URL(url);
            String origin = urlObj.getProtocol() + "://" + urlObj.getHost();
            return origin;
        } catch (MalformedURLException e) {
            return null;
        }

    }

    /**
     * Splits the file name of the url path into its base name and lower-cased extension.
     */
    public static Pair<String, String> splitFileName(String url) {
        // For a parseable URL, the path is trimmed of spaces, newlines and slashes at both ends
        // and URL-decoded; otherwise the raw input is used. The text after the last '/' and before
        // '?' is then split at its last dot. Path "/media/My%20Clip.MP4" gives ("My Clip", "mp4"),
        // a name without a dot gives a null extension, and null input returns null.
        try {
            url = URLDecoder.decode(StringUtils.strip(new URL(url).getPath(), " \n/\\" + File.separator), "UTF-8");
        } catch (Exception e) {
        }
        try {
            int lastSlash = url.lastIndexOf("/");
            if (lastSlash != -1) {
                url = url.substring(lastSlash + 1);
            }
            String name = url.split("\\?")[0];
            int lastDot = name.lastIndexOf(".");
            String extension;
            if (lastDot != -1) {
                extension = name.substring(lastDot + 1).toLowerCase();
                name = name.substring(0, lastDot);
            } else {
                extension = null;
            }
            return new Pair<>(name, extension);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the whole match when group is invalid, otherwise the named group, raw and without
     * HTML conversion; null when nothing matches.
     */
    public static String getNamedGroup(String regex, String inputString, String group) {

        NamedMatchResult m = NamedPattern.compile(regex).matcher(inputString);
        String match = null;
        if (m.find()) {
            String name = group;
            if (AppUtils.StringUtils.isInvalid(group))
                match = m.group();
            else
                match = m.group2(name);
        }
        return match;
    }

    /**
     * Extract http url value from a specified string
     */
    public static String extractHttpUrl(final String content) {
        // Strips spaces and line breaks at both ends and returns the result only if it starts with
        // "http"; no further URL check is made.
        String url = null;
        if (AppUtils.StringUtils.isInvalid(content)) {
            return null;
        }
        String match = StringUtils.strip(content, " \r\n");
        if (match.startsWith("http")) {
            url = match;
        }
        return url;
    }

    /**
     * Extract the file content type from the given url. Returns an
     * empty string on failure or on a non-200 response
     *
     * @param url the url of the file content type to return as a string
     * @return Content type of the url
     */
    public static String resolveContentType(final String url, final List<RequestHeader> headers, int retries) {

        // Follows 301/302 itself with a decrement-then-check count, so retries 2 allows one hop.
        // The fixed User-Agent is set after the caller's headers and replaces any User-Agent among
        // them. Returns the Content-Type of a 200 response, or null if that response has none, and
        // "" for other statuses or any exception. The Location header goes to new URL as is, so a
        // relative one ends in "".
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (RequestHeader header : headers)
                    connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
            connection.connect();
            retries -= 1;
            if (retries > 0 && (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                    || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)) {
                return resolveContentType(connection.getHeaderField("Location"), headers, retries);
            } else if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Always take the first Content-Type defined in the stream
                String contentType = connection.getHeaderField("Content-Type");
                if (contentType != null)
                    return contentType;
                contentType = connection.getHeaderField("content-type");
                return contentType;
            }
        } catch (Exception exception) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";

    }

    /**
     * Extract the content length from the given web Url. Returns -1 if anything abnormal occurs
     *
     * @param url the url of the file to extract the content length from
     * @return the total number of bytes of the file
     */
    public static long getContentLength(final String url) {
        // A count of 2 means at most one redirect is followed.
        return fetchContentLength(url, null, 2);
    }

    /**
     * Extract the content length from the given web Url. Returns -1 if anything abnormal occurs
     *
     * @param url     the url of the file to extract the content length from
     * @param headers optional http headers for the request
     * @return the total number of bytes of the file
     */
    public static long getContentLengthWithHeaders(final String url, final List<RequestHeader> headers) {
        // Same single-redirect limit, with the caller's headers added before the fixed User-Agent.
        return fetchContentLength(url, headers, 2);
    }

    /**
     * Returns the Content-Length of a 2xx response, 0 for any other status that is not a followed
     * redirect, and -1 when the request throws. The count uses the same decrement-then-check rule
     * as resolveContentType.
     */
    private static long fetchContentLength(final String url, final List<RequestHeader> headers, int retryCount) {

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (RequestHeader header : headers)
                    connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
            connection.connect();

            retryCount -= 1;
            if (retryCount > 0 && (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                    || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)) {
                return fetchContentLength(connection.getHeaderField("Location"), headers, retryCount);
            } else {
                if (connection.getResponseCode() >= 300 || connection.getResponseCode() < 200) {
                    return 0;
                }
                long contentLength = AppUtils.StringUtils.parseLong(connection.getHeaderField("Content-Length"));
                if (contentLength > 0) {
                    return contentLength;
                }
                return AppUtils.StringUtils.parseLong(connection.getHeaderField("content-length"));
            }
        } catch (Exception exception) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return -1;
    }

    //endregion

    /**
     * Smuggles additional data for a URL.
     */
    public static final class SmuggledData {

        /**
         * JSON payload carried inside the URL; never null once the constructor has run.
         */
        private JSONObject data;
        private String url;

        /**
         * Removes everything from the first start marker to the last end marker from url and
         * parses the JSON between them. When there are no markers, or parsing gives null, data is
         * an empty object.
         */
        public SmuggledData(String url) {
            NamedMatchResult matcher = NamedPattern.compile("##SMUGGLED_DATA_START##(\\{.*\\})##SMUGGLED_DATA_END##").matcher(url);
            if (matcher.find()) {
                this.data = AppUtils.JsonUtils.parseObject(matcher.group(1));
            }
            this.url = url.replaceAll("##SMUGGLED_DATA_START##.*##SMUGGLED_DATA_END##", "");
            if (this.data == null) {
                this.data = new JSONObject();
            }
        }

        /**
         * Invalid keys are ignored; returns this so calls can be chained.
         */
        public SmuggledData put(final String key, final String object) {
            try {
                if (!AppUtils.StringUtils.isInvalid(key)) {
                    data.put(key, object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Appends the markers and the JSON to the stripped URL, the same suffix the constructor
         * removes again.
         */
        public String encode() {
            String dataStr = data.toString();
            return url + "##SMUGGLED_DATA_START##" + dataStr + "##SMUGGLED_DATA_END##";
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * optString returns "" for a missing field.
         */
        public String get(final String field) {
            return data.optString(field);
        }
    }


    //region Cookie Policies

    /**
     * Extract the raw cookie from the cookie string
     */
    public static Map<String, String> parseCookieString(final String cookies) {

        // Splits on ';' and each part at its first '=', so "a=1; b=x=y; c" gives {a=1, b=x=y}.
        // Parts without '=', or with an empty name or value, are skipped, and a later duplicate
        // overwrites the earlier one. Returns null, never an empty map, when the input is invalid
        // or no part qualifies.
        if (AppUtils.StringUtils.isInvalid(cookies)) {
            return null;
        }
        String[] xc = cookies.split(";");
        Map<String, String> cookieMap = null;

        if (xc.length > 0) {
            for (String item : xc) {

                final String[] cookie = item.split("=", 2);
                if (cookie.length == 2) {
                    String cookieName = StringUtils.strip(cookie[0], "\n\t ");
                    String cookieValue = StringUtils.strip(cookie[1], "\n\t ");
                    if (!(AppUtils.StringUtils.isInvalid(cookieName) || AppUtils.StringUtils.isInvalid(cookieValue))) {
                        if (cookieMap == null) {
                            cookieMap = new HashMap<>();
                        }
                        cookieMap.put(cookieName.trim(), cookieValue.trim());
                    }
                }

            }
        }
        return cookieMap;
    }

    /**
     * Reads only headers named exactly "set-cookie" or "Set-Cookie"; HttpCookie.parse can return
     * several cookies from one header. A null response gives an empty list.
     */
    public static List<HttpCookie> parseSetCookieHeaders(HttpResponse res) {
        final List<HttpHeader> headers = res == null ? null : res.getHeaders();
        List<HttpCookie> cookies = new ArrayList<>();
        if (headers != null && headers.size() > 0) {
            for (HttpHeader header : headers) {
                if ("set-cookie".equals(header.getName()) || "Set-Cookie".equals(header.getName())) {
                    List<HttpCookie> parsed = HttpCookie.parse(header.getValue());
                    if (parsed != null) {
                        cookies.addAll(parsed);
                    }
                }
            }
        }
        return cookies;
    }

    /**
     * Parses a query string into a map
     */
    public static Map<String, List<String>> parseQueryMultiMap(final String query) {
        // Keeps keys in first-seen order along with every value, using null for a missing or empty
        // value: "a=1&a=&b" gives {a=[1, null], b=[null]}. Keys are decoded only when '=' follows
        // at least one character, so "=x" stays a raw key. After decoding, any remaining "%2C"
        // text becomes a comma. A null query makes split throw, and the method returns null.
        try {

            Map<String, List<String>> multiMap = new LinkedHashMap<>();
            final String[] pairs = query.split("&");
            for (String pair : pairs) {
                final int idx = pair.indexOf("=");
                String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8").replaceAll("%2C", ",") : pair;

                if (!multiMap.containsKey(key)) {
                    multiMap.put(key, new LinkedList<String>());
                }
                String val = null;
                if (idx > 0 && pair.length() > idx + 1) {
                    val = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    val = val.replaceAll("%2C", ",");
                }
                multiMap.get(key).add(val);
            }

            return multiMap;

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Uses find(), so a match anywhere in str counts; a null pattern or string gives false.
     */
    public static boolean matches(final String patt, final String str) {
        return patt != null && str != null && NamedPattern.compile(patt).matcher(str).find();
    }

    //endregion

    public static String getPageTitle(String html) {
        // The <title> text, converted to plain text, wins; the og:title meta tag is used only when
        // it is missing or invalid.
        String title = extractNamedGroup("(?s)<title>(?<title>[^<]+)</title>", html, "title");
        if (AppUtils.StringUtils.isInvalid(title)) {
            title = extractMetaTitle(html);
        }
        return title;
    }

    /**
     * Tries og:video and then og:video:url, each in both attribute orders. Only capture group 1,
     * the double-quoted content form, is read here, so single-quoted or unquoted content values
     * are not found, unlike in extractMeta.
     */
    public static String extractVideoUrl(String html) {
        List<String> ogPatterns = buildOgPatterns("video");
        ogPatterns.addAll(buildOgPatterns("video:url"));
        String ogVideo = HttpUtils.findFirstGroup(ogPatterns.toArray(new String[0]), html, 1);

        return ogVideo;
    }


    public static String extractImageUrl(String html) {
        String ogImage = HttpUtils.extractMeta("image", html);
        return ogImage;
    }

    public static String extractMetaTitle(String html) {
        return HttpUtils.extractMeta("title", html);
    }

    public static String extractMetaDescription(String html) {
        return HttpUtils.extractMeta("description", html);
    }

    /**
     * Each og pattern puts the content value in group 1, 2 or 3 depending on its quoting.
     * extractGroup returns null for a group that did not take part, so the three are probed in
     * turn before moving to the next pattern.
     */
    public static String extractMeta(String item, String html) {
        String patt;
        String res;
        List<String> ogImagePatterns = buildOgPatterns(item);
        for (int i = 0; i < ogImagePatterns.size(); i++) {
            patt = ogImagePatterns.get(i);
            res = HttpUtils.extractGroup(patt, html, 1);
            if (res == null) {
                res = HttpUtils.extractGroup(patt, html, 2);
            }
            if (res == null) {
                res = HttpUtils.extractGroup(patt, html, 3);
            }
            if (!AppUtils.StringUtils.isInvalid(res)) {
                return res;
            }
        }
        return null;
    }

    /**
     * Matches a meta tag whose itemprop, name, property, id or http-equiv equals name, and returns
     * its content as plain text, or defaultValue.
     */
    public static String extractMetaContent(String name, String html, String defaultValue) {
        String content = extractNamedGroup(metaTagPattern(name), html, "content");
        return content != null ? content : defaultValue;
    }

    /**
     * The names are tried in order, and the first valid content wins.
     */
    public static String extractMetaContent(String[] names, String html, String defaultValue) {
        String[] patterns = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            patterns[i] = metaTagPattern(names[i]);
        }
        String content = findFirstNamedGroup(patterns, html, "content");
        return content != null ? content : defaultValue;
    }

    /**
     * The item is regex-quoted, so "video:url" matches literally. The first pattern expects the
     * name/property attribute before content, the second expects it after. In the quoted forms the
     * closing quote must follow the item directly, so a quoted og:video does not match a quoted
     * og:video:url.
     */
    public static List<String> buildOgPatterns(String item) {
        item = Pattern.quote(item);
        String prop = "(?:name|property)=(?:\\'og:" + item + "\\'|\"og:" + item + "\"|\\s*og:" + item + "\\b)";
        List<String> ogPatterns = new ArrayList<>();
        ogPatterns.add("<meta[^>]+?" + prop + "[^>]+?content=(?:\"([^\"]+?)\"|\\'([^\\']+?)\\'|\\s*([^\\s\"\\'=<>`]+?))");
        ogPatterns.add("<meta[^>]+?content=(?:\"([^\"]+?)\"|\\'([^\\']+?)\\'|\\s*([^\\s\"\\'=<>`]+?))[^>]+?" + prop);
        return ogPatterns;
    }

    /**
     * Parses the __NEXT_DATA__ script body. The capture stops at the first '<', so the body must
     * not contain one.
     */
    public static JSONObject extractNextData(String html) {
        return AppUtils.JsonUtils.parseObject(getGroup("(?s)<script[^>]+id=[\\'\"]__NEXT_DATA__[\\'\"][^>]*>([^<]+)</script>",
                html, 1));
    }

    //region Web Urls

    public static URL toUrl(String url) {
        // Malformed input is rethrown as an unchecked exception instead of returning null.
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public static String resolveProtocolRelative(String protocolRelativeUrl, String protocol) {
        if (!AppUtils.StringUtils.isInvalid(protocolRelativeUrl)) {
            if (protocolRelativeUrl.startsWith("//")) {
                return protocol + ":" + protocolRelativeUrl;
            }
        }
        return protocolRelativeUrl;
    }


    /**
     * Resolves relatively through java.net.URL: a base ending in "/dir/page" with path "img.png"
     * gives "/dir/img.png" on the same host, and an absolute path URL replaces the base entirely.
     * An invalid base returns path, an invalid path returns base, and a resolution failure returns
     * null.
     */
    public static String resolveUrl(final String base, final String path) {
        if (AppUtils.StringUtils.isInvalid(base)) {
            return path;
        } else if (AppUtils.StringUtils.isInvalid(path)) {
            return base;
        }

        try {
            return new URL(new URL(base), path).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Registers trackingUrl with CacheManager.rememberKey, then removes every cache key containing
     * it. Removal happens right away when delayMillis is 0 or less, otherwise on a new thread
     * after the delay.
     */
    public static void sendTrackingRequest(Context c, final String trackingUrl, long delayMillis) {
        if (!CacheDatabaseHelper.isInitialized()) {
            // Database helper is not initialized yet, so initialize it.
            CacheDatabaseHelper.init(c.getApplicationContext());
        }
        CacheManager.rememberKey(trackingUrl);
        Thread t;
        if (delayMillis > 0) {
            t = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMillis);
                        CacheManager cacheManager = new CacheManager(false);
                        cacheManager.removeKeysContaining(trackingUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        } else { //Remove now
            try {
                CacheManager cacheManager = new CacheManager(false);
                cacheManager.removeKeysContaining(trackingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds the query from a snapshot taken before clearQuery, copying every value of every
     * other key and dropping all values of paramName; the same builder is changed and returned.
     */
    public static Uri.Builder removeQueryParam(final Uri.Builder uriBuilder, final String paramName) {
        final Uri uri = uriBuilder.build();
        final Set<String> paramKeys = uri.getQueryParameterNames();

        uriBuilder.clearQuery();
        for (final String key : paramKeys) {
            if (!paramName.equals(key)) {
                for (final String value : uri.getQueryParameters(key)) {
                    uriBuilder.appendQueryParameter(key, value);
                }
            }
        }
        return uriBuilder;
    }
    //endregion

    //region Helper Methods

    public static String unquote(String val) {
        // Removes one matching pair of double or single quotes, and only when the value has at
        // least three characters. "'a'" gives "a", while "''" stays as it is, and so does a value
        // whose two ends hold different quotes.
        if (val != null && val.length() >= 3) {
            final String[] delimiters = {"\"", "'"};
            for (String delimiter : delimiters) {
                String start = val.substring(0, 1), end = val.substring(val.length() - 1);
                if (start.equals(delimiter) && end.equals(delimiter)) {
                    val = val.substring(1, val.length() - 1);
                    break;
                }
            }
        }
        return val;
    }

    /**
     * Appends the delimiter after every item, then deletes the last one; an empty list gives "".
     * expandTemplate uses it to build "Number|Bandwidth|Time".
     */
    public static String join(String delimiter, Iterable<? extends CharSequence> list) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence str : list) {
            sb.append(str).append(delimiter);
        }
        int len = sb.length();
        if (len > 0) {
            sb.delete(len - delimiter.length(), len);
        }

        return sb.toString();
    }

    /**
     * All three arguments are regex fragments inserted unescaped. Only the text matching
     * jsonPrefix, captured as the named group json, is parsed, and whitespace around it is
     * skipped.
     */
    public static JSONObject extractJsonWithPattern(final String htmlData, final String beforeJson,
                                                    final String jsonPrefix, final String jsonSuffix) {
        final String json = HttpUtils.getNamedGroup(String.format("(?:%s)\\s*(?<json>%s)\\s*(?:%s)",
                beforeJson, jsonPrefix, jsonSuffix), htmlData, "json");

        return AppUtils.JsonUtils.parseObject(json);
    }

    /**
     * follow chooses getWithCookies, which adds the CookieManager cookie, over requestString; it
     * does not control redirect following. A failed request gives "" before parsing.
     */
    public static JSONObject requestJson(Context c, boolean follow, String url, List<HttpHeader> headers) {

        String response = "";
        if (follow)
            response = getWithCookies(c, url, headers);
        else
            response = requestString(c, url, headers);

        return AppUtils.JsonUtils.parseObject(response);
    }

    /**
     * Same as requestJson, using createDefaultHeaders(null) as the headers.
     */
    public static JSONObject requestJsonWithDefaults(Context c, boolean follow, String url) {

        List<HttpHeader> headers = createDefaultHeaders(null);
        String response = "";
        if (follow)
            response = getWithCookies(c, url, headers);
        else
            response = requestString(c, url, headers);

        return AppUtils.JsonUtils.parseObject(response);
    }
    //endregion

    public static JSONObject extractJsonObject(String html, String prefix) {
        // The prefix regex is greedy and matches across lines, so the captured JSON runs from the
        // first '{' after the prefix to the last '}' anywhere in html.
        return extractJsonWithPattern(html, prefix, "\\{(?s:.+)\\}", "");
    }

    /**
     * On success the error text is the message followed by the media's JSON between
     * "MEDIA_INFO_START" and "MEDIA_INFO_END". If media is null or writing the JSON fails, only
     * the message is used.
     */
    public static LoginResult buildMediaInfoResult(Media media, final String error) {
        if (media != null) {
            try {
                final JSONObject jsonObject = new JSONObject();
                media.writeToJson(jsonObject);
                return new LoginResult(new ExtractionError(error + "MEDIA_INFO_START" +
                        jsonObject + "MEDIA_INFO_END"));
            } catch (Exception e) {

            }

        }
        return new LoginResult(new ExtractionError(error));
    }

    /**
     * Copies the array into a list and delegates, with path acting as the host pattern.
     */
    public static boolean matchesAnyPattern(final String path, final String[] patterns, final String url) {
        if (patterns == null || path == null || url == null)
            return false;

        List<String> patternList = new ArrayList<>();
        for (String pattern : patterns) {
            patternList.add(pattern);
        }

        return HttpUtils.matchesHostPattern(path, patternList, url);
    }

    /**
     * Splits the path on '/' and returns the last element; split drops trailing empty strings, so
     * "/a/b/" gives "b". Returns null for an empty path or a URI syntax error.
     */
    public static String getLastPathSegment(final String url) {
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if (path == null || path.length() <= 0) {
                return null;
            }
            String[] pathElements = path.split("/");
            return pathElements[pathElements.length - 1];
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first valid raw group, with no HTML conversion; -99 means the whole match.
     */
    public static String findFirstMatch(String[] patterns, String html, int group) {
        if (patterns != null) {
            for (String pattern : patterns) {
                String res = HttpUtils.getGroup(pattern, html, group);
                if (!AppUtils.StringUtils.isInvalid(res)) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Named-group variant; an invalid group name means the whole match.
     */
    public static String findFirstMatch(String[] patterns, String html, final String group) {
        if (patterns != null) {
            for (String pattern : patterns) {
                String res = HttpUtils.getNamedGroup(pattern, html, group);
                if (!AppUtils.StringUtils.isInvalid(res)) {
                    return res;
                }
            }
        }
        return null;
    }

    /**
     * Works on a copy of headers and replaces a Cookie header with a new HttpHeader instead of
     * changing it, so the caller's list and objects stay untouched. The CookieManager cookie for
     * url is appended after ';' to an existing Cookie header, or added as a new one when valid. A
     * cookie lookup failure is logged and the request still goes out.
     */
    public static String getWithCookies(Context c, final String url, List<HttpHeader> headers) {

        if (headers == null) {
            headers = new ArrayList<>();
        } else {
            headers = new ArrayList<>(headers);
        }

        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            boolean found = false;
            for (int i = 0; i < headers.size(); i++) {
                HttpHeader header = headers.get(i);
                if (header.getName().equalsIgnoreCase("Cookie")) {
                    if (!AppUtils.StringUtils.isInvalid(cookie)) {
                        headers.set(i, new HttpHeader(header.getName(), header.getValue() + ";" + cookie));
                    }
                    found = true;
                }
            }
            if (!found) {
                if (!AppUtils.StringUtils.isInvalid(cookie)) {
                    headers.add(HttpUtils.makeHeader("Cookie", cookie));
                }
            }
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
        }
        return HttpUtils.requestString(c, url, headers);
    }

    /**
     * No method is set on the request. Returns the body text, or "" when the network check fails,
     * the response is missing, unsuccessful or empty, or anything throws (logged through the
     * communicator).
     */
    public static String requestString(Context c, final String url, List<HttpHeader> headers) {


        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return "";

            String correctedUrl = url.split("#", 2)[0]; // Drop the url fragment

            if (headers == null) {
                headers = new ArrayList<>();
            }


            final HttpRequest request = new HttpRequest();
            request.setUrl(correctedUrl);
            request.setHeaders(headers);

            HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);
            if (response == null || !response.isSuccessful() ||
                    TextUtils.isEmpty(response.getStringContent())) {
                return "";
            }

            return response.getStringContent();


        } catch (Exception ex) {
            ExtractorLibInitiator.getCommunicator().logException(ex);
        }

        return "";
    }

    //region Web Script Methods

    public static String postForString(final Context c, final String url, final List<HttpHeader> headers, final String key, final String value) {

        // Sends a POST whose data is the fixed first entry plus key/value, as createPostData
        // builds, and returns the body or "" on any failure; exceptions are printed but not sent
        // to the communicator.
        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return "";


            List<PostData> postData = new ArrayList<>();
            postData.add(new PostData("rubbit_constant_postDataRaw", ""));
            postData.add(new PostData(key, value));


            String correctedUrl = url.split("#", 2)[0]; // Drop the url fragment


            final HttpRequest request = new HttpRequest();
            request.setMethod("POST");
            request.setData(postData);
            request.setUrl(correctedUrl);
            request.setHeaders(headers);

            HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);
            if (response == null || !response.isSuccessful() ||
                    TextUtils.isEmpty(response.getStringContent())) {
                return "";
            }

            return response.getStringContent();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * As on sendRequest's POST path, a null data list is replaced by one empty PostData when the
     * version code is 29 or less; returns the body text or "".
     */
    public static String postWithData(Context c, String url,
                                      List<HttpHeader> headers, List<PostData> data) {

        try {
            if (!AppUtils.NetworkUtils.isNetworkMatching(c.getApplicationContext(), 1))
                return "";

            if (AppUtils.getVersionCode(c, c.getPackageName()) <= 29) {
                if (data == null) {
                    data = new ArrayList<>();
                    data.add(new PostData("", ""));
                }
            }
            String correctedUrl = url.split("#", 2)[0]; // Drop the url fragment
            final HttpRequest request = new HttpRequest();
            request.setMethod("POST");
            request.setData(data);
            request.setUrl(correctedUrl);
            request.setHeaders(headers);

            HttpResponse response = ExtractorLibInitiator.getCommunicator().request(request, false);
            if (response == null || !response.isSuccessful() ||
                    TextUtils.isEmpty(response.getStringContent())) {
                return "";
            }

            return response.getStringContent();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Merges the cookie into the caller's list in place, as sendPostWithCookies does, then posts
     * through postWithData.
     */
    public static String postWithCookies(Context c, String url,
                                         List<HttpHeader> headers, List<PostData> data) {

        if (headers == null) {
            headers = new ArrayList<>();
        }
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            boolean found = false;
            for (HttpHeader header : headers) {
                if (header.getName().equalsIgnoreCase("Cookie")) {
                    header.setValue(header.getValue() + ";" + cookie);
                    found = true;
                }
            }
            if (!found) {
                if (!AppUtils.StringUtils.isInvalid(cookie)) {
                    headers.add(HttpUtils.makeHeader("Cookie", cookie));
                }
            }
        } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
        }
        return postWithData(c, url, headers, data);

    }

    //endregion

    public static boolean matchesHostPattern(final String hostPattern, List<String> urlPatterns, final String url) {
        // Checks in two stages: hostPattern must be found in the URL's host, then at least one of
        // urlPatterns must be found anywhere in the full URL. Any missing input or any exception
        // gives false.
        try {
            final Uri uri = Uri.parse(url);

            if (uri != null) {
                String host = uri.getHost();
                if (hostPattern != null && host != null && urlPatterns != null && !AppUtils.StringUtils.isInvalid(host) && !AppUtils.StringUtils.isInvalid(url)) {
                    if (HttpUtils.matches(hostPattern, host)) {
                        for (int i = 0; i < urlPatterns.size(); i++) {
                            if (NamedPattern.compile(urlPatterns.get(i)).matcher(url).find()) {
                                return true;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Extended-mode regex, so whitespace inside the pattern is ignored. It allows an optional
     * "window." prefix and an optional "name && name" guard, then takes everything between the
     * call's outer parentheses, allowing a trailing ';' and line comments. "cb && cb({\"a\":1});"
     * gives "{\"a\":1}".
     */
    public static String extractJsonpPayload(String httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        return getNamedGroup("(?sx)^(?:window\\.)?(?<func_name>[a-zA-Z0-9_.$]*)(?:\\s*&&\\s*\\k<func_name>)?\\s*\\(\\s*(?<callback_data>.*)\\);?\\s*?(?://[^\\n]*)*$",
                httpResponse, "callback_data");
    }

    /**
     * Forwards each cookie's domain, name and value to setCookieRemote with no expiration time.
     */
    public static void storeResponseCookies(HttpResponse res) {
        List<HttpCookie> cookies = parseSetCookieHeaders(res);
        if (!cookies.isEmpty()) {
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie currentCookie = cookies.get(i);
                setCookieRemote(currentCookie.getDomain(), currentCookie.getName(), currentCookie.getValue(), null);
            }
        }
    }

    /**
     * compareByFlag only tells whether two end times differ.
     */
    public static void sortByPrimary(List<ExtractionInfo> resultList) {
        AppUtils.CollectionUtils.sortDistinct(resultList, new Comparator<ExtractionInfo>() {
            @Override
            public int compare(ExtractionInfo me, ExtractionInfo other) {
                return compareByFlag(me, other);
            }
        });
    }

    /**
     * Encodes the cookie entirely as request headers named rubbit_set_cookie, rubbit_domain,
     * rubbit_name, rubbit_value and rubbit_expiration_time, and hands the request to the
     * communicator. No URL or method is set, and the response is ignored.
     */
    public static void setCookieRemote(String domain, String name, String value, String expirationTime) {
        HttpRequest request = new HttpRequest();
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(makeHeader("rubbit_set_cookie", ""));
        headers.add(makeHeader("rubbit_domain", domain));
        headers.add(makeHeader("rubbit_name", name));
        headers.add(makeHeader("rubbit_value", value));
        headers.add(makeHeader("rubbit_expiration_time", expirationTime));
        request.setHeaders(headers);
        ExtractorLibInitiator.getCommunicator().request(request, false);
    }

    /**
     * Each entry is appended through Uri.Builder, which encodes names and values; a null map
     * leaves url unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            return builder.build().toString();
        }
    }

    /**
     * Orders by getEndTime ascending; equal values give 0.
     */
    private static int compareByValue(ExtractionInfo lhs, ExtractionInfo rhs) {
        int result = 0;
        if (lhs.getEndTime() < rhs.getEndTime()) {
            result = -1;
        } else if (lhs.getEndTime() > rhs.getEndTime()) {
            result = 1;
        }
        return result;
    }

    /**
     * Collections.sort is stable, so formats with equal end times keep their relative order.
     */
    public static void sortByValue(List<ExtractionInfo> mediaList) {
        Collections.sort(mediaList, (lhs, rhs) -> compareByValue(lhs, rhs));
    }

    /**
     * When publishTime is missing but duration and end time are both positive, publishTime becomes
     * their sum: end time 128 and duration 64 give 192. An empty title is replaced by the URL's
     * extension, or by "" when none is recognized.
     */
    public static void fillMissingFields(List<ExtractionInfo> formats) {
        for (int i = 0; i < formats.size(); i++) {
            ExtractionInfo format = formats.get(i);
            if (format.getPublishTime() <= 0 && format.getDuration() > 0 && format.getEndTime() > 0) {
                format.setPublishTime(format.getEndTime() + format.getDuration());
            }
            if (TextUtils.isEmpty(format.getTitle()) && !TextUtils.isEmpty(format.getUrl())) {
                format.setTitle(HttpUtils.getExtension(format.getUrl()));
            }

        }
    }

    public static String getExtension(String url) {
        return getExtensionOrDefault(url, "");
    }

    /**
     * Drops the query, then takes the text after the last dot. A purely alphanumeric tail is
     * returned lowercased, so "clip.MP4" gives "mp4". Otherwise trailing slashes are stripped and
     * the tail is accepted only if it is in mediaExtensions, so "clip.webm/" gives "webm". A path
     * with no usable extension, such as "dir.v1/clip", returns defaultValue; url must not be null.
     */
    public static String getExtensionOrDefault(String url, String defaultValue) {
        String[] pathSplit = url.split("\\?")[0].split("\\.");
        String extension = pathSplit[pathSplit.length - 1];
        if (NamedPattern.compile("^[A-Za-z0-9]+$").matcher(extension).find()) {
            return extension.toLowerCase();
        } else {
            extension = StringUtils.stripEnd(extension, "/");
            for (String ext : mediaExtensions) {
                if (extension.equals(ext)) {
                    return extension;
                }
            }
            return defaultValue;
        }
    }

    /**
     * The lookahead checks that one of itemprop, name, property, id or http-equiv equals name, in
     * the same quote on both sides or unquoted (via \1), wherever it sits in the tag. content must
     * be quoted and ends at the matching quote captured as group 2.
     */
    public static String metaTagPattern(final String name) {
        return "<meta(?=[^>]+(?:itemprop|name|property|id|http-equiv)=([\"\\']?)" + Pattern.quote(name) + "\\1)[^>]+?content=([\"\\'])(?<content>.*?)\\2";
    }

    /**
     * Removes commas, and AM/PM along with an optional zone word after it, strips a trailing zone,
     * then reformats to "dd MMM yyyy" if some pattern in dateFormats parses the text. The loop
     * does not stop at the first success: later patterns are tried on the reformatted text, and
     * the last successful parse decides. Text that no pattern parses is returned sanitized but
     * otherwise unchanged.
     */
    public static String normalizeDate(final String date) {
        if (AppUtils.StringUtils.isInvalid(date)) {
            return date;
        }
        String sanitized = date;
        sanitized = sanitized.replace(",", "");
        // (?i) lets [A-Z]+ match a zone word in any case after AM or PM, so the word is removed
        // along with it.
        sanitized = sanitized.replaceAll("(?i)\\s*(?:AM|PM)(?:\\s+[A-Z]+)?", "");
        // Strip a trailing time zone
        NamedMatchResult m = NamedPattern.compile("^.{8,}?(?<tz>Z$| ?(?<sign>\\+|-)(?<hours>[0-9]{2}):?(?<minutes>[0-9]{2})$)").matcher(sanitized);
        // Cuts off a trailing "Z", or an optional space, a sign, two hour digits, an optional
        // colon and two minute digits, provided at least eight characters come before it.
        // SimpleDateFormat parsing then ignores any remaining trailing text.
        if (m.find()) {

            String tz = m.group2("tz");
            if (!AppUtils.StringUtils.isInvalid(tz))
                sanitized = sanitized.substring(0, sanitized.length() - tz.length());
        }

        for (String format : dateFormats) {
            try {
                Date ret = new SimpleDateFormat(format, Locale.US).parse(sanitized);
                if (ret != null) {
                    sanitized = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(ret);
                }
            } catch (Exception e) {

            }
        }

        return sanitized;
    }
}
