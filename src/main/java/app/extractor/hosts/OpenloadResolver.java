/*
 * Turns a video page URL into a playable stream entry. It loads an embed page in a hidden WebView,
 * which is added to the window manager as an overlay window, and injects a script that reports
 * back through a JavaScript bridge. computeResult first checks the draw-over-other-apps
 * permission; without it, it posts an inline prompt into the host app's mini detail fragment,
 * found by reflection, and returns an error. With permission it rewrites the URL, and
 * waitForResult starts the WebView on the UI thread and polls the volatile extractionResult, which
 * the bridge methods fill in. The page and progress callbacks keep injecting the script until
 * pageFinished is set, and StopWebViewTask removes the view once a result arrives or the wait
 * times out.
 */
package app.extractor.hosts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.ExtractionInfo;
import app.media3.ItemGroup;
import app.media3.LoginResult;
import app.media3.Media;
import app.util2.AppUtils;


public class OpenloadResolver extends PostPickerExtractor {
    /**
     * Written by the bridge methods and read by the polling loop in waitForResult, which runs on a
     * different thread, so it is volatile; null means no answer has arrived yet.
     */
    private volatile LoginResult extractionResult;
    private WebView webView;
    private WindowManager windowManager;
    /**
     * The id group captured from URL_PATTERN in computeResult; it is also used as the Media id.
     */
    private String fileId;
    /**
     * Set after the first reported failure, so that waitForResult reruns computeResult at most
     * once for each instance.
     */
    private boolean retried = false;
    // Injected into the loaded page; reports the stream id or the page source back through the "HtmlViewer" bridge
    private String injectScript = "javascript: try{var streamuri=null;if(!streamuri)for(var contenders=[\"DtsBlkVFQx\"],i=0;i<contenders.length;i++)try{if(streamuri=document.getElementById(contenders[i]).innerHTML){HtmlViewer.decodedID(document.documentElement.innerHTML,streamuri);break}}catch(e){}streamuri||(streamuri=/<div[^>]*?display:none[\\s\\S]*?<p[^>]*id=['\"][^\"']+['\"][^>]*?>[\\n\\s\\r]*?([^\\s\\n\\r<]{10,70})[\\n\\s\\r]*?<\\/p>/.exec(document.documentElement.innerHTML))&&(streamuri=streamuri[1],HtmlViewer.decodedID(document.documentElement.innerHTML,streamuri)),streamuri||HtmlViewer.onError(document.documentElement.innerHTML)}catch(e){HtmlViewer.onError(document.documentElement.innerHTML)}";
    /**
     * Set by either bridge method; once true, neither page callback injects the script again.
     */
    private boolean pageFinished = false;

    /**
     * Accepts both /f/ and /embed/ paths on any of the listed domain suffixes and captures the
     * file id in the named group "id".
     */
    public static final NamedPattern URL_PATTERN = NamedPattern.compile(
            "https?://(?:www.)?(?:openload|oload)" +
                    ".(?:co|io|link|pw|tv|stream|site|xyz|win|download|info|cloud|cc|icu|fun|club)/(?:f|embed)/(?<id>[a-zA-Z0-9-_]+)");

    public OpenloadResolver(Context context, String url, String label, List<ItemGroup> groups) {
        super(context, url, label, groups);
        // The window manager is kept because the WebView is added as a window of its own, not to a
        // layout.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Collapses the mini fragment by calling its no-argument "setCollepsed" method reflectively;
     * any lookup or call failure is printed and ignored.
     */
    private void collapseFragment(Activity activity) {
        Object miniFragment = findMiniFragment(activity);
        if (miniFragment != null) {
            try {
                Method setCollapsed = miniFragment.getClass().getMethod("setCollepsed");
                if (setCollapsed != null) {
                    setCollapsed.invoke(miniFragment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first direct child that is a LinearLayout, or null. Only one level is searched,
     * and root must be a ViewGroup for the cast to succeed.
     */
    private View findFirstLinearLayout(View root) {
        ViewGroup parent = (ViewGroup) root;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != null && child instanceof LinearLayout) {
                return child;
            }
        }
        return null;
    }

    /**
     * Calls findFragmentByTag reflectively, so it works with whatever manager type the activity
     * returns. Returns null on any failure or when no fragment has the tag.
     */
    private Object findFragmentByTag(Object fragmentManager, String tag) {
        try {
            Method method = fragmentManager.getClass().getMethod("findFragmentByTag", String.class);
            if (method != null) {
                return method.invoke(fragmentManager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Looks up the host app's mini detail fragment by reflection, either directly or inside the minimizable container
    private Object findMiniFragment(Activity activity) {
        try {
            Method getFragmentManager = activity.getClass().getMethod("getSupportFragmentManager");
            if (getFragmentManager != null) {
                Object manager = getFragmentManager.invoke(activity);
                if (manager != null) {
                    Object miniFragment = findFragmentByTag(manager, "FragmentMediaDetailMini");
                    if (miniFragment != null) {
                        return miniFragment;
                    }
                    // When the tag is not found at the top level, the container fragment's child
                    // fragment manager is searched for the same tag.
                    Object mediaDetailFragment = findFragmentByTag(manager, "FragmentMinimizableHouse");
                    if (mediaDetailFragment != null) {
                        Method getChildManager = mediaDetailFragment.getClass().getMethod("getChildFragmentManager");
                        if (getChildManager != null) {
                            Object childFragmentManager = getChildManager.invoke(mediaDetailFragment);
                            if (childFragmentManager != null) {
                                miniFragment = findFragmentByTag(childFragmentManager, "FragmentMediaDetailMini");
                                if (miniFragment != null) {
                                    return miniFragment;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Starts the hidden WebView and polls for up to 50 seconds until the script bridge delivers a result
    private LoginResult waitForResult() {
        // Reset so that the callbacks of the new page inject the script again.
        pageFinished = false;
        runOnUiThread(this::startWebView);

        // Elapsed time is the sum of the measured sleeps. With 300 ms steps, 166 polls reach 49800
        // ms and the 167th reaches 50100, which ends the loop if nothing was reported.
        long currentTime = 0;
        while (extractionResult == null && currentTime < 50000) {
            long now = System.currentTimeMillis();
            SystemClock.sleep(300);
            currentTime += (System.currentTimeMillis() - now);
        }
        // A successful result within the limit is returned after the WebView is torn down on the
        // UI thread.
        if (currentTime < 50000 && extractionResult != null && extractionResult.getStatus()) {
            runOnUiThread(new StopWebViewTask());
            return extractionResult;
        }
        TaskResult result = extractionResult;

        // On the first reported failure, the result is cleared and the whole resolution is rerun
        // through computeResult, which re-checks permission and reloads the page.
        if (currentTime < 50000 && result != null && !result.getStatus() && !retried) {
            extractionResult = null;
            retried = true;
            runOnUiThread(new StopWebViewTask());
            return computeResult();
        }
        // A timeout with nothing reported becomes ExtractionError(8).
        if (extractionResult == null) {
            extractionResult = new LoginResult(new ExtractionError(8));
        }
        // Reached on a timeout or on a failure after the retry; the WebView is removed in either
        // case.
        runOnUiThread(new StopWebViewTask());
        return extractionResult;
    }

    /**
     * Posted to the UI thread. If any teardown step throws, the reference is dropped and the error
     * is printed.
     */
    class StopWebViewTask implements Runnable {
        @Override
        public void run() {
            try {
                webView.stopLoading();
                windowManager.removeViewImmediate(webView);
                webView.destroy();
            } catch (Exception e) {
                webView = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered on the page as "HtmlViewer". Its methods run on a WebView background thread, not
     * the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void decodedID(String source, String decoded) {
            pageFinished = true;
            // Marks the build as in progress, so that an onError call from the script during it is
            // ignored.
            decoding = true;

            // An empty id is handled as a page error; decoding is cleared first so that onError
            // does not skip it.
            if (AppUtils.StringUtils.isInvalid(decoded)) {
                decoding = false;
                onError(source);
                return;
            }
            try {
                String fileName = HttpUtils.extractMetaTitle(source);
                String description = HttpUtils.extractMetaDescription(source);
                String thumbnail = HttpUtils.extractImageUrl(source);

                // The title falls back in this order: meta title, then the first span with class
                // "title", then the description with newlines turned to spaces and cut to 80
                // characters, then a fixed label with the id's hash code. For example, with no
                // title and the description "A\nB", the title becomes "A B".
                if (AppUtils.StringUtils.isInvalid(fileName)) {
                    NamedPattern pattern = NamedPattern.compile("<span[^>]+class=[\"\\']title[\"\\'][^>]*>([^<]+)");
                    NamedMatchResult matchResult = pattern.matcher(source);
                    if (matchResult.find()) {
                        fileName = matchResult.group(1) + "";
                    }
                }
                if (AppUtils.StringUtils.isInvalid(fileName)) {
                    if (AppUtils.StringUtils.isInvalid(description)) {
                        fileName = "Openload Video " + decoded.hashCode();
                    } else {
                        fileName = AppUtils.StringUtils.truncate(description.replaceAll("\n", " "), 80, false);
                    }
                }
                ExtractionInfo info = new ExtractionInfo();
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setTitle("mp4");
                info.setThumbnail("primary");
                info.setContentType("HD");
                // The stream URL is built on the host of the embed URL set in
                // computeResult, followed by "/stream/<id>?mime=true".
                info.setUrl(String.format("%s/stream/%s?mime=true", AppUtils.NetworkUtils.extractHost(argument), decoded));

                // fileId was captured from URL_PATTERN in computeResult.
                Media media = new Media(fileId, argument, label, fileName);
                media.setThumbnailUrls(thumbnail);
                media.setDescription(description);

                List<ExtractionInfo> infoList = new ArrayList<>();
                infoList.add(info);

                // Setting extractionResult is what ends the polling loop in waitForResult.
                extractionResult = HttpUtils.buildMediaResult(media, infoList);
            } catch (Exception e) {
                // Any failure while building the result goes to onError, which classifies the page
                // source.
                e.printStackTrace();
                decoding = false;
                onError(source);
            }
        }

        /**
         * Read by onError; while it is true, error reports are dropped.
         */
        volatile boolean decoding = false;

        @JavascriptInterface
        public void onError(String source) {
            pageFinished = true;

            if (decoding) {
                return;
            }
            if (source == null) {
                extractionResult = new LoginResult(new ExtractionError(8));
            } else {
                if (source.contains("deleted by the owner") || source.contains("File not found")) {
                    extractionResult = new LoginResult(new ExtractionError(12, "Video has been removed from website"));
                } else if (source.contains("http://www.airtel.in/dot/")) {
                    extractionResult = new LoginResult(new ExtractionError(6, "You ISP is blocking this url. Install a free VPN like 'Turbo VPN' from PlayStore to overcome this"));
                } else {
                    extractionResult = new LoginResult(new ExtractionError(8));
                }
            }
        }
    }

    class ScriptViewClient extends WebViewClient {

        /**
         * Returning false lets the WebView follow each redirect itself instead of handing it to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (webView != null && !pageFinished) {
                    webView.loadUrl(injectScript);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Injects the script earlier, when progress reaches 90, so it may run before onPageFinished.
     * Repeated injections stop once the bridge sets pageFinished.
     */
    class ScriptChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (newProgress >= 90 && webView != null && !pageFinished) {
                    webView.loadUrl(injectScript);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the UI thread. It creates a fresh WebView for each attempt.
     */
    private void startWebView() {
        try {
            webView = new WebView(context);
            // GONE keeps the overlay window from showing anything, while the page still loads and
            // runs script.
            webView.setVisibility(View.GONE);
            webView.getSettings().setDomStorageEnabled(true);
            // Overlay windows use TYPE_APPLICATION_OVERLAY from Android 8.0 on and TYPE_PHONE
            // before that; either one needs the permission that computeResult checks.
            int LAYOUT_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_TYPE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );

            params.gravity = Gravity.BOTTOM;

            // If adding the window throws, the catch leaves extractionResult null and the poll
            // waits until its timeout.
            windowManager.addView(webView, params);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUserAgentString(AppUtils.NetworkUtils.getUserAgent(webView.getContext()));
            // The name must match the HtmlViewer calls inside injectScript.
            webView.addJavascriptInterface(new JsBridge(), "HtmlViewer");
            webView.setWebViewClient(new ScriptViewClient());
            webView.setWebChromeClient(new ScriptChromeClient());

            // argument holds the embed URL that computeResult rewrote.
            webView.loadUrl(argument);
        } catch (Exception e) {
            e.printStackTrace();
            extractionResult = null;
        }
    }

    /**
     * Opens the permission settings screen supplied by the communicator; if no activity can handle
     * it, a toast gives the manual steps.
     */
    private void openFloatPermission() {
        try {
            Intent intent = ExtractorLibInitiator.getCommunicator().getFloatPermissionIntent(context.getApplicationContext());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open permissions screen. Please go to settings -> installed applications -> YVideo Downloader -> Permissions and grant permission manually", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the mini fragment first, then opens the settings screen 900 ms later.
     */
    private void onGrantClick(View view) {
        try {
            if (view.getContext() instanceof Activity) {
                collapseFragment((Activity) view.getContext());
            }
            runDelayed(this::openFloatPermission, 900);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open permissions screen. Please go to settings -> installed applications -> YVideo Downloader -> Permissions and grant permission manually", Toast.LENGTH_LONG).show();
        }
    }

    private void onCancelClick(View view) {
        try {
            if (view.getContext() instanceof Activity) {
                collapseFragment((Activity) view.getContext());
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to close. Press Back Key", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used when the inline prompt cannot be built: shows a toast and opens the settings screen
     * directly.
     */
    private void requestPermissionAgain() {
        try {
            Toast.makeText(context, "Popup Permission is required to generate openload links", Toast.LENGTH_LONG).show();
            Intent intent = ExtractorLibInitiator.getCommunicator().getFloatPermissionIntent(context.getApplicationContext());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the first CoordinatorLayout by class name and returns the first LinearLayout
     * inside its first LinearLayout child. When parent is not one, only its first child that is a
     * CoordinatorLayout or any ViewGroup is examined, recursing into a ViewGroup, so later
     * siblings are never searched.
     */
    private ViewGroup findCoordinatorContent(ViewGroup parent) {
        ViewGroup content = null;
        if (parent.getClass().getName().contains("CoordinatorLayout")) {
            View linearLayout = findFirstLinearLayout(parent);
            if (linearLayout != null) {
                linearLayout = findFirstLinearLayout(linearLayout);
                if (linearLayout != null && linearLayout instanceof ViewGroup) {
                    content = (ViewGroup) linearLayout;
                }
            }
        } else {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getClass().getName().contains("CoordinatorLayout")) {
                    View linearLayout = findFirstLinearLayout(child);
                    if (linearLayout != null) {
                        linearLayout = findFirstLinearLayout(linearLayout);
                        if (linearLayout != null && linearLayout instanceof ViewGroup) {
                            content = (ViewGroup) linearLayout;
                        }
                    }
                    break;
                } else if (child instanceof ViewGroup) {
                    content = findCoordinatorContent((ViewGroup) child);
                    break;
                }
            }
        }
        return content;
    }

    /**
     * Gets the fragment's root view through getView reflectively. Returns null if the fragment is
     * null, has no view, or its view is not a ViewGroup.
     */
    private ViewGroup findFragmentContentView(Object miniFragment) {
        ViewGroup contentView = null;
        if (miniFragment != null) {
            try {
                Method getView = miniFragment.getClass().getMethod("getView");
                if (getView != null) {
                    Object view = getView.invoke(miniFragment);
                    if (view != null && view instanceof ViewGroup) {
                        contentView = findCoordinatorContent((ViewGroup) view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentView;
    }

    private ViewGroup findFragmentView(Activity activity) {
        try {
            Object miniFragment = findMiniFragment(activity);
            return findFragmentContentView(miniFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isNightMode() {
        // Reads a boolean from the theme helper's preferences; false when it is unset.
        SharedPreferences themePref = context.getSharedPreferences("[[kabouzeid_app-theme-helper]]", Context.MODE_PRIVATE);
        return themePref.getBoolean("night_mode", false);
    }

    // Replaces the mini detail fragment's content with an inline prompt asking for the overlay permission
    private void showPermissionPrompt() {
        try {
            Activity activity = AppUtils.getCurrentActivity();
            if (activity != null) {
                ViewGroup contentView = findFragmentView(activity);
                // Throwing here sends control to the catch, which falls back to the toast and the
                // settings screen.
                if (contentView == null) {
                    throw new Exception("Error");
                }

                // The existing children are hidden, not removed, so they stay attached while the
                // prompt is shown.
                for (int i = 0; i < contentView.getChildCount(); i++) {
                    View child = contentView.getChildAt(i);
                    child.setVisibility(View.GONE);
                }

                // A 10 dp base unit; padding and margins below are multiples of it, for example a
                // left padding of 15 dp and a bottom padding of 20 dp.
                int pad = AppUtils.DisplayUtils.dpToPx(10);
                isNightMode();
                LinearLayout mainLayout = new LinearLayout(context);
                mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mainLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.setBackgroundColor(Color.parseColor("#242830"));
                mainLayout.setPadding((int) (pad * 1.5), pad, pad, pad * 2);

                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(17));
                // Theme colors are read once, with 0 as the fallback when an attribute is missing.
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
                int textColorPrimary = typedArray.getColor(0, 0);
                int textColorSecondary = typedArray.getColor(1, 0);
                typedArray.recycle();
                textView.setTextColor(textColorSecondary);
                textView.setPadding(pad, pad, pad, pad);
                textView.setText("Draw over other apps permission is required to generate certain download links");
                mainLayout.addView(textView);

                LinearLayout innerLayout = new LinearLayout(context);
                innerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                innerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams. The
                // margin is changed on the params object the view already holds.
                LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) innerLayout.getLayoutParams();
                lp.topMargin = AppUtils.DisplayUtils.dpToPx(20);

                TextView grantTextButton = new TextView(context);
                LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                grantTextButton.setLayoutParams(btnLp);
                grantTextButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                grantTextButton.setTypeface(null, Typeface.BOLD);
                grantTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(14));
                grantTextButton.setTextColor(textColorPrimary);
                grantTextButton.setPadding(pad * 2, pad, pad * 2, pad);
                grantTextButton.setText("Give Permission");
                grantTextButton.setTextColor(Color.parseColor("#2196F3"));
                innerLayout.addView(grantTextButton);
                LinearLayout.MarginLayoutParams tc = (LinearLayout.MarginLayoutParams) grantTextButton.getLayoutParams();
                tc.rightMargin = AppUtils.DisplayUtils.dpToPx(20);


                TextView cancelTextButton = new TextView(context);
                LinearLayout.LayoutParams btn2Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cancelTextButton.setLayoutParams(btn2Lp);
                cancelTextButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                cancelTextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.DisplayUtils.dpToPx(14));
                cancelTextButton.setTextColor(Color.WHITE);
                cancelTextButton.setPadding(pad * 2, pad, pad * 2, pad);
                cancelTextButton.setText("Cancel");
                cancelTextButton.setTextColor(textColorSecondary);
                innerLayout.addView(cancelTextButton);

                mainLayout.addView(innerLayout);

                grantTextButton.setOnClickListener(this::onGrantClick);
                cancelTextButton.setOnClickListener(this::onCancelClick);

                contentView.addView(mainLayout);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Retries the request after 600 ms. When there is no current activity, nothing is
            // shown at all.
            runDelayed(this::requestPermissionAgain, 600);
        }
    }

    private void postPermissionPrompt() {
        // Posted to the UI thread because showPermissionPrompt creates and changes views.
        runOnUiThread(this::showPermissionPrompt);
    }

    @Override
    protected LoginResult computeResult() {
        // The overlay permission is required because the WebView is attached as a window.
        if (ExtractorLibInitiator.getCommunicator().checkFloatPermission(context)) {
            NamedMatchResult matchResult = URL_PATTERN.matcher(argument);
            if (matchResult.find()) {
                // group2 reads the named "id" group captured by URL_PATTERN.
                fileId = matchResult.group2("id");
                // Every matched URL is rewritten to one fixed embed address, whatever domain the
                // pattern accepted.
                argument = String.format("https://oload.stream/embed/%s/", fileId);
                // An empty id returns code 8 without loading any page.
                if (!AppUtils.StringUtils.isInvalid(fileId)) {
                    return waitForResult();
                }
            }
            return new LoginResult(new ExtractionError(8));
        }

        // Without the permission, the prompt is posted and code 12 is returned at once; the user
        // has to grant it and try again.
        postPermissionPrompt();
        return new LoginResult(new ExtractionError(12, "Popup Permission is required. Go to Settings -> Installed Apps -> YVideo Downloader -> Other Permission -> Popup"));
    }
}
