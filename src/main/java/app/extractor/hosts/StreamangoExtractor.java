/*
 * Resolves a video page link on a set of hosting domains into playable sources and page metadata.
 * computeResult first fetches the page and reads script object literals carrying a src key. When
 * that yields nothing, it loads the page in an invisible overlay WebView whose JavaScript bridge
 * hands back the rendered HTML, and the video tags in that HTML supply the sources. The calling
 * thread polls the volatile videos list while the WebView callbacks run elsewhere, and pageHtml is
 * shared so metadata is read from whichever copy of the page arrived first. Without overlay
 * permission, it instead injects a prompt panel into the host app's mini player, located by
 * reflection.
 */
package app.extractor.hosts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;
import app.media3.ExtractionInfo;
import app.media3.LoginResult;
import app.media3.Media;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONObject;
import app.util2.AppUtils;

public class StreamangoExtractor extends PostPickerExtractor {

    /**
     * Group "id" captures the path segment after /f/ or /embed/, stopping at /, ?, # or &; a path
     * of /embed/ab12?x=1 gives "ab12". find() is used, so text around the match is allowed.
     */
    private static final NamedPattern URL_PATTERN = NamedPattern.compile("https?://(?:www\\.)?(?:streamango|streamcherry|fruitstreams)\\.com/(?:f|embed)/(?<id>[^/?#&]+)");

    public StreamangoExtractor(Context mainRef, String mediaLink, String refLabel) {
        super(mainRef, mediaLink, refLabel);
    }

    /**
     * The static parse runs first; the slower WebView path runs only when it returns null or a
     * result whose getStatus() is false. A link that does not match fails at once with error code
     * 8.
     */
    @Override
    protected LoginResult computeResult() {

        //starter link
        final NamedMatchResult matchResult = URL_PATTERN.matcher(argument);
        if(matchResult.find()) {
            final String videoId = matchResult.group2("id");

            LoginResult simple= parseSources(videoId);

            if(simple!=null && simple.getStatus()) return simple;

            return extractWithOverlay(videoId);

        } else{
            return new LoginResult(new ExtractionError(8));
        }

    }

    /**
     * Page HTML shared by both extraction paths; it is fetched over HTTP only while still invalid,
     * and the JS bridge may fill it with the rendered DOM first.
     */
    String pageHtml=null;

    /**
     * Returns a media result when at least one downloadable source survives the filters, otherwise
     * an error result with code 8.
     */
    private LoginResult parseSources(String videoId) {

        // Matches a brace-delimited block with no inner closing brace that contains a src key,
        // such as {src: "...", type: "video/mp4", height: 720}; blocks the JSON helper cannot
        // parse come back null and are skipped.
        final NamedPattern sourcePattern = NamedPattern.compile("\\{[^}]*\\bsrc\\s*:\\s*[^}]*\\}");
        final HttpHeader header = HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
        final List<HttpHeader> standardHeaders = new ArrayList<>();
        standardHeaders.add(header);
        if(AppUtils.StringUtils.isInvalid(pageHtml))
            pageHtml = HttpUtils.getWithCookies(context, argument, standardHeaders);
        final NamedMatchResult matcher = sourcePattern.matcher(pageHtml);

        final List<ExtractionInfo> sources = new ArrayList<>();

        while (matcher.find()) {
            final JSONObject sourceObject = AppUtils.JsonUtils.parseObject(matcher.group());
            if(sourceObject==null) continue;
            final int height = sourceObject.optInt("height", 0);
            // A height of 720 gives "720p"; a missing or zero height gives "HD".
            final String label = (height==0? "HD" : height+"p");
            String source = sourceObject.optString("src");
            if(AppUtils.StringUtils.isInvalid(source)) continue;
            if(source.startsWith("//")) source = (argument.startsWith("https") ? "https:" : "http:")+source;
            final String sourceType = sourceObject.optString("type");
            // The type is appended only when present and not a dash type: height 720 with type
            // "video/mp4" gives "720pvideo/mp4".
            final String qualityLabel = AppUtils.StringUtils.isInvalid(sourceType) || sourceType.contains("dash") ? label : label+sourceType;

            String ext = HttpUtils.getExtension(source);
            if(AppUtils.StringUtils.isInvalid(ext)) ext="mp4";
            // Each candidate costs one request for its length. Anything under 100,000 bytes is
            // dropped, as is any source whose extension contains mpd or m3u, so only direct files
            // remain.
            final long contentLength = HttpUtils.getContentLength(source);
            if(contentLength<100_000 || ext.contains("mpd") || ext.contains("m3u"))continue;

            final ExtractionInfo video = new ExtractionInfo();
            video.setUrl(source);
            video.setDrm(true);
            video.setAutoPlay(true);
            // The plain label goes to setContentType, the quality label to setThumbnail and the
            // extension to setTitle; consumers of ExtractionInfo read the values from those slots.
            video.setContentType(label);
            video.setThumbnail(qualityLabel);
            video.setTitle(ext);
            sources.add(video);
        }

        if(sources.size()>0) {

            // Falls back to "Streamango Video " plus the id when the page has no usable meta
            // title.
            String carryTitle = HttpUtils.extractMetaTitle(pageHtml);
            if(AppUtils.StringUtils.isInvalid(carryTitle)) carryTitle="Streamango Video "+videoId;

            final NamedPattern imagePattern = NamedPattern.compile("poster=\"(?<link>http[^\"]*?)\"");
            final NamedMatchResult imageMatcher = imagePattern.matcher(pageHtml);
            // The first poster attribute holding an http URL wins; the helper's generic image
            // extraction is the fallback.
            String thumb = imageMatcher.find() ? imageMatcher.group2("link") : null;
            if(AppUtils.StringUtils.isInvalid(thumb)) thumb=HttpUtils.extractImageUrl(pageHtml);

            String carryDescription = HttpUtils.extractMetaDescription(pageHtml);

            final Media mediaStandard = new Media(videoId, argument, label, carryTitle);
            mediaStandard.setThumbnailUrls(thumb);
            mediaStandard.setDescription(carryDescription);

            LoginResult mediaResult = HttpUtils.buildMediaResult(mediaStandard, sources);

            return mediaResult;
        } else {
           return new LoginResult(new ExtractionError(8));
        }
    }

    private WebView webView;
    /**
     * Initialised after the superclass constructor has run, so it uses the context that
     * constructor set.
     */
    private WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    /**
     * Handoff from the JS bridge to the polling loop: null means nothing has been reported yet,
     * and an empty list means the page reported but gave no source. It is volatile so the loop
     * sees writes made on the bridge's thread.
     */
    private volatile List<ExtractionInfo> videos;
    /**
     * Set once a video src has been read; it stops further script injections and further parsing.
     */
    private boolean htmlParsed = false;
    /**
     * Keeps the progress hook from injecting the script more than once per extractor.
     */
    private boolean jsRequested = false;

    /**
     * Lets the WebView follow each navigation itself. After every page finish, until a source is
     * parsed, it injects script that passes the DOM to the bridge, or calls the bridge's error
     * method if reading the DOM throws.
     */
    class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if(webView!=null && !htmlParsed) {
                    webView.loadUrl("javascript: try{HtmlViewer.html(document.documentElement.innerHTML)}catch(e){HtmlViewer.error()}");
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }


    /**
     * Injects the same script once progress reaches 80, so parsing can start before the page
     * finishes loading.
     */
    class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged (WebView view, int newProgress) {
            try {
                if(newProgress>=80 && webView!=null && !htmlParsed && !jsRequested) {
                    jsRequested = true;
                    if(webView!=null) webView.loadUrl("javascript: try{HtmlViewer.html(document.documentElement.innerHTML)}catch(e){HtmlViewer.error()}");
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }



    /**
     * Registered under the name HtmlViewer; as a JavascriptInterface, its methods are called on a
     * WebView background thread.
     */
    public class HtmlBridge {

        boolean htmlReceived = false;

        @JavascriptInterface
        public void error(){
            // An error reported after HTML has arrived is ignored; before that, it ends the wait
            // with no sources.
            if(!htmlReceived) {
                videos = new ArrayList<>();
            }
        }

        @JavascriptInterface
        public synchronized void html(String html) {
            htmlReceived = true;
            if(!AppUtils.StringUtils.isInvalid(html) && !htmlParsed){
                // Stored so extractWithOverlay reads metadata from the rendered DOM instead of
                // fetching the page again.
                StreamangoExtractor.this.pageHtml=html;
                // Matches a src attribute inside the video tag itself, allowing whitespace around
                // "="; a src on a nested source element does not match.
                final NamedPattern pattern = NamedPattern.compile("<[\\s\\n]*?video[^>]*?src[\\s\\n]*?=[\\s\\n]*?\"(?<url>[^\"]+?)\"");
                final NamedMatchResult matcher = pattern.matcher(html);
                final List<ExtractionInfo> found = new ArrayList<>();
                while (matcher.find()) {
                    final String src = matcher.group2("url");
                    if(AppUtils.StringUtils.isInvalid(src)) continue;

                    htmlParsed=true;

                    final ExtractionInfo video = new ExtractionInfo();
                    video.setAutoPlay(true);
                    video.setDrm(true);
                    video.setTitle("mp4");
                    video.setThumbnail("primary");
                    video.setContentType("HD");
                    // A protocol-relative src is given the https scheme by the helper.
                    video.setUrl(HttpUtils.resolveProtocolRelative(src, "https"));
                    found.add(video);

                }
                // A later parse that finds nothing never overwrites sources already found.
                if(!found.isEmpty()) videos=found;
            }

            // Because of this, any html callback ends the polling loop, even when no video tag
            // matched.
            if(videos==null) videos=new ArrayList<>();

        }
    }

    /**
     * Touches views, so it runs on the UI thread; it is reached only through scheduleWebView.
     */
    private void loadHiddenWebView()  {

        try {

            webView = new WebView(context);
            webView.setVisibility(View.GONE);

            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);

            // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use TYPE_PHONE.
            // Adding either type needs the draw-over-apps permission that extractWithOverlay
            // checks.
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus; the window sits at the
            // bottom, with its view set to GONE.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;


            windowManager.addView(webView, params);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUserAgentString(AppUtils.NetworkUtils.getUserAgent(webView.getContext()));

            // The bridge and both clients are attached before loadUrl, so the first load already
            // triggers the hooks.
            webView.addJavascriptInterface(new HtmlBridge(), "HtmlViewer");
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.loadUrl(argument);
        }catch (Exception exc){
            // If adding the window fails, videos stays null and extractWithOverlay waits the full
            // 40 seconds.
            exc.printStackTrace();
        }
    }

    /**
     * Failures are swallowed, including the null WebView case when loading never created one.
     */
    private void destroyWebView()  {
        try{
            webView.stopLoading();
            windowManager.removeViewImmediate(webView);
            webView.destroy();
            webView = null;

        } catch (Exception e){

        }
    }

    private void scheduleWebView(){
        runOnUiThread(this::loadHiddenWebView);
    }


    private void scheduleWebViewDestroy(){
        runOnUiThread(this::destroyWebView);
    }


    /**
     * Blocks the calling thread while the page loads in the WebView, and tears the WebView down
     * whether or not sources arrived.
     */
    private LoginResult extractWithOverlay(String videoId) {
        if (ExtractorLibInitiator.getCommunicator().checkFloatPermission(context)) {

            scheduleWebView();

            // wait up to 40 seconds for the WebView bridge to report sources
            long sleptTime = 0;
            // Elapsed time comes from the wall clock rather than from counting sleeps, so an
            // interrupted sleep adds only the time that actually passed. The 40,000 ms cap is
            // about 133 rounds of 300 ms.
            while (videos==null && sleptTime<40_000) {
                long before = System.currentTimeMillis();
                try {
                    Thread.sleep(300);
                } catch (Exception e){
                    e.printStackTrace();

                }
                long after = System.currentTimeMillis();
                sleptTime+= after - before;
            }

            scheduleWebViewDestroy();

            // Reads the volatile field into a new list, so a later replacement of videos by the
            // bridge does not affect the result.
            List<ExtractionInfo> sources = new ArrayList<>();
            if(videos!=null && videos.size()>0) {
                sources.addAll(videos);

                final HttpHeader header = HttpUtils.makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36");
                final List<HttpHeader> standardHeaders = new ArrayList<>();
                standardHeaders.add(header);
                // The page is fetched here only when the bridge delivered no HTML.
                if(AppUtils.StringUtils.isInvalid(pageHtml))
                    pageHtml = HttpUtils.getWithCookies(context, argument, standardHeaders);

                String carryTitle = HttpUtils.extractMetaTitle(pageHtml);
                if(AppUtils.StringUtils.isInvalid(carryTitle)) carryTitle = "Streamango Video "+videoId;

                final NamedPattern imagePattern = NamedPattern.compile("poster=\"(?<link>http[^\"]*?)\"");
                final NamedMatchResult imageMatcher = imagePattern.matcher(pageHtml);
                String thumb = imageMatcher.find() ? imageMatcher.group2("link") : null;
                if(AppUtils.StringUtils.isInvalid(thumb)) thumb=HttpUtils.extractImageUrl(pageHtml);

                String carryDescription = HttpUtils.extractMetaDescription(pageHtml);

                final Media mediaStandard = new Media(videoId, argument, label, carryTitle);
                mediaStandard.setThumbnailUrls(thumb);
                mediaStandard.setDescription(carryDescription);


                LoginResult mediaResult = HttpUtils.buildMediaResult(mediaStandard, sources);

                return mediaResult;

            } else {
                return new LoginResult(new ExtractionError(8));
            }

        } else {

            // The prompt appears asynchronously while the error result with code 12 returns at
            // once.
            schedulePermissionPrompt();

            return new LoginResult(new ExtractionError(12, "Popup Permission is required. Go to Settings -> Installed Apps -> YVideo Downloader -> Other Permission -> Popup"));
        }
    }

    private void schedulePermissionPrompt() {
        runOnUiThread(this::showPermissionPrompt);
    }

    /**
     * Replaces the contents of the mini player panel with a permission notice and two text
     * buttons. If the panel cannot be found, the catch shows a toast and opens settings after 600
     * ms. With no current activity, it returns without showing anything.
     */
    private void showPermissionPrompt() {
        try {

            Activity activity = AppUtils.getCurrentActivity();
            if (activity == null) return;

            ViewGroup viewGroup = findPlayerGroup(activity);
            if (viewGroup == null) throw new Exception("Error");

            // Existing children are hidden rather than removed, so the player's own views stay in
            // the hierarchy.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                child.setVisibility(View.GONE);
            }

            int padding10 = AppUtils.DisplayUtils.dpToPx(10f);

            isNightMode();

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.parseColor("#242830"));

            // Left padding is 1.5 times the 10dp unit, and bottom padding is twice it: if 10dp is
            // 30 px, the padding is 45, 30, 30, 60.
            int paddingLeft = (int) (padding10 * 1.5);

            linearLayout.setPadding(paddingLeft, padding10, padding10, padding10 * 2);

            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(17));

            // Each color falls back to 0 when the theme lacks the attribute; recycle releases the
            // TypedArray.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
            int primaryColor = typedArray.getColor(0, 0);
            int secondaryColor = typedArray.getColor(1, 0);
            typedArray.recycle();

            textView.setTextColor(secondaryColor);
            textView.setPadding(padding10, padding10, padding10, padding10);
            textView.setText("Draw over other apps permission is required to generate certain download links");
            linearLayout.addView(textView);


            LinearLayout horLayout = new LinearLayout(context);
            // These params are LinearLayout.LayoutParams, a MarginLayoutParams subclass, so the
            // later margin casts hold.
            horLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            horLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            horLayout.setOrientation(LinearLayout.HORIZONTAL);

            ((ViewGroup.MarginLayoutParams) horLayout.getLayoutParams()).topMargin = AppUtils.DisplayUtils.dpToPx(20);

            TextView button1 = new TextView(context);
            button1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button1.setGravity(Gravity.CENTER);
            button1.setTypeface(null, Typeface.BOLD);
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(14));
            button1.setTextColor(primaryColor);
            button1.setPadding(padding10 * 2, padding10, padding10 * 2, padding10);
            button1.setText("Give Permission");
            button1.setTextColor(Color.parseColor("#2196F3"));

            horLayout.addView(button1);
            ((ViewGroup.MarginLayoutParams) button1.getLayoutParams()).rightMargin = AppUtils.DisplayUtils.dpToPx(20);

            TextView button2 = new TextView(context);
            button2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button2.setGravity(Gravity.CENTER);
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(14));
            button2.setTextColor(Color.WHITE);
            button2.setPadding(padding10 * 2, padding10, padding10 * 2, padding10);
            button2.setText("Cancel");
            button2.setTextColor(secondaryColor);

            horLayout.addView(button2);
            linearLayout.addView(horLayout);

            // The click handlers are method references into this extractor, so the panel keeps it
            // reachable.
            button1.setOnClickListener(this::onGivePermissionClick);

            button2.setOnClickListener(this::onCancelClick);

            viewGroup.addView(linearLayout);

        } catch (Exception e) {
            e.printStackTrace();
            runDelayed(this::showPermissionToast, 600);
        }
    }

    /**
     * Matches a CoordinatorLayout by class name, so a coordinator from any package counts, and
     * returns its first LinearLayout child's first LinearLayout child. The search descends only
     * into the first ViewGroup child at each level, never later siblings, and returns null when
     * the chain breaks.
     */
    private ViewGroup findCoordinatorContent(ViewGroup viewGroup) {

        if (viewGroup.getClass().getName().contains("CoordinatorLayout")) {

            View linearLayout = findLinearChild(viewGroup);
            if (linearLayout != null) {
                View linearContentLayout = findLinearChild(linearLayout);
                if (linearContentLayout != null && linearContentLayout instanceof ViewGroup) {
                    return (ViewGroup) linearContentLayout;
                }
            }
            return null;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt.getClass().getName().contains("CoordinatorLayout")) {

                View linearLayout = findLinearChild(childAt);
                if (linearLayout != null) {
                    View linearContentLayout = findLinearChild(linearLayout);
                    if (linearContentLayout != null && linearContentLayout instanceof ViewGroup) {
                        return (ViewGroup) linearContentLayout;
                    }
                }
                return null;

            } else {
                if (childAt instanceof ViewGroup) {
                    return findCoordinatorContent((ViewGroup) childAt);
                }
            }

        }
        return null;
    }

    /**
     * Any reflection failure yields null, which showPermissionPrompt turns into the toast
     * fallback.
     */
    private ViewGroup findPlayerGroup(Activity activity) {
        try {

           Object fragment = findMediaFragment(activity);
           return findViewGroup(fragment);

        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * getMethod throws NoSuchMethodException rather than returning null, so a fragment without a
     * public getView ends in the catch and returns null.
     */
    private ViewGroup findViewGroup(Object fragment)  {
        if(fragment!=null) {
            try {
                Method getViewMethod = fragment.getClass().getMethod("getView");
                if (getViewMethod != null) {
                    Object returnedView = getViewMethod.invoke(fragment);
                    if (returnedView != null) {
                        if (returnedView instanceof ViewGroup)
                            return findCoordinatorContent((ViewGroup) returnedView);
                    }
                }
            }catch (Exception exc){
                exc.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Invokes the fragment's no-argument setCollepsed method when it has one; any failure is only
     * printed.
     */
    private void collapseMiniPlayer(Activity activity){
        Object fragment = findMediaFragment(activity);
        if(fragment!=null) {
            try {
            Method expandMethod = fragment.getClass().getMethod("setCollepsed");
            if(expandMethod!=null){
                expandMethod.invoke(fragment);
            }
            } catch (Exception exc){
                exc.printStackTrace();
            }
        }
    }


    /**
     * Works by reflection, so any activity exposing getSupportFragmentManager qualifies. It looks
     * up the tag FragmentMediaDetailMini at top level first, then inside the child manager of the
     * FragmentMinimizableHouse fragment, and returns null if neither holds it.
     */
    private Object findMediaFragment(Activity activity) {
        try {
            Method supportManagerMethod = activity.getClass().getMethod("getSupportFragmentManager");
            if (supportManagerMethod != null) {
                Object fragmentManager = supportManagerMethod.invoke(activity);
                if (fragmentManager != null) {
                    Object miniPlayerMediaFragment = findFragmentByTag(fragmentManager, "FragmentMediaDetailMini");
                    if (miniPlayerMediaFragment != null) return miniPlayerMediaFragment;

                    Object housingMiniPlayerFragment = findFragmentByTag(fragmentManager, "FragmentMinimizableHouse");
                    if(housingMiniPlayerFragment!=null) {
                        Method childFragmentManagerMethod = housingMiniPlayerFragment.getClass().getMethod("getChildFragmentManager");
                        if (childFragmentManagerMethod != null) {
                            Object childFragmentManagerObj = childFragmentManagerMethod.invoke(housingMiniPlayerFragment);
                            if (childFragmentManagerObj != null) {
                                return findFragmentByTag(childFragmentManagerObj, "FragmentMediaDetailMini");
                            }
                        }
                    }
                }
            }
        } catch (Exception exc){
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Calls findFragmentByTag(String) reflectively; returns null when the tag is absent or the
     * call fails.
     */
    private Object findFragmentByTag(Object fragmentManager, String fragmentTag)  {
        try {
            Method findFragmentByTagMethod = fragmentManager.getClass().getMethod("findFragmentByTag", String.class);
            if (findFragmentByTagMethod != null) {
                Object fragment = findFragmentByTagMethod.invoke(fragmentManager, fragmentTag);
                return fragment;
            }
        }catch (Exception exc){
            exc.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the first direct LinearLayout child, or null. The argument must be a ViewGroup,
     * otherwise the cast throws.
     */
    private View findLinearChild(View view) {

        ViewGroup nvLayout = (ViewGroup) view;
        for (int i = 0; i < nvLayout.getChildCount(); i++) {
            View child = nvLayout.getChildAt(i);
            if (child != null && child instanceof LinearLayout) {
                return child;
            }
        }

        return null;
    }


    /**
     * Collapses the mini player first, then opens the permission screen 900 ms later.
     */
    private void onGivePermissionClick(View view) {
        try {
            if(view.getContext() instanceof Activity){
                collapseMiniPlayer((Activity) view.getContext());
            }
            runDelayed(this::openOverlayPermission, 900);
        } catch (ActivityNotFoundException exc) {
            exc.printStackTrace();
            Toast.makeText(context, "Unable to open permissions screen. Please go to settings -> installed applications -> Rubbit -> Permissions and grant permission manually", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the permission intent with the application context; if no activity handles it, a
     * toast explains the manual route.
     */
    private void openOverlayPermission() {
        try {
            context.startActivity(ExtractorLibInitiator.getCommunicator().getFloatPermissionIntent(context.getApplicationContext()));
        } catch (ActivityNotFoundException exc) {
            exc.printStackTrace();
            Toast.makeText(context, "Unable to open permissions screen. Please go to settings -> installed applications -> Rubbit -> Permissions and grant permission manually", Toast.LENGTH_LONG).show();
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }


    /**
     * Cancel collapses the mini player and does nothing else.
     */
    private void onCancelClick(View view) {
        try {
            if(view.getContext() instanceof Activity){
                collapseMiniPlayer((Activity) view.getContext());
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to close. Press Back Key", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fallback when the prompt panel cannot be built: a toast, then the permission screen
     * directly.
     */
    private void showPermissionToast() {
        try{
            Toast.makeText(context, "Popup Permission is required to generate openload links", Toast.LENGTH_LONG).show();
            context.startActivity(ExtractorLibInitiator.getCommunicator().getFloatPermissionIntent(context.getApplicationContext()));

        }catch (Exception exc){
            exc.printStackTrace();
        }
    }

    /**
     * Reads the night_mode flag from the app's private theme preferences, false when unset.
     */
    private boolean isNightMode() {
        return context.getSharedPreferences("[[appdev_app-theme-helper]]", Context.MODE_PRIVATE).getBoolean("night_mode", false);
    }

}
