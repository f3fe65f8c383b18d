/*
 * Turns a fixed tree of numeric setting ids into Option entries for a settings screen.
 * buildSettingsTree builds the tree on every call: a root with id 1, five category nodes with ids
 * 2 to 6, and leaf ids, plus kind-2 label nodes. createItemById maps an id to one factory method,
 * then applyOptionIds looks that id up in a fresh tree and stores its direct child ids on the
 * Option. buildTopLevelItems flattens the whole tree in depth-first order, buildSubOptions lists
 * one node's children, and hasChildId tests whether an id lies in an option's subtree. The class
 * keeps no fields, so calls can come in any order.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.dalmera.ads.other.AdUtils;
import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import api.account.AccountPrefs;
import api.account.AccountSettings;



import app.language.LanguageHelper;

import app.list.option.Option;

import app.list4.ListItem;

import app.file.DocumentFile;

import ffmpeg.install.FfmpegHelper;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Every Option id passed to a Builder here matches a case in createItemById and a SettingNode id
 * in buildSettingsTree; a new entry needs all three to line up.
 */
public class SettingsBuilder {

    /**
     * The preference value indexes the three-string array directly, so it must be 0, 1 or 2; any
     * other value makes the array access throw.
     */
    private Option createPlaybackModeItem(Context context) {
        String[] modes = AppUtils.getStrings(context, R.string.bs, R.string.bt, R.string.bu);
        String description = modes[AppPreferences.getAutoResumeDownloads()];
        return new Option.Builder(14, context.getString(R.string.br))
                .setFavorite(true)
                .setDescription(description)
                .build();
    }

    /**
     * Separator-joins only when something is already present, so the first piece has no leading
     * separator: ("", "A", ", ") gives "A", and ("A", "B", ", ") gives "A, B". A null existing
     * value also counts as empty.
     */
    private String joinNonEmpty(String existing, String addition, String separator) {
        return TextUtils.isEmpty(existing) ? addition : existing + separator + addition;
    }

    /**
     * Pre-order walk: adds the node's own Option, then recurses into its children, so categories
     * appear just before their members. Kind-2 label nodes end the walk, and a null from
     * createItem (for example id 8 with no region) is simply skipped.
     */
    private void addSettingsRecursive(Context context, List<Option> results, SettingNode node) {
        if (node.kind != 1) return;
        Option option = createItem(context, node.id);
        if (option != null) results.add(option);
        if (node.children == null || node.children.length <= 0) return;
        for (SettingNode child : node.children) {
            addSettingsRecursive(context, results, child);
        }
    }

    /**
     * The description switches with the current dark-mode state, and the theme mode number is
     * passed as the level.
     */
    private Option createDarkModeItem(Context context) {
        return new Option.Builder(29, context.getString(R.string.ac))
                .setDescription(context.getString(ThemeUtils.isDarkMode(context) ? R.string.ab : R.string.aa))
                .setLevel(ThemeUtils.getThemeMode(context))
                .setPinned(true)
                .build();
    }

    /**
     * Missing JSON keys read as false through optBoolean. Enabled parts are joined in the fixed
     * order cover, title, artist, album; for example, title and album alone give "<sl>, <b0>".
     */
    private Option createMetadataItem(Context context) {
        JSONObject tags = AppPreferences.getAutoTagOptions();
        boolean cover = tags.optBoolean("cover");
        boolean includeTitle = tags.optBoolean("title");
        boolean includeArtist = tags.optBoolean("artist");
        boolean includeAlbum = tags.optBoolean("album");
        String description = "";
        if (cover) description = joinNonEmpty("", context.getString(R.string.ef), ", ");
        if (includeTitle) description = joinNonEmpty(description, context.getString(R.string.sl), ", ");
        if (includeArtist) description = joinNonEmpty(description, context.getString(R.string.bg), ", ");
        if (includeAlbum) description = joinNonEmpty(description, context.getString(R.string.b0), ", ");
        // When no flag is set, the joined text stays empty and the R.string.ez text is shown
        // instead.
        if (AppUtils.StringUtils.isEmpty(description)) description = context.getString(R.string.ez);
        return new Option.Builder(13, context.getString(R.string.bm))
                .setFavorite(true)
                .setDescription(description)
                .build();
    }

    private Option createSortItem(Context context) {
        return new Option.Builder(7, context.getString(R.string.mq))
                .setDescription(LanguageHelper.getSelectedLanguageName(context))
                .setFavorite(true).build();
    }

    /**
     * The stored boolean preference is passed to setBold, while the description text stays fixed;
     * ids 15, 16, 17, 18, 20, 21 and 22 follow the same pattern.
     */
    private Option createShuffleItem(Context context) {
        return new Option.Builder(19, context.getString(R.string.bo))
                .setVisible(true)
                .setBold(AppPreferences.isAutoPlayNextVideo())
                .setDescription(context.getString(R.string.bp))
                .build();
    }

    private Option createRepeatItem(Context context) {
        // 0 selects lf and 1 selects lj; every other value, not only 2, falls through to li.
        int repeatMode = AppPreferences.getAutoPlayPreviewGif();
        String description = context.getString(repeatMode == 0 ? R.string.lf : repeatMode == 1 ?
                R.string.lj : R.string.li);
        return new Option.Builder(30, context.getString(R.string.bq))
                .setDescription(description).setFavorite(true).build();
    }

    private Option createAutoPlayItem(Context context) {
        return new Option.Builder(18, context.getString(R.string.bv))
                .setVisible(true)
                .setBold(AppPreferences.isAutoStartPreview())
                .setDescription(context.getString(R.string.bw))
                .build();
    }

    /**
     * accountSettings may be null; only ids 8 and 9 use it, and they load the settings themselves
     * in that case. Unknown ids give null, and so can ids 8, 9 and 17, so callers must handle a
     * null result.
     */
    private Option createItemById(AccountSettings accountSettings, Context context, int id) {
        Option option;
        switch (id) {
            case 1:
                option = createHomeItem(context);
                break;
            case 2:
                option = createHelpItem(context);
                break;
            case 3:
                option = createSearchItem(context);
                break;
            case 4:
                option = createAboutItem(context);
                break;
            case 5:
                option = createSupportItem(context);
                break;
            case 6:
                option = createFeedbackItem(context);
                break;
            case 7:
                option = createSortItem(context);
                break;
            case 8:
                option = createSourceItem(accountSettings, context);
                break;
            case 9:
                option = createSubtitleItem(accountSettings, context);
                break;
            case 10:
                option = createEncodingItem(context);
                break;
            case 11:
                option = createTrackCountItem(context);
                break;
            case 12:
                option = createAlbumCountItem(context);
                break;
            case 13:
                option = createMetadataItem(context);
                break;
            case 14:
                option = createPlaybackModeItem(context);
                break;
            case 15:
                option = createEffectItem(context);
                break;
            case 16:
                option = createNotifyItem(context);
                break;
            case 17:
                option = createExperimentalItem(context);
                break;
            case 18:
                option = createAutoPlayItem(context);
                break;
            case 19:
                option = createShuffleItem(context);
                break;
            case 20:
                option = createSleepTimerItem(context);
                break;
            case 21:
                option = createSeekItem(context);
                break;
            case 22:
                option = createGroupItem(context);
                break;
            case 23:
                option = createAppearanceItem(context);
                break;
            case 24:
                option = createUpdateItem(context);
                break;
            case 25:
                option = createAdInfoItem(context);
                break;
            case 26:
                option = createGestureItem(context);
                break;
            case 27:
                option = createSpacerItem(context);
                break;
            case 28:
                option = createPrivacyItem(context);
                break;
            case 29:
                option = createDarkModeItem(context);
                break;
            case 30:
                option = createRepeatItem(context);
                break;
            case 31:
                option = createSpeedItem(context);
                break;
            case 32:
                option = createVideoQualityItem(context);
                break;
            case 33:
                option = createDebugItem(context);
                break;
            case 34:
                option = createForceAdNetworksItem(context);
                break;
            default:
                option = null;
                break;
        }
        // Only a built Option gets its child id list; applyOptionIds rebuilds the tree for each
        // item created.
        Option result = option;
        if (result != null) applyOptionIds(result, context);
        return result;
    }

    /**
     * Returns null when the settings, the region info or the selected region is missing, so lists
     * built from the tree leave this entry out instead of showing a blank description.
     */
    private Option createSourceItem(AccountSettings accountSettings, Context context) {
        AccountSettings settings = accountSettings != null ? accountSettings :
                AccountPrefs.loadSettings(context);
        if (settings == null || settings.getYtRegionInfo() == null ||
                settings.getYtRegionInfo().getSelectedRegion() == null) return null;
        return new Option.Builder(8, context.getString(R.string.ms))
                .setDescription(settings.getYtRegionInfo().getSelectedRegion().getValue())
                .setFavorite(true).build();
    }

    private Option createSleepTimerItem(Context context) {
        return new Option.Builder(20, context.getString(R.string.d3))
                .setVisible(true)
                .setBold(AppPreferences.isEnableSmartCopy())
                .setDescription(context.getString(R.string.d4))
                .build();
    }

    private Option createHelpItem(Context context) {
        return new Option.Builder(2, context.getString(R.string.mn))
                .setCount(R.drawable.e0)
                .setDescription(context.getString(R.string.mi))
                .build();
    }

    private Option createDebugItem(Context context) {
        return new Option.Builder(33, "Debug Settings")
                .setCount(R.drawable.e2)
                .setDescription("force ad networks, other debug preferences")
                .build();
    }

    /**
     * The description comes from resolving the default download location with two string
     * resources; the shown code does not use the location any other way.
     */
    private Option createEncodingItem(Context context) {
        String description = new DocumentFile(AppPreferences.getDefaultDownloadLocation())
                .resolve(context.getString(R.string.hj), context.getString(R.string.iy));
        return new Option.Builder(10, context.getString(R.string.fe))
                .setFavorite(true)
                .setDescription(description)
                .build();
    }

    private Option createAboutItem(Context context) {
        return new Option.Builder(4, context.getString(R.string.mp))
                .setCount(R.drawable.e1)
                .setDescription(context.getString(R.string.mj))
                .build();
    }

    private Option createEffectItem(Context context) {
        return new Option.Builder(15, context.getString(R.string.fg))
                .setVisible(true)
                .setBold(AppPreferences.isDownloadOnlyOverWifi())
                .setDescription(context.getString(R.string.fh))
                .build();
    }

    /**
     * A null provider array, an empty array or only empty names all leave the summary empty, and
     * then "do not force" is shown. Two providers give "nameA, nameB".
     */
    private Option createForceAdNetworksItem(Context context) {
        int[] adProviders = AppPreferences.getForceAdProviders();
        String summary = "";
        if (adProviders != null) {
            for (int i : adProviders) {
                summary = joinNonEmpty(summary, AdUtils.AdHelper.getAdNetworkName(i), ", ");
            }
        }
        if (AppUtils.StringUtils.isEmpty(summary)) summary = "do not force";
        return new Option.Builder(34, "Force Ad Networks")
                .setFavorite(true)
                .setDescription(summary)
                .build();
    }

    private Option createVideoQualityItem(Context context) {
        int defaultPreviewRes = AppPreferences.getPrefDefaultPreviewRes();
        Option.Builder builder = new Option.Builder(32, context.getString(R.string.mo));
        // -1 selects bh; any positive value is shown as a resolution, so 720 becomes "720p"; 0 and
        // other negatives select bz.
        String description = defaultPreviewRes == -1 ? context.getString(R.string.bh) :
                defaultPreviewRes > 0 ? String.format("%sp", new Object[]{String.valueOf(defaultPreviewRes)}) :
                        context.getString(R.string.bz);
        return builder.setDescription(description).setFavorite(true).build();
    }

    /**
     * The format string is chosen by the value (sf for at most 1, se otherwise), and the same
     * count is passed as the format argument in both cases.
     */
    private Option createTrackCountItem(Context context) {
        return new Option.Builder(11, context.getString(R.string.jf)).setFavorite(true)
                .setDescription(context.getString(AppPreferences.getMaxSimultaneousRunningDownloads() <= 1 ? R.string.sf : R.string.se, Integer.valueOf(AppPreferences.getMaxSimultaneousRunningDownloads()))).build();
    }

    private Option createGroupItem(Context context) {
        return new Option.Builder(22, context.getString(R.string.i_)).setVisible(true)
                .setBold(AppPreferences.isReceivePushNotifications())
                .setDescription(context.getString(R.string.g7)).build();
    }

    private Option createAlbumCountItem(Context context) {
        return new Option.Builder(12, context.getString(R.string.ld)).setFavorite(true).setDescription(context.getString(AppPreferences.getDefaultChunksCount() <= 1 ? R.string.sk : R.string.sj, Integer.valueOf(AppPreferences.getDefaultChunksCount()))).build();
    }

    private Option createFeedbackItem(Context context) {
        return new Option.Builder(6, context.getString(R.string.mr)).setCount(R.drawable.e2).setDescription(context.getString(R.string.mk)).build();
    }

    private Option createSpacerItem(Context context) {
        return new Option.Builder(27, R.layout.fv).build();
    }

    private Option createPrivacyItem(Context context) {
        return new Option.Builder(28, context.getString(R.string.n8))
                .setDescription(context.getString(ThemeUtils.isDarkMode(context) ? R.string.n7 : R.string.n6))
                .setLevel(ThemeUtils.getThemeLevel(context)).setPinned(true).build();
    }

    private Option createAdInfoItem(Context context) {
        return new Option.Builder(25, context.getString(R.string.od)).setDescription(context.getString(R.string.oe)).build();
    }

    private Option createSeekItem(Context context) {
        return new Option.Builder(21, context.getString(R.string.i8)).setVisible(true)
                .setBold(AppPreferences.isReceiveBetaUpdates())
                .setDescription(context.getString(R.string.i9)).build();
    }

    private Option createUpdateItem(Context context) {
        return new Option.Builder(24, context.getString(R.string.of)).setDescription(context.getString(R.string.og)).build();
    }

    /**
     * Unlike id 8, this entry needs only the settings object. The restricted-mode flag drives both
     * the description (li when on, lf when off) and setBold.
     */
    private Option createSubtitleItem(AccountSettings accountSettings, Context context) {
        AccountSettings settings = accountSettings != null ? accountSettings :
                AccountPrefs.loadSettings(context);
        if (settings == null) return null;
        boolean enabled = settings.isRestrictedModeEnabled();
        return new Option.Builder(9, context.getString(R.string.mt))
                .setDescription(context.getString(enabled ? R.string.li : R.string.lf)).setVisible(true)
                .setFavorite(true)
                .setBold(enabled).build();
    }

    /**
     * Depth-first search that returns (true, direct child ids of the match) or (false, null). For
     * target 4 the walk skips the id 2 and 3 subtrees and returns [10, 11, 12, 17, 13, 14, 15,
     * 16]. For target 1 the root itself matches, giving [2, 3, 4, 5, 6]. A matched leaf still
     * returns true, with a null list.
     */
    private Pair<Boolean, List<Integer>> findIdPath(int targetId, SettingNode node) {
        // Label nodes carry no id of their own (id stays 0), so they can never match a target.
        if (node.kind != 1) return new Pair<>(false, null);
        if (node.id == targetId) {
            return new Pair<>(true, collectIds(node.children));
        }
        if (node.children != null && node.children.length > 0) {
            for (SettingNode child : node.children) {
                Pair<Boolean, List<Integer>> found = findIdPath(targetId, child);
                if (found.first) return found;
            }
        }
        return new Pair<>(false, null);
    }

    private Option createNotifyItem(Context context) {
        return new Option.Builder(16, context.getString(R.string.fl)).setVisible(true)
                .setBold(AppUtils.isSecondFlagEnabled())
                .setDescription(context.getString(R.string.fm)).build();
    }

    /**
     * Ids 30 and 31 are added to category 2 only when supportsNeon is true; otherwise they are
     * absent from the tree and get no child ids. The sixth slot is left null and then dropped by
     * the SettingNode constructor, so the root has five children.
     */
    private SettingNode buildSettingsTree(Context context) {
        SettingNode[] rootChildren = new SettingNode[6];
        // The two branches differ only in the last two children of category 2.
        if (AppUtils.supportsNeon(context)) {
            rootChildren[0] = new SettingNode(2, new SettingNode(7), new SettingNode(8),
                    new SettingNode(9), new SettingNode(30), new SettingNode(31));
        } else {
            rootChildren[0] = new SettingNode(2, new SettingNode(7), new SettingNode(8),
                    new SettingNode(9));
        }
        rootChildren[1] = new SettingNode(3, new SettingNode(26), new SettingNode(1, false),
                new SettingNode(27), new SettingNode(2, false), new SettingNode(28),
                new SettingNode(29));
        rootChildren[2] = new SettingNode(4, new SettingNode(10), new SettingNode(11),
                new SettingNode(12), new SettingNode(17), new SettingNode(13), new SettingNode(14),
                new SettingNode(15), new SettingNode(16));
        rootChildren[3] = new SettingNode(5, new SettingNode(18), new SettingNode(19),
                new SettingNode(32));
        rootChildren[4] = new SettingNode(6, new SettingNode(20), new SettingNode(21),
                new SettingNode(22), new SettingNode(23), new SettingNode(24), new SettingNode(25));
        rootChildren[5] = null;
        return new SettingNode(1, rootChildren);
    }

    /**
     * Maps a label node's value to its text: 1 gives n4 and 2 gives ek. Any other value returns
     * null, which buildSubOptions skips.
     */
    private String getLabelForMode(Context context, int mode) {
        int resId;
        switch (mode) {
            case 1:
                resId = R.string.n4;
                break;
            case 2:
                resId = R.string.ek;
                break;
            default:
                return null;
        }
        return context.getString(resId);
    }

    private Option createHomeItem(Context context) {
        return new Option.Builder(1, context.getString(R.string.pv)).build();
    }

    private Option createSearchItem(Context context) {
        return new Option.Builder(3, context.getString(R.string.mu)).setCount(R.drawable.e3).setDescription(context.getString(R.string.ml)).build();
    }

    private Option createGestureItem(Context context) {
        boolean darkMode = ThemeUtils.isDarkMode(context);
        return new Option.Builder(26, context.getString(darkMode ? R.string.sw : R.string.sx)).setVisible(true).setBold(darkMode).build();
    }

    private Option createExperimentalItem(Context context) {
        // When FFmpeg is not installed, the entry is dropped: createItemById returns null and both
        // list builders skip it.
        if (!FfmpegHelper.isInstalled(context)) return null;
        return new Option.Builder(17, context.getString(R.string.tm)).setVisible(true).setBold(AppPreferences.isFastConversionEnabled()).setDescription(context.getString(R.string.ho)).build();
    }

    private Option createAppearanceItem(Context context) {
        return new Option.Builder(23, context.getString(R.string.t6)).setDescription(context.getString(R.string.t5)).build();
    }

    private Option createSupportItem(Context context) {
        return new Option.Builder(5, context.getString(R.string.mv)).setCount(R.drawable.e4).setDescription(context.getString(R.string.mm)).build();
    }

    /**
     * The format argument is 3 when the preference is false and 6 when it is true.
     */
    private Option createSpeedItem(Context context) {
        boolean isNormalDuration = !AppPreferences.isPreviewGifDuration();
        return new Option.Builder(31, context.getString(R.string.tv)).setFavorite(true).setDescription(context.getString(R.string.k4, isNormalDuration ? 3 : 6)).build();
    }

    /**
     * The id list is null when the option's id is missing from the tree (such as 30 or 31 without
     * NEON support) and also for leaves, which have empty child arrays.
     */
    private void applyOptionIds(Option option, Context context) {
        if (option != null) {
            Pair<Boolean, List<Integer>> idPath = findIdPath(option.getId(), buildSettingsTree(context));
            option.setIds(idPath.second);
        }
    }

    /**
     * Only kind-1 children are collected, so label nodes are left out: category 3 gives [26, 27,
     * 28, 29]. A null or empty array returns null, not an empty list.
     */
    private List<Integer> collectIds(SettingNode[] children) {
        if (children == null || children.length == 0) return null;
        List<Integer> ids = new ArrayList<>();
        for (SettingNode child : children) {
            if (child.kind == 1) ids.add(child.id);
        }
        return ids;
    }

    /**
     * Same pre-order search as findIdPath, but it returns the node itself so callers can read its
     * children; the first match wins.
     */
    private SettingNode findNode(SettingNode root, int id) {
        if (root.kind != 1) return null;
        if (root.id == id) return root;
        if (root.children != null && root.children.length > 0) {
            for (SettingNode child : root.children) {
                SettingNode found = findNode(child, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The start node counts as a match, so an option always contains its own id; label nodes and
     * their positions are never matched.
     */
    private boolean containsId(SettingNode root, int id) {
        if (root.kind != 1) return false;
        if (root.id == id) return true;
        if (root.children != null && root.children.length > 0) {
            for (SettingNode child : root.children) {
                if (containsId(child, id)) return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh tree, finds the option's node, and then searches that subtree, including the
     * node itself, for id.
     */
    public boolean hasChildId(Context context, Option option, int id) {
        SettingNode node = findNode(buildSettingsTree(context), option.getId());
        return containsId(node, id);
    }

    /**
     * Passes null account settings, so ids 8 and 9 each load AccountPrefs on their own.
     */
    public Option createItem(Context context, int id) {
        return createItemById(null, context, id);
    }

    /**
     * Returns null, not an empty list, when the option's id is not in the tree or the node has no
     * children. Kind-1 children become Option rows, and kind-2 children become text rows.
     */
    public List<ListItem> buildSubOptions(Context context, Option option) {
        // The settings are loaded once and shared by ids 8 and 9, so building a category does not
        // read AccountPrefs for each item.
        AccountSettings settings = AccountPrefs.loadSettings(context);
        SettingNode node = findNode(buildSettingsTree(context), option.getId());
        if (node != null && node.children != null && node.children.length > 0) {
            List<ListItem> items = new ArrayList<>();
            for (SettingNode child : node.children) {
                switch (child.kind) {
                    case 1:
                        Option childOption = createItemById(settings, context, child.id);
                        if (childOption != null) items.add(new ListItem(childOption));
                        break;
                    // Label nodes place section headings between entries, as in category 3 where
                    // values 1 and 2 split 26, 27, 28 and 29.
                    case 2:
                        String label = getLabelForMode(context, child.value);
                        if (!AppUtils.StringUtils.isEmpty(label)) items.add(new ListItem(label));
                        break;
                }
            }
            return items;
        }
        return null;
    }

    /**
     * Despite the name, this returns every reachable entry in depth-first order, such as 2, 7, 8,
     * 9, 3, 26, and so on, not only the five categories.
     */
    public List<Option> buildTopLevelItems(Context context) {
        SettingNode root = buildSettingsTree(context);
        List<Option> options = new ArrayList<>();
        addSettingsRecursive(context, options, root);
        // The walk always starts with the root, id 1, which createItem turns into the home entry;
        // removing index 0 drops it. The id check keeps any other first entry in place.
        if (options.size() > 0 && options.get(0).getId() == 1) options.remove(0);
        return options;
    }

    /**
     * Tree node of two kinds, set by the constructor used: an entry node with an id and children,
     * or a label node with a value.
     */
    public static class SettingNode {
        /**
         * Never holds nulls when set by the varargs constructor; leaves keep the empty array they
         * were given, and label nodes leave it null.
         */
        SettingNode[] children;
        int id;
        // 1 = setting entry identified by id, 2 = section label identified by value
        int kind;
        /**
         * Set only for label nodes and read through getLabelForMode; entry nodes leave it at 0.
         */
        int value;

        /**
         * Called with no children, for example new SettingNode(7), the varargs array is empty and
         * is stored as is.
         */
        public SettingNode(int id, SettingNode... children) {
            this.id = id;
            // Null elements are filtered out so that the recursive walks can read child.kind
            // without null checks.
            if (children == null || children.length <= 0) {
                this.children = children;
            } else {
                List<SettingNode> nonNull = new ArrayList<>();
                for (SettingNode child : children) {
                    if (child != null) nonNull.add(child);
                }
                this.children = new SettingNode[nonNull.size()];
                this.children = nonNull.toArray(this.children);
            }
            this.kind = 1;
        }

        /**
         * The boolean only selects this overload and is never stored; id stays 0 and children
         * stays null.
         */
        public SettingNode(int value, boolean dummy) {
            this.value = value;
            this.kind = 2;
        }
    }
}
