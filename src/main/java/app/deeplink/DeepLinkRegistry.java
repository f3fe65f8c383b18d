/*
 * Builds the table of deep-link patterns that DeepLinkDelegate hands to the DeepLinkDispatch base
 * classes, each entry pairing a URI pattern with the name of a static method on DeepLinkManager.
 * Every entry is of type METHOD, so a matched link is handled by calling that method rather than
 * by starting an activity directly. The twelve web entries, split between http and https, all
 * route to openWebLink. The twenty custom-scheme entries each name a different handler.
 */
package app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.dalmera.rubbit.activities.deeplink.DeepLinkManager;

import java.util.Arrays;
import java.util.Collections;

import app.config.ConfigKeys;

/*
    Registry of all deep links, each dispatched to a method of DeepLinkManager.
 */
public final class DeepLinkRegistry extends BaseRegistry {

  /**
   * Each new registry builds its own list of 32 entries. DeepLinkDelegate takes one instance and
   * wraps it in a single-element list, so these entries are the only patterns that delegate can
   * match.
   */
  public DeepLinkRegistry() {
    // Handlers are named by string and looked up on DeepLinkManager when a link is dispatched, so
    // each name must match a declared method exactly, including spelling and case. Renaming a
    // handler without updating its entry fails only at dispatch time, not at compile time. The
    // scheme is part of each literal pattern, which is why every fixed web path appears once for
    // http and once for https; a new web path needs both entries to be reachable over either
    // scheme. The two entries whose host is the {link} placeholder treat the host as a variable
    // segment, which is how they cover hosts other than the fixed one. The list is wrapped
    // unmodifiable, so adding or removing entries later throws UnsupportedOperationException.
    super(
        Collections.unmodifiableList(
            Arrays.asList(
                new DeepLinkEntry(
                    "http://www.mediahub.example/download/general",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "http://www.mediahub.example/media/mini",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://www.mediahub.example/download/general",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://www.mediahub.example/media/mini",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "http://www.mediahub.example/medialist",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "http://www.mediahub.example/media",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "http://www.mediahub.example/uploader",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "http://{link}",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://www.mediahub.example/medialist",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://www.mediahub.example/media",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://www.mediahub.example/uploader",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "https://{link}",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openWebLink"
                ),
                new DeepLinkEntry(
                    "rubbit://app",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openApp"
                ),
                new DeepLinkEntry(
                    "rubbit://browser",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "opneBrowser"
                ),
                new DeepLinkEntry(
                    "rubbit://checkupdate",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "checkUpdate"
                ),
                new DeepLinkEntry(
                    "rubbit://delete_user_information",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "deleteUserInformation"
                ),
                new DeepLinkEntry(
                    "rubbit://dismiss_push_banner",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "dismissPushBAnner"
                ),
                new DeepLinkEntry(
                    "rubbit://display",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "display"
                ),
                new DeepLinkEntry(
                    "rubbit://download/general",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openGeneralDownload"
                ),
                new DeepLinkEntry(
                    "rubbit://downloads",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openDownloads"
                ),
                new DeepLinkEntry(
                    "rubbit://download",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "startDownload"
                ),
                new DeepLinkEntry(
                    "rubbit://exit",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "closeApp"
                ),
                new DeepLinkEntry(
                    "rubbit://followus",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "follow"
                ),
                new DeepLinkEntry(
                    "rubbit://managesites",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "manageSites"
                ),
                new DeepLinkEntry(
                    "rubbit://media/mini",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openMediaMini"
                ),
                new DeepLinkEntry(
                    "rubbit://medialist",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openMediaList"
                ),
                new DeepLinkEntry(
                    "rubbit://media",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openMedia"
                ),
                new DeepLinkEntry(
                    "rubbit://open_third_party_app",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openThirdPartyApp"
                ),
                new DeepLinkEntry(
                    "rubbit://search",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "search"
                ),
                new DeepLinkEntry(
                    "rubbit://settings",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "opneSettings"
                ),
                new DeepLinkEntry(
                    "rubbit://uploader",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "openUploader"
                ),
                new DeepLinkEntry(
                    "rubbit://yt_sign_out",
                    DeepLinkEntry.Type.METHOD,
                    DeepLinkManager.class,
                    "ytSignOut"
                )
        )),
        ConfigKeys.toList(new String[]{emptyLink()}),
        new String[0]
    );
  }

  /**
   * Returns a zero-length string, the sole element of the array the constructor passes through
   * ConfigKeys.toList as the base class's second argument; the third argument is an empty array.
   */
  private static String emptyLink() {
    return "";
  }
}
