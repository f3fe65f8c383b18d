/*
 * Routes an incoming Intent to one of several handling branches by its action string, acting on
 * the ActivityMain passed to the constructor. It returns true when a branch consumes the intent
 * and false otherwise. Most branches first read string extras and check that the required ones are
 * non-empty. Many then make a fixed set of calls on the activity (closeDrawer, showError,
 * hideDialog, often hideError) before acting. Several post their final work with runOnUiThread.
 * Some actions are matched with equals and others with contains, and the branches are tested top
 * to bottom, so the first match wins.
 */
package deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.dalmera.rubbit.activities.ActivityDeleteUserInfo;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityPreferences;
import com.dalmera.rubbit.taskmanager.model.download.PreferredType;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils.StringUtils;

import app.analytics.AnalyticsEvents;
import app.adblock.BrowserConfig;
import app.download.tasks.TaskConfig;
import app.download.ui2.DownloadFragment;
import app.intent2.VideoLinkParser;
import app.media3.Media;
import mediation.holder.AdapterHolder;
import app.model4.ViewState;
import app.model5.PreferredDownload;
import app.push.BannerCache;
import app.adapter5.SocialShareLauncher;
import app.search3.SearchInputFragment;
import app.settings3.AppPreferences;
import app.tasks.ui.DownloadDialog;
import app.tasks.ui.TaskSelectionDialog;
import app.util2.AppUtils;

public class DeepLinkHandler2 {

    /**
     * The only state. It is set once by the constructor, and every branch and every posted
     * Runnable calls into it.
     */
    private ActivityMain activity;

    public DeepLinkHandler2(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Returns false when the action is empty or matches no branch. It also returns false when the
     * matched branch finds its required extras missing or unusable, or, for open_downloads, when
     * the activity was launched from history. In several such branches the activity reset calls
     * have already run before the false return.
     */
    public boolean handleIntent(final Intent intent) {
        if (StringUtils.isEmpty(intent.getAction())) {
            return false;
        }

        // This branch makes no activity calls and only starts an asynchronous clear of the banner
        // cache, passing null as its argument.
        if (intent.getAction().equals("rubbit.deep_link.action.dismiss_push_banner")) {
            new BannerCache().clearCacheAsync(null);
            return true;
        } else if (intent.getAction().equals("rubbit.deep_link.action.open_app")) {
            activity.closeDrawer();
            activity.showError();
            activity.hideDialog();
            return true;
        } else if (intent.getAction().equals("rubbit.deep_link.action.close_app")) {
            AppUtils.exitApplication(activity);
            return true;
        } else if (intent.getAction().equals("rubbit.deep_link.action.delete_user_information")) {
            activity.startActivity(new Intent(activity, ActivityDeleteUserInfo.class));
            return true;
        } else if (intent.getAction().equals("rubbit.deep_link.action.open_media_detail")) {
            // Consumed only with a non-empty url extra. Otherwise control falls to the final
            // return false.
            if (!StringUtils.isEmpty(intent.getStringExtra("url"))) {
                activity.closeDrawer();
                activity.showError();
                activity.hideDialog();

                int modeId;
                // Any mode other than 2, including a missing one, gives 1: "2" gives 2, while "3"
                // or absent gives 1. A non-numeric value such as "x" makes parseInt throw
                // NumberFormatException out of this method.
                if (StringUtils.isEmpty(intent.getStringExtra("mode")) ||
                        Integer.parseInt(intent.getStringExtra("mode")) != 2) {
                    modeId = 1;
                } else {
                    modeId = 2;
                }

                // Only the exact string "1" sets the flag. The null check keeps a missing extra
                // from reaching equals.
                boolean autoPlay = intent.getStringExtra("autoplay") != null &&
                        intent.getStringExtra("autoplay").equals("1");

                boolean animateAppear = intent.getStringExtra("animate_appear") != null &&
                        intent.getStringExtra("animate_appear").equals("1");

                String url = intent.getStringExtra("url");

                // The Media is built from the url with the fixed id "unknown", and "deep_link" is
                // passed as the ViewState source.
                ViewState viewState = new ViewState(new Media("unknown", url), "deep_link");

                viewState.setPinned(autoPlay);
                viewState.setMode(modeId);

                // The two flags are always set as opposite values: animate_appear "1" gives
                // enabled false and locked true, and anything else gives enabled true and locked
                // false.
                if (animateAppear) {
                    viewState.setEnabled(false);
                    viewState.setLocked(true);
                } else {
                    viewState.setEnabled(true);
                    viewState.setLocked(false);
                }

                activity.setPresenter(viewState);

                return true;
            }
        } else if (intent.getAction().equals("rubbit.deep_link.action.open_uploader")) {
            final String url = intent.getStringExtra("url");

            if (!StringUtils.isEmpty(url)) {
                activity.closeDrawer();
                activity.showError();
                activity.hideDialog();
                activity.hideError();

                // Parser item type 3 is used here. The intent is consumed only when both the
                // holder and its interstitial adapter are non-null.
                final AdapterHolder holder = new VideoLinkParser(url).getItemOfType(3);

                if (holder != null && holder.getInterstitialAdapter() != null) {

                    // The holder is final so the anonymous Runnable can capture it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showFolder(holder.getInterstitialAdapter());
                        }
                    });

                    return true;
                }
            }
        } else if (intent.getAction().equals("rubbit.deep_link.action.open_media_list")) {
            final String url = intent.getStringExtra("url");

            if (!StringUtils.isEmpty(url)) {
                activity.closeDrawer();
                activity.showError();
                activity.hideDialog();
                activity.hideError();

                // Same flow as open_uploader, but with item type 2, and the holder's banner
                // adapter goes to setAdapterListener.
                final AdapterHolder holder = new VideoLinkParser(url).getItemOfType(2);

                if (holder != null && holder.getBannerAdapter() != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setAdapterListener(holder.getBannerAdapter());
                        }
                    });

                    return true;
                }
            }

        } else if (intent.getAction().equals("rubbit.deep_link.action.start_download")) {
            String url = intent.getStringExtra("url");

            // The url must be non-empty and must fully match Patterns.WEB_URL, so text such as
            // "not a url" is rejected and the method returns false.
            if (!StringUtils.isEmpty(url) &&
                    Patterns.WEB_URL.matcher(url).matches()) {
                activity.closeDrawer();
                activity.showError();
                activity.hideDialog();
                activity.hideError();

                // Calling equals on the literal keeps a missing extract extra from throwing, and
                // only "1" turns extraction on.
                boolean startExtraction = "1".equals(intent.getStringExtra("extract"));
                String thumbnailUrl = intent.getStringExtra("thumbnail");
                String title = intent.getStringExtra("title");

                // The extraction path parses the link with item type 1. parsedMedia stays null
                // when parsing yields nothing, and that null is still passed on to
                // PreferredDownload.
                if (startExtraction) {
                    Media parsedMedia = null;

                    VideoLinkParser parser = new VideoLinkParser(url);
                    AdapterHolder holder = parser.getItemOfType(1);

                    if (holder != null) {
                        parsedMedia = holder.getNativeAdapter();
                    }

                    if (parsedMedia != null) {
                        // Titles are tried in order: the parsed one, then the title extra, then
                        // "File #" plus the media id. For example, id 42 with neither title set
                        // gives "File #42".
                        if (StringUtils.isEmpty(parsedMedia.getTitle())) {
                            parsedMedia.setTitle(title);
                        }

                        if (StringUtils.isEmpty(parsedMedia.getTitle())) {
                            parsedMedia.setTitle("File #" + parsedMedia.getMediaId());
                        }

                        // The thumbnail extra replaces the parsed thumbnails only when it is
                        // non-empty.
                        if (!StringUtils.isEmpty(thumbnailUrl)) {
                            parsedMedia.setThumbnailUrls(thumbnailUrl);
                        }
                    }

                    String pr = intent.getStringExtra("preferred");
                    PreferredType prType = null;

                    // A missing extra leaves prType null. A present one must exactly match a
                    // PreferredType constant name, or valueOf throws IllegalArgumentException.
                    if (pr != null) {
                        prType = PreferredType.valueOf(pr);
                    }

                    // Apart from the media and the type, every argument comes from the current
                    // AppPreferences values.
                    PreferredDownload pd = new PreferredDownload(parsedMedia, prType,
                            AppPreferences.isUseFallbackLogicForPreferredDownloads(), AppPreferences.getDefaultDownloadLocation(),
                            AppPreferences.getDefaultChunksCount(), null);

                    List<PreferredDownload> pds = new ArrayList<>();
                    pds.add(pd);

                    // The selection dialog always receives a one-element list here.
                    new TaskSelectionDialog()
                            .show(pds, activity, null);
                } else {
                    // Without extraction, the raw url goes straight to DownloadDialog together
                    // with the title and thumbnail extras, either of which may be null.
                    new DownloadDialog().showDialog(Uri.parse(url), title,
                            null, thumbnailUrl, activity, null);
                }

                return true;
            }

        } else if (intent.getAction().contains("rubbit.deep_link.action.open_downloads")) {

            // Launched from recents: the deep link was already handled.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                return false;
            }

            // Unlike most branches, this one has no required extra, so past the history check it
            // always returns true.
            activity.closeDrawer();
            activity.showError();
            activity.hideDialog();
            activity.hideError();

            final String taskId = intent.getStringExtra("task_id");
            final String page = intent.getStringExtra("page");
            final String openDetail = intent.getStringExtra("open_detail");

            // "1" or any case of "true" enables the detail view. For example, "TRUE" gives true,
            // while "yes" or a missing extra gives false.
            final boolean openDetailFlag = openDetail != null &&
                    (openDetail.equals("1") || openDetail.toLowerCase().equals("true"));

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Page names are compared in lower case: all gives 0, running 1, completed 2,
                    // interrupted 3. An empty or unknown page keeps 0.
                    int startPage = 0;

                    if (!StringUtils.isEmpty(page)) {
                        if (page.toLowerCase().equals("all")) {
                            startPage = 0;
                        } else if (page.toLowerCase().equals("running")) {
                            startPage = 1;
                        } else if (page.toLowerCase().equals("completed")) {
                            startPage = 2;
                        } else if (page.toLowerCase().equals("interrupted")) {
                            startPage = 3;
                        }
                    }

                    // task_id is passed through unchecked and may be null.
                    activity.openDownloads(new TaskConfig(startPage,
                            taskId, openDetailFlag));
                }
            });

            return true;
        } else if (intent.getAction().contains("rubbit.deep_link.action.check_update")) {
            // No extras are read. The update check is enabled on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.enableUpdateCheck();
                }
            });

            return true;

        } else if (intent.getAction().equals("rubbit.deep_link.action.follow_us")) {
            // Only hideDialog runs before the url check, not the full reset sequence.
            activity.hideDialog();

            final String platform = intent.getStringExtra("platform");
            String native_ = intent.getStringExtra("natively");

            // A missing natively extra leaves nativeOff false. Only a present value other than "1"
            // sets it.
            final boolean nativeOff = native_ != null && !native_.equals("1");
            final String url = intent.getStringExtra("url");
            final String nativeUrl = intent.getStringExtra("native_url");

            if (!StringUtils.isEmpty(url)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty native_url falls back to the plain url, so the launcher always
                        // gets a non-empty second link.
                        new SocialShareLauncher().share(activity, platform,
                                nativeOff, url, StringUtils.isEmpty(nativeUrl) ? url : nativeUrl);
                    }
                });

                return true;
            }
        } else if (intent.getAction().contains("rubbit.deep_link.action.open_settings")) {
            activity.hideDialog();

            // The extras are read inside the Runnable. This works because intent is a final
            // parameter.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Intent openSettings = new Intent(activity, ActivityPreferences.class);
                    String preference = intent.getStringExtra("preference_id");
                    String openNext = intent.getStringExtra("open_next");
                    String animate = intent.getStringExtra("animate");

                    // Only non-empty values are copied, so ActivityPreferences sees absent keys
                    // rather than empty ones.
                    if (!StringUtils.isEmpty(preference)) {
                        openSettings.putExtra("preference_id", preference);
                    }

                    if (!StringUtils.isEmpty(openNext)) {
                        openSettings.putExtra("open_next", openNext);
                    }

                    if (!StringUtils.isEmpty(animate)) {
                        openSettings.putExtra("animate", animate);
                    }

                    activity.startActivity(openSettings);
                }
            });

            return true;
        } else if (intent.getAction().contains("rubbit.deep_link.action.open_browser")) {
            activity.closeDrawer();
            activity.showError();
            activity.hideDialog();
            activity.hideError();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = intent.getStringExtra("url");
                    String action = intent.getStringExtra("action");

                    String openUrl = StringUtils.isEmpty(url) ? "about:blank" : url;

                    if (!StringUtils.isEmpty(action)) {
                        openUrl = openUrl + "#SMUGGLED_ACTION" + action;
                    }

                    activity.setSubtitle(openUrl);
                    AnalyticsEvents.logBrowserOpened("from_deeplink");
                }
            });

            return true;
        } else if (intent.getAction().contains("rubbit.deep_link.action.manage_sites")) {
            activity.closeDrawer();
            activity.showError();
            activity.hideDialog();
            activity.hideError();

            // No extras are read. The Runnable only calls finish2 on the activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish2();
                }
            });

            return true;
        } else if (intent.getAction().contains("rubbit.deep_link.action.search")) {
            activity.hideDialog();

            activity.closeDrawer();
            activity.showError();
            activity.hideError();

            final String query = intent.getStringExtra("query");

            // An empty query returns false after the reset calls have already run.
            if (!StringUtils.isEmpty(query)) {
                final String contentType = intent.getStringExtra("content_type");
                intent.getStringExtra("action");
                final String searchEngine = intent.getStringExtra("search_engine");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With content_type "search_engine", a case-insensitive engine name picks
                        // the stored type and saves it at once: google 0, bing 1, yahoo 2, baidu
                        // 3, duckduckgo 4. An unknown name leaves the setting as it was, but the
                        // query still goes to setSubtitle. With any other content type, the query
                        // is saved to search history and passed to showNotice.
                        if (!StringUtils.isEmpty(contentType) &&
                                contentType.equals("search_engine")) {
                            if ("google".equalsIgnoreCase(searchEngine)) {
                                BrowserConfig.getInstance().setSearchEngineType(0);
                                BrowserConfig.save();
                            } else if ("bing".equalsIgnoreCase(searchEngine)) {
                                BrowserConfig.getInstance().setSearchEngineType(1);
                                BrowserConfig.save();
                            } else if ("yahoo".equalsIgnoreCase(searchEngine)) {
                                BrowserConfig.getInstance().setSearchEngineType(2);
                                BrowserConfig.save();
                            } else if ("baidu".equalsIgnoreCase(searchEngine)) {
                                BrowserConfig.getInstance().setSearchEngineType(3);
                                BrowserConfig.save();
                            } else if ("duckduckgo".equalsIgnoreCase(searchEngine)) {
                                BrowserConfig.getInstance().setSearchEngineType(4);
                                BrowserConfig.save();
                            }

                            String searchUrl = query;
                            activity.setSubtitle(searchUrl);
                            AnalyticsEvents.logBrowserOpened("from_deeplink");
                        } else {
                            SearchInputFragment.saveHistory(query);
                            activity.showNotice(query, false);
                        }
                    }
                });

                return true;
            }

        } else if (intent.getAction().contains("rubbit.deep_link.action.display")) {
            String displayFrag = intent.getStringExtra("what");

            // Only what="sponsored_detail" is handled. The fragment is shown directly on the
            // calling thread under the tag "SponsoredDetailDialog".
            if (!StringUtils.isEmpty(displayFrag) &&
                    displayFrag.equals("sponsored_detail")) {
                DownloadFragment classicDownloadFragment = DownloadFragment.newInstance();
                classicDownloadFragment.show(activity.getSupportFragmentManager(), "SponsoredDetailDialog");
                return true;
            }

        } else if (intent.getAction().contains("rubbit.deep_link.action.open_third_party_app")) {
            // The attempt is logged before anything else, and then three fallbacks run in order
            // until one reports success.
            String pkg = intent.getStringExtra("package_id");
            String url = intent.getStringExtra("deep_link");

            AnalyticsEvents.logDeepLinkOpenThirdPartyApp(pkg, url);

            // First, the deep_link uri is opened, targeted at the package.
            if (!StringUtils.isEmpty(url) &&
                    AppUtils.openUri(url, activity, pkg, Intent.FLAG_ACTIVITY_NEW_TASK)) {
                return true;
            }

            // Next, the package itself is launched.
            if (!StringUtils.isEmpty(pkg) &&
                    AppUtils.launchApp(pkg, activity, Intent.FLAG_ACTIVITY_NEW_TASK)) {
                return true;
            }

            // Last, the package's market details page is opened. If all three fail, control
            // reaches the final return false.
            if (!StringUtils.isEmpty(pkg) &&
                    AppUtils.openUrl("market://details?id=" + pkg, activity)) {
                return true;
            }
        } else if (intent.getAction().contains("rubbit.deep_link.action.yt_sign_out")) {
            // Only confirm="1" is true. A missing or other value opens account settings with
            // false.
            boolean confirm = "1".equals(intent.getStringExtra("confirm"));
            activity.openAccountSettings(confirm);
            return true;
        }

        return false;
    }

}
