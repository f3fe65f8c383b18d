/*
 * Entry points that take a JSON request holding a media URL and a list of site configs, and return
 * their outcome as JSON. extract and getLoginInfo both turn the supportedSites array into
 * ItemGroup objects through parseIESiteConfig. They then search that list in order with
 * HttpUtils.matchesHostPattern and dispatch on the matched config's name. extract runs the chosen
 * job synchronously and passes its LoginResult through a version-dependent subtitle filter before
 * serializing it. The two run...Api methods only repair a missing context and forward the request
 * to other handlers.
 */
package com.dalmera.extractorplugin.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;


import app.extractor.FallbackExtractor;
import app.extractor.ExtractorPrefs;
import app.extractor.HttpUtils;

import extractor.audioboom.AudioBoomProvider;

import solrovik.SolroVikExtractorFactory;

import tiktok.TikTokExtractorFactory;
import tiktok.DouYinProvider;

import app.video.links.EvlevioProvider;
import app.video.links.NineAnimeProvider;

import app.evlevio.EvleVioIoProvider;

import hotstar.PlayerManager;

import alvabex.AlvabexFactory;

import app.extractor.hosts.RapidVideoFactory;
import app.extractor.hosts.StreamangoProvider;
import app.extractor.hosts.GoogleDriveExtractorFactory;
import app.extractor.hosts.MyCloudExtractor;
import app.extractor.hosts.OpenloadResolverFactory;

import extractor.ninegag.NineGagExtractorFactory;

import renritec.RenritecProvider;

import brimeto.BrimeToProvider;

import extractor.yandex.YandexProvider;
import extractor.yandex.OdnoklassnikiProvider;

import extractor.youporn.YouPornSite;

import extractor.zhihu.ZhiHuTaskSource;

import extractor.dispatch.ApiRequestHandler;

import app.task5.TaskDispatcher;

import xvideos.extractor.XVideosSource;

import cache.store.CacheDatabaseHelper;

import app.task3.AsyncJob;

import app.media3.ParamsParser;
import app.media3.LoginResult;
import app.media3.ItemGroup;
import app.media3.Subtitle;

import elritro.extractor.ElritroSource;

import ui.warnings.ContextStub;
import ui.warnings.SamsungMaintenanceWarning;

import ui.ads.AdRemovalPrompt;

import app.extractor.sites.TwitterPlugin;
import app.extractor.sites.TwitterLoginChecker;
import app.extractor.sites.PeriscopePlugin;

import app.vk.VkAuthProvider;
import app.vk.VkExtractorFactory;

import app.cctv.CctvProvider;

import app.bilibili.BilibiliProvider;

import app.crunchyroll.CrunchyrollProvider;
import app.crunchyroll.CrunchyrollLoginChecker;

import extractor.dailymotion.DailyMotionPlugin;

import facebook.FacebookExtractorFactory;
import facebook.FacebookLoginChecker;

import gallanex.extractor.GallaNexFactory;

import ozee.OzeeFactory;

import extractor.naver.NaverTvFactory;

import extractor.pornhub.PornhubFactory;
import extractor.pornhub.ThumbzillaFactory;

import extractor.reddit.RedditFactory;

import daltalin.DaltaLinFactory;

import extractor.altbalaji.AltBalajiExtractorFactory;
import extractor.altbalaji.AltBalajiLoginProvider;

import extractor.youtubeshared.YoutubeSharedExtractorFactory;

import extractor.youtube.YoutubeExtractorFactory;
import extractor.youtube.YoutubeLoginProvider;

import ted.TedFactory;

import app.imdb.ImdbPlugin;

import vevo.VevoExtractorFactory;

import iqiyi.IQiYiFactory;

import extractor.youku.YoukuExtractorProvider;

import extractor.acfun.AcFunExtractorFactory;

import app.norvoza.AvgleProvider;

import snapchat.SnapChatFactory;

import extractor.brightcove.BrightCoveNewFactory;

import extractor.qqvideo.QqVideoExtractorFactory;

import extractor.liveleak.LiveLeakExtractorFactory;

import soundcloud.extractor.SoundCloudExtractorFactory;

import app.instagram.InstagramPlugin;
import app.instagram.InstagramLoginChecker;

import tumblr.TumblrExtractorFactory;
import tumblr.TumblrLoginChecker;

import telegram.TelegramExtractorFactory;

import pritarex.TvfExtractorFactory;
import pritarex.TvfLoginChecker;

import vine.VineExtractorFactory;

import vimeo.VimeoProvider;
import vimeo.VimeoLoginCheck;

import viu.ViuExtractorFactory;
import viu.ViuLoginCheck;

import weibo.WeiboExtractorFactory;

import voot.VootExtractorFactory;

import evlera.EvleraSite;
import evlera.EvleraLoginChecker;

import renvoro.RenvoroSite;

import xiaohongshu.XiaohongshuSite;

import extractor.xnxx.XnxxExtractorProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ExtractionLib {
   /**
    * Adjusts a finished result for the host app. With no context the version cannot be read, so
    * the result is returned untouched; otherwise the YVideo check decides.
    */
   private static LoginResult ensureCompatibility(Context context, LoginResult result) {
      if (context == null) {
         return result;
      } else {
         return ensureYVideoCompatibility(context, result);
      }
   }

   /**
    * Hands back the result exactly as given.
    */
   private static LoginResult ensureYMusicCompatibility(Context context, LoginResult result) {
      return result;
   }

   /**
    * Returns the same LoginResult object in every branch. Only a YVideo result in a host app whose
    * version code is 5 or lower has its subtitle list changed.
    */
   private static LoginResult ensureYVideoCompatibility(Context context, LoginResult result) {
      // Non-YVideo results return at once. For YVideo results, the version code of the calling
      // package decides: for example, 5 filters the subtitles and 6 falls through unchanged.
      if (!result.isYVideo()) {
         return result;
      } else if (AppUtils.getVersionCode(context, context.getPackageName()) <= 5) {
         // Drop auto-translated subtitles for app versions up to 5
         List<Subtitle> subtitles = result.getSuccess().getSubtitles();
         if (subtitles != null && !subtitles.isEmpty()) {
            // Filters a copy so the list returned by getSubtitles is not edited in place; the copy
            // then replaces it. For example, [manual, auto-translated] becomes [manual].
            List<Subtitle> filtered = new ArrayList<>(subtitles);
            ListIterator iterator = filtered.listIterator();

            while(iterator.hasNext()) {
               if (((Subtitle)iterator.next()).isAutoTranslated()) {
                  iterator.remove();
               }
            }

            // Only reached when there was at least one subtitle, so a null or empty list is left
            // as it was instead of being swapped for an empty copy.
            result.getSuccess().setSubtitles(filtered);
         }

         return result;
      } else {
         return result;
      }
   }

   @Keep
   public static JSONObject extract(Context context, JSONObject params) {
      // Without a context there is no cache setup, version check or warning, so the call returns
      // null before reading params.
      if (context == null) {
         return null;
      } else {
         JSONObject result = null;

         try {
            // Sets up the cache database only when it is not yet initialized, using the
            // application context instead of the caller's context.
            if (!CacheDatabaseHelper.isInitialized()) {
               CacheDatabaseHelper.init(context.getApplicationContext());
            }

            // Runs on every call before any extractor is chosen, including calls that later return
            // null for an unmatched URL.
            ExtractorPrefs.clearCache(context);
            String url = params.optString("url");
            // Without the supportedSites array no extractor can be matched, so the call returns
            // null. A missing url still goes on and is handled by getIE's empty check.
            JSONArray sites = params.optJSONArray("supportedSites");
            if (sites == null) {
               return null;
            } else {
               // Keeps the array's order, which matters because getIE takes the first match.
               List<ItemGroup> iEs = new ArrayList();

               for(int i = 0; i < sites.length(); ++i) {
                  // A JSONException from getJSONObject, such as an entry that is not an object, is
                  // caught below and logged.
                  iEs.add(parseIESiteConfig(sites.getJSONObject(i)));
               }

               // getIE's FallbackExtractor is used here as an AsyncJob. Null means either no
               // config matched the URL or the matched name has no extractor.
               AsyncJob executor = getIE(context, url, iEs);
               if (executor != null) {
                  (new SamsungMaintenanceWarning()).showMaintenanceWarnings(context);
                  // After the maintenance warnings, the ContextStub step runs only when the caller
                  // passed an Activity and AdRemovalPrompt reports that it should not be shown for
                  // that context.
                  if (context instanceof Activity && !AdRemovalPrompt.getInstance().shouldShow(context)) {
                     (new ContextStub()).apply(context);
                  }

                  // Blocks the calling thread until the job finishes. The result is cast to
                  // LoginResult, so a job returning another type fails here with a
                  // ClassCastException, which the JSONException handler below does not catch.
                  LoginResult loginResult = (LoginResult)executor.executeSync();
                  loginResult = ensureCompatibility(context, loginResult);
                  result = new JSONObject();
                  // The result is written into a fresh JSONObject, so nothing from params is
                  // carried into the reply.
                  loginResult.toJson(result);
                  return result;
               } else {
                  return null;
               }
            }
         } catch (JSONException e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            return null;
         }
      }
   }

   /**
    * Returns null on every call.
    */
   @Keep
   public static JSONObject getBlockedBrowserUrls() {
      return null;
   }

   /**
    * Finds the first site config matching the URL and creates the extractor registered for it.
    */
   public static FallbackExtractor getIE(Context context, String mediaUrl, List<ItemGroup> iEs) {
      // A null or empty URL returns null before any config is checked.
      if (TextUtils.isEmpty(mediaUrl)) {
         return null;
      } else {
         FallbackExtractor executor = null;
         ItemGroup item = null;
         if (iEs != null) {
            // Stops at the first config whose host pattern (stored as the ItemGroup id) and media
            // patterns match the URL, so config order decides when several match.
            for(ItemGroup iEItem : iEs) {
               if (HttpUtils.matchesHostPattern(iEItem.getId(), iEItem.getItems(), mediaUrl)) {
                  item = iEItem;
                  break;
               }
            }
         }

         // No match yields null, which extract turns into a null reply.
         if (item == null) {
            return null;
         } else {
            String name = item.getName();
            // Dispatches on the config's id from the supportedSites JSON, which is stored as the
            // ItemGroup name. Matching is exact and case-sensitive, so "youtube" does not select
            // the Youtube extractor. Each extractor receives the context, the URL, the matched
            // config and the full config list.
            switch (name) {
               case "AudioBoom":
                  executor = new AudioBoomProvider(context, mediaUrl, item, iEs);
                  break;
               case "EvleVioIO":
                  executor = new EvleVioIoProvider(context, mediaUrl, item, iEs);
                  break;
               case "Reddit" :
                  executor = new RedditFactory(context, mediaUrl, item, iEs);
                  break;
               case "Renritec" :
                  executor = new RenritecProvider(context, mediaUrl, item, iEs);
                  break;
               case "Tumblr" :
                  executor = new TumblrExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Periscope" :
                  executor = new PeriscopePlugin(context, mediaUrl, item, iEs);
                  break;
               case "fmoviesnew" :
                  executor = new EvlevioProvider(context, mediaUrl, item, iEs);
                  break;
               case "Yandex" :
                  executor = new YandexProvider(context, mediaUrl, item, iEs);
                  break;
               case "BrimeTo" :
                  executor = new BrimeToProvider(context, mediaUrl, item, iEs);
                  break;
               case "Hotstar" :
                  executor = new PlayerManager(context, mediaUrl, item, iEs);
                  break;
               case "Evlera" :
                  executor = new EvleraSite(context, mediaUrl, item, iEs);
                  break;
               case "Telegram" :
                  executor = new TelegramExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "streamango" :
                  executor = new StreamangoProvider(context, mediaUrl, item, iEs);
                  break;
               case "alvabex" :
                  executor = new AlvabexFactory(context, mediaUrl, item, iEs);
                  break;
               case "SolroVik" :
                  executor = new SolroVikExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "XVideos" :
                  executor = new XVideosSource(context, mediaUrl, item, iEs);
                  break;
               case "NaverTv" :
                  executor = new NaverTvFactory(context, mediaUrl, item, iEs);
                  break;
               case "tiktok" :
                  executor = new TikTokExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "rapidvideo" :
                  executor = new RapidVideoFactory(context, mediaUrl, item, iEs);
                  break;
               case "ElritroId" :
                  executor = new ElritroSource(context, mediaUrl, item, iEs);
                  break;
               case "openload" :
                  executor = new OpenloadResolverFactory(context, mediaUrl, item, iEs);
                  break;
               case "AltBalaji" :
                  executor = new AltBalajiExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "DaltaLin" :
                  executor = new DaltaLinFactory(context, mediaUrl, item, iEs);
                  break;
               case "crunchyroll" :
                  executor = new CrunchyrollProvider(context, mediaUrl, item, iEs);
                  break;
               case "YoutubeShared" :
                  executor = new YoutubeSharedExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "VK" :
                  executor = new VkExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "TVF" :
                  executor = new TvfExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Ted" :
                  executor = new TedFactory(context, mediaUrl, item, iEs);
                  break;
               case "Viu" :
                  executor = new ViuExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "9Gag" :
                  executor = new NineGagExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "CCTV" :
                  executor = new CctvProvider(context, mediaUrl, item, iEs);
                  break;
               case "Imdb" :
                  executor = new ImdbPlugin(context, mediaUrl, item, iEs);
                  break;
               case "Ozee" :
                  executor = new OzeeFactory(context, mediaUrl, item, iEs);
                  break;
               case "Vevo" :
                  executor = new VevoExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Vine" :
                  executor = new VineExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Voot" :
                  executor = new VootExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "xnxx" :
                  executor = new XnxxExtractorProvider(context, mediaUrl, item, iEs);
                  break;
               case "IQiYi" :
                  executor = new IQiYiFactory(context, mediaUrl, item, iEs);
                  break;
               case "Vimeo" :
                  executor = new VimeoProvider(context, mediaUrl, item, iEs);
                  break;
               case "Weibo" :
                  executor = new WeiboExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Youku" :
                  executor = new YoukuExtractorProvider(context, mediaUrl, item, iEs);
                  break;
               case "ZhiHu" :
                  executor = new ZhiHuTaskSource(context, mediaUrl, item, iEs);
                  break;
               case "acfun" :
                  executor = new AcFunExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "avgle" :
                  executor = new AvgleProvider(context, mediaUrl, item, iEs);
                  break;
               case "Thumbzilla" :
                  executor = new ThumbzillaFactory(context, mediaUrl, item, iEs);
                  break;
               case "SnapChat" :
                  executor = new SnapChatFactory(context, mediaUrl, item, iEs);
                  break;
               case "Facebook" :
                  executor = new FacebookExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Odnoklassniki" :
                  executor = new OdnoklassnikiProvider(context, mediaUrl, item, iEs);
                  break;
               case "YouPorn" :
                  executor = new YouPornSite(context, mediaUrl, item, iEs);
                  break;
               case "Youtube" :
                  executor = new YoutubeExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "Twitter" :
                  executor = new TwitterPlugin(context, mediaUrl, item, iEs);
                  break;
               case "BrightCoveNew" :
                  executor = new BrightCoveNewFactory(context, mediaUrl, item, iEs);
                  break;
               case "Bilibili" :
                  executor = new BilibiliProvider(context, mediaUrl, item, iEs);
                  break;
               case "XiaoHongShu" :
                  executor = new XiaohongshuSite(context, mediaUrl, item, iEs);
                  break;
               case "RenvoRo" :
                  executor = new RenvoroSite(context, mediaUrl, item, iEs);
                  break;
               case "DailyMotion" :
                  executor = new DailyMotionPlugin(context, mediaUrl, item, iEs);
                  break;
               case "Pornhub" :
                  executor = new PornhubFactory(context, mediaUrl, item, iEs);
                  break;
               case "QQVideo" :
                  executor = new QqVideoExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "GoogleDrive" :
                  executor = new GoogleDriveExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "LiveLeak" :
                  executor = new LiveLeakExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "mycloud" :
                  executor = new MyCloudExtractor(context, mediaUrl, item, iEs);
                  break;
               case "SoundCloud" :
                  executor = new SoundCloudExtractorFactory(context, mediaUrl, item, iEs);
                  break;
               case "9anime" :
                  executor = new NineAnimeProvider(context, mediaUrl, item, iEs);
                  break;
               case "Instagram" :
                  executor = new InstagramPlugin(context, mediaUrl, item, iEs);
                  break;
               case "DouYin" :
                  executor = new DouYinProvider(context, mediaUrl, item, iEs);
                  break;
               case "gallanex" :
                  executor = new GallaNexFactory(context, mediaUrl, item, iEs);
                  break;
            }
            // A name with no case leaves executor null, so a URL can match a config and still get
            // no extractor.
            return executor;
         }
      }
   }

   /**
    * Uses the same first-match search as getIE but maps only names that have a login handler, such
    * as Youtube, Facebook or VK. Any other matched name, or no match at all, gives null.
    */
   private static ParamsParser getLoginHandler(Context context, String mediaUrl, String mediaId, List<ItemGroup> iEs) {
      ItemGroup iEItem = null;
      if (iEs != null) {
         for(ItemGroup iItem : iEs) {
            if (HttpUtils.matchesHostPattern(iItem.getId(), iItem.getItems(), mediaUrl)) {
               iEItem = iItem;
               break;
            }
         }
      }
      if (iEItem != null) {
         String name = iEItem.getName();
         switch (name) {
            case "Youtube":
               return new YoutubeLoginProvider();
            case "Facebook":
               return new FacebookLoginChecker();
            case "Vimeo":
               return new VimeoLoginCheck();
            case "AltBalaji":
               return new AltBalajiLoginProvider();
            case "Twitter":
               return new TwitterLoginChecker();
            case "Instagram":
               return new InstagramLoginChecker();
            case "crunchyroll":
               return new CrunchyrollLoginChecker();
            case "TVF":
               return new TvfLoginChecker();
            case "Evlera":
               return new EvleraLoginChecker();
            case "VK":
               return new VkAuthProvider();
            case "Viu":
               return new ViuLoginCheck();
            case "Tumblr":
               return new TumblrLoginChecker();
         }
      }

      return null;
   }

   /**
    * Returns the matched site's login info as JSON. Returns null when there is no context, no
    * handler, no login info, or any failure.
    */
   @Keep
   public static JSONObject getLoginInfo(Context context, JSONObject params) {
      if (context == null) {
         return null;
      } else {
         JSONObject result = null;

         try {
            // getLoginHandler receives the application context, not the caller's.
            Context appContext = context.getApplicationContext();
            String mediaId = params.optString("mediaId");
            String mediaUrl = params.optString("mediaUrl");
            JSONArray sites = params.optJSONArray("supportedSites");
            List<ItemGroup> iEs = new ArrayList();

            // Parses the configs the same way and in the same order as extract, so both methods
            // match the same site for the same URL.
            for(int i = 0; i < sites.length(); ++i) {
               iEs.add(parseIESiteConfig(sites.getJSONObject(i)));
            }

            ParamsParser loginHandler = getLoginHandler(appContext, mediaUrl, mediaId, iEs);
            // The handler's getLoginInfo is called twice, once for the null test and once to
            // serialize, and the second call's value is the one written.
            if (loginHandler != null && loginHandler.getLoginInfo() != null) {
               result = new JSONObject();
               loginHandler.getLoginInfo().toJson(result);
            }

            return result;
         } catch (Exception e) {
            ExtractorLibInitiator.getCommunicator().logException(e);
            return null;
         }
      }
   }

   /**
    * Maps one site JSON object onto an ItemGroup with the fields crossed over. The JSON id becomes
    * the name that getIE and getLoginHandler switch on, and hostPattern becomes the id passed
    * first to matchesHostPattern. A null site gives an ItemGroup with none of these set.
    */
   private static ItemGroup parseIESiteConfig(JSONObject site) {
      ItemGroup iESite = new ItemGroup();
      if (site != null) {
         iESite.setName(site.optString("id"));
         iESite.setId(site.optString("hostPattern"));
         iESite.setItems(parseStringArrayList(site.optJSONArray("mediaPatterns")));
      }

      return iESite;
   }

   /**
    * Turns a JSON array into a list of strings in array order, reading each entry with optString.
    * A missing array gives an empty list rather than null.
    */
   private static ArrayList<String> parseStringArrayList(JSONArray strArray) {
      ArrayList<String> str = new ArrayList();
      if (strArray != null) {
         for(int i = 0; i < strArray.length(); ++i) {
            String tmp = strArray.optString(i);
            if (tmp != null) {
               str.add(tmp);
            }
         }
      }

      return str;
   }

   /**
    * If the context is null or has no application context, falls back to the current activity's
    * application context. When no activity is available, the original context, possibly null, is
    * forwarded unchanged.
    */
   @Keep
   public static JSONObject runRubbitUtilsApi(Context context, int requestId, JSONObject params) {
      if (context == null || context.getApplicationContext() == null) {
         Context currentActivity = AppUtils.getCurrentActivity();
         if (currentActivity != null) {
            context = currentActivity.getApplicationContext();
         }
      }

      // The reply, including null, is whatever ApiRequestHandler returns for this requestId.
      return ApiRequestHandler.handleRequest(context, requestId, params);
   }

   /**
    * Applies the same context fallback as runRubbitUtilsApi, then delegates to TaskDispatcher.
    */
   @Keep
   public static JSONObject runYTApi(Context context, int requestId, JSONObject params) {
      // When no current activity exists, TaskDispatcher receives the original context, which may
      // be null.
      if (context == null || context.getApplicationContext() == null) {
         Context currentActivity = AppUtils.getCurrentActivity();
         if (currentActivity != null) {
            context = currentActivity.getApplicationContext();
         }
      }

      return TaskDispatcher.dispatch(context, requestId, params);
   }
}
