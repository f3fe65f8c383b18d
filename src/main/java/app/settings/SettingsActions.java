/*
 * Routes taps on settings rows to handlers by option id and carries out each change. Simple
 * toggles write the negation of the row's bold flag to AppPreferences and usually log it. Pickers
 * build a ChoiceModel or seek-bar config and show it. Account-related changes run as
 * BackgroundTask work whose results return through runOnUi. Most handlers report back through the
 * SettingsHost h, either redrawing one row with notifyItemChanged or showing a page with showPage.
 * The static helpers and syncAccountData are also called by the clear-data and clear-cache tasks.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmera.rubbit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import ads.core.DependencyProvider;

import app.adapter5.ExtraTaskChecker;
import app.adapter5.RatingDialog;
import app.adapter5.ToastUtils;
import app.analytics.AnalyticsEvents;
import api.account.AccountPrefs;
import api.account.AccountSettings;
import api.account.LanguageInfo;
import app.choice.ChoiceDialogs;
import app.choice.ChoiceModel;
import app.choice.ChoiceModelBuilder;
import app.choice.ItemCallback;
import app.choice.MultiChoiceCallback;
import app.clip.CrashReporter;
import app.database.TaskStore;
import app.dialog.BackgroundTask;
import app.dialog.ConfirmDialog;
import app.dialog.SeekBarDialogs;
import app.download.task.DownloadTaskUtils;
import app.download.task.RubbitTask;
import app.file.DocumentFile;
import app.folder.picker.FolderPickerFragment;
import app.folder.picker.StorageSettings;
import app.language.LanguageHelper;
import app.list.option.Option;
import app.main.contract.ObjectReceiver;
import app.media3.KeyValue;
import app.settings3.AppPreferences;
import app.taskmanager.TaskManager;
import theming.ThemeUtils;
import app.ui.swatch.ColorItem;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import com.dalmera.ads.other.AdUtils.AdHelper;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.ui.customvies.ColorPickerDialog;

import ffmpeg.install.FfmpegHelper;
import app.util2.AppUtils;

public class SettingsActions {

    /**
     * Callbacks into the settings screen. postTask runs the Runnables that BackgroundTask results
     * arrive in, and showPage shows the page for an option id. notifyItemChanged redraws one row,
     * updateItem hands a row back to the host, and setItemFlag sets a row's bold flag.
     */
    public interface SettingsHost {
        void postTask(Runnable r);
        void showPage(int pageId);
        void notifyItemChanged(int itemId);
        void updateItem(Option option);
        void setItemFlag(int itemId, boolean bold);
    }

    /**
     * Host for every UI update below; each background task in this class routes runOnUi through
     * h.postTask.
     */
    SettingsHost h;

    public SettingsActions(SettingsHost host) {
        this.h = host;
    }

    /**
     * Each toggleOption method stores the negation of isBold, so a bold row turns its preference
     * off and a plain row turns it on; the row is then redrawn. toggleOption2 is the one that logs
     * no analytics.
     */
    private void toggleOption1(Option o, Context context) {
        AppPreferences.setAutoStartPreview(!o.isBold());
        AnalyticsEvents.logAutoStartPreview(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    private void toggleOption2(Option o, Context context) {
        AppPreferences.setAutoPlayNextVideo(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    private void toggleOption3(Option o, Context context) {
        AppPreferences.setShowDownloadSpeedInBytes(!o.isBold());
        AnalyticsEvents.logDownloadSpeedFormat(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    private void toggleOption4(Option o, Context context) {
        AppPreferences.setUseFastConversion(!o.isBold());
        AnalyticsEvents.logFastConversion(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    private void toggleOption5(Option o, Context context) {
        AppPreferences.setReceivePushNotifications(!o.isBold());
        AnalyticsEvents.logReceivePushNotification(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    private void toggleOption6(Option o, Context context) {
        AppPreferences.setReceiveBetaUpdates(!o.isBold());
        AnalyticsEvents.logReceiveBetaUpdate(!o.isBold());
        h.notifyItemChanged(o.getId());
    }

    /**
     * The region list comes from a second loadSettings call. The current region's key is searched
     * in it, and the dialog starts on index 0 when no key matches.
     */
    private void chooseAccount(Option o, Context context) {
        AccountSettings account = AccountPrefs.loadSettings(context);
        List<KeyValue> arr = AccountPrefs.loadSettings(context).getYtRegionInfo().getAvailableRegions();
        String selected = account.getYtRegionInfo().getSelectedRegion().getKey();
        int index = 0;
        for (int i = 0; i < arr.size(); i++) {
            if (selected.equals(arr.get(i).getKey())) {
                index = i;
                break;
            }
        }
        ChoiceModel<KeyValue> model = new ChoiceModel<>();
        new ChoiceModelBuilder<KeyValue>(model, context, arr, index, new ItemCallback<KeyValue>() {
            @Override
            public String getLabel(KeyValue item) {
                return item.getValue();
            }

            @Override
            public void onItemSelected(final KeyValue item, int index) {
                BackgroundTask<String> task = new BackgroundTask<>();
                // In the background, execute sets the picked region on a freshly loaded
                // AccountSettings, logs it and asks SettingsSummary for a result with 2. An
                // exception is reported and becomes the R.string.gb message instead.
                task.runTask(context, context.getString(R.string.me), new BackgroundTask.Task<String>() {
                    @Override
                    public void onResult(String result) {
                        // An invalid result counts as success here: cached sections are dropped
                        // and page 8, the id dispatchAction routes to this method, is shown again.
                        // Any other text is an error message toasted to the user.
                        if (StringUtils.isInvalid(result))
                            // success
                        {
                            AppUtils.clearCachedSections();
                            h.showPage(8);
                        } else {
                            ToastUtils.showShort(context, result);
                        }
                    }

                    @Override
                    public String execute() {
                        try {
                            AccountSettings updatedAccount = AccountPrefs.loadSettings(context);
                            updatedAccount.getYtRegionInfo().setSelectedRegion(item);
                            AnalyticsEvents.logRegionChanged(item.getKey());

                            return new SettingsSummary().buildSummary(context, updatedAccount, 2);
                        } catch (Exception e) {
                            CrashReporter.reportError(e);
                            return context.getString(R.string.gb);
                        }
                    }

                    @Override
                    public void runOnUi(Runnable runnable) {
                        h.postTask(runnable);
                    }
                });
            }
        }).setTitle(context.getString(R.string.po));

        ChoiceDialogs<KeyValue> dialog = new ChoiceDialogs<>();
        dialog.show(model);
    }

    /**
     * Toggles restricted mode on a freshly loaded AccountSettings in the background, using the
     * negated bold flag as the new value, and builds a summary with 3. Errors are reported and
     * become the R.string.gb message.
     */
    private void signIn(final Option o, final Context context) {
        BackgroundTask<String> task = new BackgroundTask<>();
        task.runTask(context, context.getString(R.string.me), new BackgroundTask.Task<String>() {
            @Override
            public String execute() {
                try {
                    AccountSettings updatedAccount = AccountPrefs.loadSettings(context);
                    updatedAccount.setRestrictedModeEnabled(!o.isBold());
                    AnalyticsEvents.logRestrictedMode(!o.isBold());

                    return new SettingsSummary().buildSummary(context, updatedAccount, 3);
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                    return context.getString(R.string.gb);
                }
            }

            @Override
            public void onResult(String result) {
                // The row is redrawn before the result is checked, so it refreshes after failure
                // as well as success.
                h.notifyItemChanged(o.getId());
                if (StringUtils.isInvalid(result)) {

                    // On success the cached sections and home page are dropped.
                    AppUtils.clearCachedSections();
                    AppUtils.clearHomeCache(context);
                } else {
                    ToastUtils.showShort(context, result);
                }
            }

            @Override
            public void runOnUi(Runnable runnable) {
                h.postTask(runnable);
            }
        });
    }

    /**
     * Looks up the current language code in the available list to preselect it, falling back to
     * index 0 when the code is not there.
     */
    private void chooseLanguage(final Option o, final Context context) {
        final List<Pair<String, String>> languages = LanguageHelper.getAvailableLanguages(context);
        final String selectedCodeByUser = LanguageHelper.getSelectedLanguageCode(context);
        int selectedLangPos = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).first.equals(selectedCodeByUser)) {
                selectedLangPos = i;
                break;
            }
        }

        ChoiceModel<Pair<String, String>> model = new ChoiceModel<>();
        new ChoiceModelBuilder<Pair<String, String>>(model, context, languages, selectedLangPos,
                new ItemCallback<Pair<String, String>>() {
                    @Override
                    public String getLabel(Pair<String, String> item) {
                        return item.second;
                    }

                    @Override
                    public void onItemSelected(final Pair<String, String> item, int index) {
                        // The new language is saved and the row redrawn as soon as it is picked,
                        // before the background summary runs. The task reads the code back from
                        // LanguageHelper rather than from item.
                        LanguageHelper.setSelectedLanguage(context, item.first);
                        AnalyticsEvents.logLanguageChanged(LanguageHelper.getSelectedLanguageCode(context));
                        h.notifyItemChanged(o.getId());

                        BackgroundTask<String> task = new BackgroundTask<>();
                        task.runTask(context, context.getString(R.string.me), new BackgroundTask.Task<String>() {
                            @Override
                            public void onResult(String result) {
                                if (StringUtils.isInvalid(result)) // success
                                {
                                    AppUtils.clearCachedSections();
                                } else {
                                    ToastUtils.showShort(context, result);
                                }

                                // Page 7, the id dispatchAction routes to this method, is shown
                                // after both success and failure.
                                h.showPage(7);
                            }

                            @Override
                            public String execute() {
                                try {
                                    AccountSettings account = AccountPrefs.loadSettings(context);
                                    String code = LanguageHelper.getSelectedLanguageCode(context);
                                    LanguageInfo langInfo = account.getLanguageInfo();

                                    // The code "in" is replaced by "id" before it goes into the
                                    // account's language info; syncAccountData applies the same
                                    // rewrite.
                                    if (code.equals("in"))
                                        code = "id";

                                    langInfo.setSelectedLanguage(new KeyValue(code, null));
                                    return new SettingsSummary().buildSummary(context, account, 1);
                                } catch (Exception e) {
                                    return context.getString(R.string.gb);
                                }
                            }

                            @Override
                            public void runOnUi(Runnable runnable) {
                                h.postTask(runnable);
                            }
                        });
                    }
                }).setTitle(context.getString(R.string.pl));

        ChoiceDialogs<Pair<String, String>> dialog = new ChoiceDialogs<>();
        dialog.show(model);
    }

    /**
     * Opens a folder picker at the current default download location, sortable, writable and
     * without hidden entries. The receiver given to openPath shows the rating dialog on the same
     * activity. The casts require the context to be an AppCompatActivity, or a ClassCastException
     * is thrown.
     */
    private void startLoading(final Option o, final Context context) {
        StorageSettings settings = new StorageSettings.Builder()
                .openPath(AppPreferences.getDefaultDownloadLocation(), new ObjectReceiver() {
                    @Override
                    public void onReceive(Object object) {
                        RatingDialog.getInstance().showDialog((Activity) context, null);
                    }
                })
                .setSortable(true)
                .setShowHidden(false).setAllowWrite(true).build();

        FolderPickerFragment fragment = FolderPickerFragment.newInstance(settings);
        fragment.setListener(new FolderPickerFragment.FolderSelectListener() {
            @Override
            public void onFolderSelected(DocumentFile folder) {
            }

            // The folder passed to onFolderCancelled becomes the new default download location and
            // the row is redrawn; onFolderSelected changes nothing.
            @Override
            public void onFolderCancelled(DocumentFile folder) {
                AppPreferences.setDefaultDownloadLocation(folder.getAbsolutePath());
                h.notifyItemChanged(o.getId());
            }
        });

        fragment.showIn((AppCompatActivity) context);
    }

    /**
     * Saves the negated bold flag as the wifi-only setting, then queries NetworkUtils with a type
     * argument chosen from that same negated flag. A match starts ExtraTaskChecker; otherwise
     * TaskManager gets action 4.
     */
    private void switchStorage(final Option o, Context context) {
        final boolean newSelectedValue = !o.isBold();
        AppPreferences.setDownloadOnlyOverWifi(newSelectedValue);

        boolean isWifi = NetworkUtils.isNetworkType(context, !o.isBold() ? 6 : (1 << 0));
        if (isWifi) {
            new ExtraTaskChecker(context.getApplicationContext()).startCheck();
        } else
            TaskManager.getInstance().performSimpleAction(4);

        AnalyticsEvents.logDownloadOnlyOverWifi(newSelectedValue);
        h.notifyItemChanged(o.getId());
    }

    /**
     * Seek-bar picker that starts at the current limit and is bounded by
     * getMaxAllowedSimultaneousDownloadTasks. Each change is stored at once, TaskManager refreshes
     * its buffers and the row is redrawn.
     */
    private void chooseConcurrency(final Option o, final Context context) {
        SeekBarDialogs.SeekBarConfig conf = new SeekBarDialogs.SeekBarConfig.Builder(new SeekBarDialogs.ValueFormatter() {
            @Override
            public void onChanged(int value) {
                AppPreferences.setMaxSimultaneousRunningDownloads(value);
                TaskManager.getInstance().refreshBuffers();

                h.notifyItemChanged(o.getId());
            }

            @Override
            public String formatValue(int value) {
                // R.string.sf formats values of 1 or less and R.string.se larger ones, with the
                // value as argument; for example, 3 is formatted with R.string.se and 3.
                return context.getString(value <= 1 ? R.string.sf : R.string.se, value);
            }
        }, context, AppPreferences.getMaxSimultaneousRunningDownloads(),
                AppPreferences.getMaxAllowedSimultaneousDownloadTasks()
        )
                .setTitle(context.getString(R.string.jf))
                .setSubtitle("( " + context.getString(R.string.k3, String.valueOf(2)) + " )")
                .setButtonText(context.getString(R.string.lh))
                .setFooter(context.getString(R.string.cg)).build();

        new SeekBarDialogs().showSeekDialog(conf);
    }

    /**
     * Same seek-bar pattern for the default chunk count, bounded by getMaxAllowedChunksCount. It
     * uses R.string.sk for values of 1 or less and R.string.sj above. Unlike chooseConcurrency, it
     * does not refresh TaskManager.
     */
    private void chooseMaxDownloads(Option o, final Context context) {
        SeekBarDialogs.SeekBarConfig conf = new SeekBarDialogs.SeekBarConfig.Builder(new SeekBarDialogs.ValueFormatter() {
            @Override
            public void onChanged(int value) {
                AppPreferences.setDefaultChunksCount(value);
                h.notifyItemChanged(o.getId());
            }

            @Override
            public String formatValue(int value) {
                return context.getString(value <= 1 ? R.string.sk : R.string.sj, value);
            }
        }, context, AppPreferences.getDefaultChunksCount(), AppPreferences.getMaxAllowedChunksCount())

                .setTitle(context.getString(R.string.ld))
                .setSubtitle("( " + context.getString(R.string.k3, String.valueOf(4)) + " )")
                .setButtonText(context.getString(R.string.lh))
                .setFooter(context.getString(R.string.cg)).build();

        new SeekBarDialogs().showSeekDialog(conf);
    }

    /**
     * Offers nine entries and preselects the one whose value equals getPrefDefaultPreviewRes. For
     * example, a stored 720 selects index 2, and a stored value not in the list falls back to
     * index 0.
     */
    private void chooseVideoResolution(final Option o, final Context context) {
        // a value of 0 and -1 are the two named entries around the fixed heights
        List<Pair<String, Integer>> resolutions = new ArrayList<>();
        resolutions.add(new Pair<>(context.getString(R.string.bz), 0));
        resolutions.add(new Pair<>("1080p", 1080));
        resolutions.add(new Pair<>("720p", 720));
        resolutions.add(new Pair<>("480p", 480));
        resolutions.add(new Pair<>("360p", 360));
        resolutions.add(new Pair<>("240p", 240));
        resolutions.add(new Pair<>("180p", 180));
        resolutions.add(new Pair<>("144p", 144));
        resolutions.add(new Pair<>(context.getString(R.string.bh), -1));

        int current = AppPreferences.getPrefDefaultPreviewRes();
        int selected = 0;
        for (int i = 0; i < resolutions.size(); i++) {
            if (resolutions.get(i).second.intValue() == current) {
                selected = i;
                break;
            }
        }

        ChoiceModel<Pair<String, Integer>> model = new ChoiceModel<>();
        new ChoiceModelBuilder<Pair<String, Integer>>(model, context, resolutions, selected,
                new ItemCallback<Pair<String, Integer>>() {
                    @Override
                    public String getLabel(Pair<String, Integer> item) {
                        return item.first;
                    }

                    @Override
                    public void onItemSelected(final Pair<String, Integer> item, int index) {
                        // A positive height takes effect only after the confirm dialog is
                        // accepted, and that path logs no analytics; 0 and -1 are stored and
                        // logged at once. Cancelling still redraws the row.
                        if (item.second.intValue() > 0) {
                            new ConfirmDialog().createDialog(context, context.getString(R.string.uc),
                                    context.getString(R.string.em), context.getString(R.string.lh),
                                    context.getString(R.string.cg),
                                    new ConfirmDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            AppPreferences.setPrefDefaultPreviewRes(item.second);
                                            h.notifyItemChanged(o.getId());
                                        }

                                        @Override
                                        public void onCancel() {
                                            h.notifyItemChanged(o.getId());
                                        }
                                    });
                            return;
                        }

                        AppPreferences.setPrefDefaultPreviewRes(item.second.intValue());
                        AnalyticsEvents.logDefaultPlaybackRes(item.second.intValue());
                        h.notifyItemChanged(o.getId());
                    }
                }).setTitle(context.getString(R.string.mo));

        ChoiceDialogs<Pair<String, Integer>> dialog = new ChoiceDialogs<>();
        dialog.show(model);
    }

    /**
     * The four stored JSON flags map to list indices cover 0, title 1, artist 2 and album 3, and
     * each true flag is preselected; a missing key counts as false.
     */
    private void chooseMetadataFields(final Option o, final Context context) {
        String[] strings = AppUtils.getStrings(context, R.string.ef, R.string.sl, R.string.bg, R.string.b0);
        JSONObject options = AppPreferences.getAutoTagOptions();
        boolean cover = options.optBoolean("cover", false);
        boolean title = options.optBoolean("title", false);
        boolean artist = options.optBoolean("artist", false);
        boolean album = options.optBoolean("album", false);
        List<Integer> selections = new ArrayList<>();
        if (cover)
            selections.add(0);
        if (title)
            selections.add(1);
        if (artist)
            selections.add(2);
        if (album)
            selections.add(3);

        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, Arrays.asList(strings), selections,
                new MultiChoiceCallback<String>() {
                    @Override
                    public void onItemsSelected(Integer[] items) {
                        try {
                            // All four keys are written false first and the chosen indices are
                            // then set true, so unchecked entries are stored as false. For
                            // example, items [0, 2] store cover and artist true, title and album
                            // false. A JSON error is reported and nothing is saved.
                            JSONObject updatedOptions = new JSONObject();
                            updatedOptions.put("cover", false);
                            updatedOptions.put("title", false);
                            updatedOptions.put("artist", false);
                            updatedOptions.put("album", false);
                            for (Integer item : items) {
                                if (item == 0)
                                    updatedOptions.put("cover", true);
                                else if (item == 1)
                                    updatedOptions.put("title", true);
                                else if (item == 2)
                                    updatedOptions.put("artist", true);
                                else if (item == 3)
                                    updatedOptions.put("album", true);
                            }

                            AppPreferences.setAutoTagOptions(updatedOptions);
                            h.notifyItemChanged(o.getId());
                        } catch (Exception e) {
                            CrashReporter.reportError(e);
                        }
                    }

                    @Override
                    public String getLabel(String item) {
                        return item;
                    }
                }).setTitle(context.getString(R.string.bx)).setSubtitle(context.getString(R.string.bc));

        ChoiceDialogs<String> dlg = new ChoiceDialogs<>();
        dlg.show(model);
    }

    /**
     * The stored value is used directly as the list index, so it must lie in 0 to 2. The values
     * array and the three string ids must stay in the same order, since values[index] names the
     * choice for analytics.
     */
    private void chooseAutoResumeMode(final Option o, final Context context) {
        final String[] values = {"do_not_auto_resume", "always_auto_resume", "auto_resume_over_wifi"};
        String[] strings = AppUtils.getStrings(context,
                R.string.bs, R.string.bt, R.string.bu
        );

        int selections = AppPreferences.getAutoResumeDownloads();
        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, Arrays.asList(strings), selections,
                new ItemCallback<String>() {
                    @Override
                    public String getLabel(String item) {
                        return item;
                    }

                    @Override
                    public void onItemSelected(String item, int index) {
                        AppPreferences.setAutoResumeDownloads(index);
                        AnalyticsEvents.logAutoResumeDownloads(values[index]);
                        h.notifyItemChanged(o.getId());
                    }
                }).setTitle(context.getString(R.string.br)).setSubtitle(context.getString(R.string.lh))
                .setSummary(context.getString(R.string.cg));

        ChoiceDialogs<String> dlg = new ChoiceDialogs<>();
        dlg.show(model);
    }

    /**
     * Lists ad networks by provider id. The dialog works on positions in providers, so stored ids
     * become positions here and positions become ids again on selection. For example, stored ids
     * [2, 16] preselect positions 1 and 2, and picking positions 0 and 3 stores ids [1, 3].
     */
    private void chooseResourceTypes(final Option o, final Context context) {
        int[] providers = new int[]{1, 2, 16, 3, 5, 6, 7, 9, 10, 11, 17, 18, 12, 14, 15, 19, 20, 21, 22, 23, 24,
                25, 26, 27, 28, 29, 30, 31, 32, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50};

        String[] strings = new String[providers.length];
        for (int i = 0; i < providers.length; i++) {
            strings[i] = AdHelper.getAdNetworkName(providers[i]);
        }

        int[] selections = AppPreferences.getForceAdProviders();
        List<Integer> selected = new ArrayList<>();
        // A null stored array leaves nothing preselected, and stored ids not found in providers
        // are skipped.
        if(selections != null) {
            for (int i = 0; i < providers.length; i++) {
                for (int j : selections) {
                    if (providers[i] == j) {
                        selected.add(i);
                        break;
                    }
                }
            }
        }

        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, Arrays.asList(strings), selected,
                new MultiChoiceCallback<String>() {
                    @Override
                    public void onItemsSelected(Integer[] items) {
                        try {
                            // A null or empty selection falls through to setForceAdProviders()
                            // below instead of storing an empty array.
                            if (items != null && items.length != 0) {
                                ArrayList<Integer> selections = new ArrayList<>();
                                for (Integer i : items) {
                                    selections.add(providers[i]);
                                }

                                AppPreferences.setForceAdProviders(selections.toArray(new Integer[selections.size()]));
                                // After the providers change, the ads config is dropped and saved,
                                // the shown time and impression count are zeroed, the config is
                                // reloaded and the held ad is dropped. The clear path below
                                // repeats the same sequence.
                                AppConfig config = AppConfig.getInstance();
                                config.setAdsConfig(null);
                                AppConfig.save(config);

                                DependencyProvider.getInstance().prefs.resetFailureCount();
                                DependencyProvider.getInstance().prefs.setLastShownTime(0L);
                                new ConfigLoader(context.getApplicationContext(), false).executeAsync();
                                DependencyProvider.getInstance().stats.clearNextAd();

                                h.notifyItemChanged(o.getId());
                                return;
                            }
                        } catch (Exception e) {
                            // An exception in the non-empty branch is reported and returns early,
                            // so neither the clear path nor the row redraw below runs.
                            CrashReporter.reportError(e);
                            return;
                        }

                        AppPreferences.setForceAdProviders();
                        AppConfig config = AppConfig.getInstance();
                        config.setAdsConfig(null);
                        AppConfig.save(config);

                        DependencyProvider.getInstance().prefs.resetFailureCount();
                        DependencyProvider.getInstance().prefs.setLastShownTime(0L);
                        new ConfigLoader(context.getApplicationContext(), false).executeAsync();
                        DependencyProvider.getInstance().stats.clearNextAd();

                        h.notifyItemChanged(o.getId());
                    }

                    @Override
                    public String getLabel(String item) {
                        return item;
                    }
                }).setTitle(context.getString(R.string.bx)).setSubtitle(context.getString(R.string.bc));

        ChoiceDialogs<String> dlg = new ChoiceDialogs<>();
        dlg.show(model);
    }

    /**
     * Refused with a long toast while getTaskCount(4) is above zero. Otherwise a confirm dialog
     * hands confirmation to ClearAppDataListener, which resets download settings and account data.
     */
    public void clearDownloads(Option o, final Context context) {
        if (TaskManager.getInstance().getTaskCount(4) > 0) {
            ToastUtils.showLong(context, R.string.ck);

            return;
        }

        new ConfirmDialog().createDialog(context, context.getString(R.string.bd), null, context.getString(R.string.oc),
                context.getString(R.string.cg), new ClearAppDataListener(this, context, o));
    }

    /**
     * Refused while getTaskCount(3) is above zero. On confirm, the plugin returned by FfmpegHelper
     * is deleted and a short toast reports success, or R.string.gb when delete throws IOException.
     */
    public void clearLocalData(Option o, final Context context) {
        if (TaskManager.getInstance().getTaskCount(3) > 0) {
            ToastUtils.showLong(context, R.string.cm);

            return;
        }

        new ConfirmDialog().createDialog(context, context.getString(R.string.bd), null, context.getString(R.string.t4),
                context.getString(R.string.cg), new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        try {
                            FfmpegHelper.getFfmpegPlugin(context).delete();

                            ToastUtils.showShort(context, R.string.f1);
                        } catch (IOException e) {
                            CrashReporter.reportError(e);
                            ToastUtils.showShort(context, R.string.gb);
                        }
                    }

                    // Cancelling leaves the plugin in place.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Same guard as clearDownloads, then a multi-choice list of seven groups whose indices
     * ClearCacheTask acts on. Indices 0, 1, 2, 3, 4 and 6 start checked, leaving 5 unchecked; 5 is
     * the group that also deletes the default download location.
     */
    private void chooseDownloadTypes(Option o, final Context context) {
        if (TaskManager.getInstance().getTaskCount(4) > 0) {
            ToastUtils.showLong(context, R.string.ck);

            return;
        }

        String[] strings = AppUtils.getStrings(context,
                R.string.oh, R.string.oi, R.string.oj, R.string.ol, R.string.om, R.string.oo, R.string.op
        );
        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, Arrays.asList(strings), Arrays.asList(0, 1, 2, 3, 4, 6),
                new ClearCacheListener(this, context, o))

                .setTitle(context.getString(R.string.od))
                .setSubtitle(context.getString(R.string.oc))
                .setSummary(context.getString(R.string.cg));

        ChoiceDialogs<String> dlg = new ChoiceDialogs<>();
        dlg.show(model);
    }

    /**
     * The stored flag maps to index 1 when set and 0 when clear. selected holds the opposite and
     * selected ^ 1 flips it back; for example, a set flag gives selected 0, preselects index 1,
     * and picking index 1 stores true again.
     */
    private void chooseSyncInterval(Option o, final Context context) {
        int selected = AppPreferences.isPreviewGifDuration() ? 0 : 1;
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.k4, 3));
        items.add(context.getString(R.string.k4, 6));

        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, items, selected ^ 1,
                new ItemCallback<String>() {
                    @Override
                    public String getLabel(String item) {
                        return item;
                    }

                    @Override
                    public void onItemSelected(String item, int index) {
                        AppPreferences.setPreviewGifDuration(index == 1);
                        AnalyticsEvents.logGifDuration(index == 1);
                        h.notifyItemChanged(o.getId());
                    }
                }).setSubtitle(context.getString(R.string.lh)).setSummary(context.getString(R.string.cg))
                .setTitle(context.getString(R.string.tv));

        ChoiceDialogs<String> dialog = new ChoiceDialogs<>();
        dialog.show(model);
    }

    /**
     * Turning the option on takes effect at once. Turning it off from a bold row needs
     * confirmation, and cancelling only redraws the row.
     */
    private void confirmToggle(Option o, final Context context) {
        if (!o.isBold()) {
            AppPreferences.setEnableSmartCopy(true);
            AnalyticsEvents.logCopyLinkDetection(true);
            h.notifyItemChanged(o.getId());
        } else
            new ConfirmDialog().createDialog(context, context.getString(R.string.bd), context.getString(R.string.r0),
                    context.getString(R.string.lh), context.getString(R.string.cg),
                    new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            AppPreferences.setEnableSmartCopy(false);
                            AnalyticsEvents.logCopyLinkDetection(false);
                            h.notifyItemChanged(o.getId());
                        }

                        @Override
                        public void onCancel() {
                            h.notifyItemChanged(o.getId());
                        }
                    });
    }

    /**
     * The stored value serves both as the list index and as the index into values for analytics,
     * so titles, values and stored numbers must stay in matching order.
     */
    private void chooseUpdateMode(final Option o, final Context context) {
        final String[] values = {"off", "only_over_wifi", "on"};
        int selected = AppPreferences.getAutoPlayPreviewGif();
        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.lf).toLowerCase());
        titles.add(context.getString(R.string.lj).toLowerCase());
        titles.add(context.getString(R.string.li).toLowerCase());

        ChoiceModel<String> model = new ChoiceModel<>();
        new ChoiceModelBuilder<String>(model, context, titles, selected,
                new ItemCallback<String>() {
                    @Override
                    public String getLabel(String item) {
                        return item;
                    }

                    @Override
                    public void onItemSelected(String item, int index) {
                        AppPreferences.setAutoPlayPreviewGif(index);
                        AnalyticsEvents.logAutoPlayPreviewGif(values[index]);
                        h.notifyItemChanged(o.getId());
                    }
                }).setSubtitle(context.getString(R.string.lh)).setSummary(context.getString(R.string.cg))
                .setTitle(context.getString(R.string.bq));

        ChoiceDialogs<String> dialog = new ChoiceDialogs<>();
        dialog.show(model);
    }

    /**
     * Night mode is toggled and theme listeners notified before logging, so the logged value is
     * the new mode; the option's page is then shown again.
     */
    private void resetAppState(Option o, final Context context) {
        ThemeUtils.toggleNightMode(context);
        AppUtils.notifyThemeChanged();
        AnalyticsEvents.logNightMode(ThemeUtils.isNightMode(context));
        h.showPage(o.getId());
    }

    /**
     * Resets the stored account to initial values. The language key comes from
     * getInitialLanguageCode, the region key from getInitialRegionCode when that code is valid,
     * and restricted mode is set off. Display names come from the account's available lists when a
     * key matches. Returns an empty string when the steps finish or null after an exception; the
     * callers in this class and the two tasks do not inspect it.
     */
    public String syncAccountData(final Context context) {
        try {
            AccountSettings acc = AccountPrefs.loadSettings(context);
            if (acc.getLanguageInfo() != null && acc.getLanguageInfo().getSelectedLanguage() != null) {
                String code = AccountPrefs.getInitialLanguageCode(context);
                String name = null;
                if (code.equals("in"))
                    code = "id";

                acc.getLanguageInfo().getSelectedLanguage().setKey(code);
                // The name from LanguageHelper is set first and replaced below by the name in the
                // account's language list when an entry with the same key exists.
                acc.getLanguageInfo().getSelectedLanguage().setValue(LanguageHelper.getSelectedLanguageName(context));
                if (acc.getLanguageInfo().getAvailableLanguages() != null) {
                    for (KeyValue kv : acc.getLanguageInfo().getAvailableLanguages()) {
                        if (kv.getKey().equals(code)) {
                            name = kv.getValue();
                            break;
                        }
                    }

                    if (!StringUtils.isInvalid(name)) {
                        acc.getLanguageInfo().getSelectedLanguage().setValue(name);

                    }
                }
            }

            if (acc.getYtRegionInfo() != null && acc.getYtRegionInfo().getSelectedRegion() != null) {
                String code = AccountPrefs.getInitialRegionCode(context);
                if (!StringUtils.isInvalid(code)) {
                    String name = null;
                    acc.getYtRegionInfo().getSelectedRegion().setKey(code);
                    if (acc.getYtRegionInfo().getAvailableRegions() != null) {
                        for (KeyValue kv : acc.getYtRegionInfo().getAvailableRegions()) {
                            if (kv.getKey().equals(code)) {
                                name = kv.getValue();
                                break;
                            }
                        }

                        if (!StringUtils.isInvalid(name)) {
                            acc.getYtRegionInfo().getSelectedRegion().setValue(name);
                        }
                    }
                }
            }

            acc.setRestrictedModeEnabled(false);
            // Settings are saved only when buildSummary returns an invalid result, the value the
            // other summary calls in this class treat as success. Cached sections are dropped
            // either way.
            String response = new SettingsSummary().buildSummary(context, acc, 1);
            if (StringUtils.isInvalid(response)) {
                AccountPrefs.saveSettings(acc, context);
            }

            AppUtils.clearCachedSections();
            return "";
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

        return null;
    }

    /**
     * Runs the DownloadTaskUtils cleanup chain for each task and skips null or empty lists. The
     * tasks stay in TaskStore; deleteTaskFiles removes them.
     */
    public static void clearTaskRecords(List<RubbitTask> tasks) {
        if (tasks == null || tasks.size() == 0)
            return;

        DownloadTaskUtils utils = new DownloadTaskUtils();
        for (RubbitTask task : tasks) {
            utils.deleteDownloadFiles(task)
                    .removeSubtitleFiles(task)
                    .deleteHlsFiles(task)
                    .cacheHlsUrls(task)
                    .deleteMergeParts(task)
                    .deleteMergeFiles(task)
                    .deleteDashFiles(task)
                    .cacheDashUrls(task);
        }
    }

    /**
     * Deletes the default download location through DocumentFile. Failures are reported rather
     * than thrown, so ClearCacheTask goes on to its next group.
     */
    public static void clearDownloadCache() {
        try {
            new DocumentFile(AppPreferences.getDefaultDownloadLocation()).delete();
        } catch (Exception e1) {
            CrashReporter.reportError(e1);
        }
    }

    /**
     * Removes each task from a new TaskStore and skips null or empty lists. ClearCacheTask calls
     * clearTaskRecords on the same list first.
     */
    public static void deleteTaskFiles(List<RubbitTask> tasks) {
        if (tasks == null || tasks.size() == 0)
            return;

        TaskStore s = new TaskStore();
        for (RubbitTask task : tasks) {
            s.removeTask(task);
        }
    }

    /**
     * Applies a picked color by the title id the picker was built with. R.string.ac sets the
     * accent color and shows page 29; R.string.n8 sets the primary color and shows page 28. These
     * are the ids that open those pickers in dispatchAction, and any other title id is ignored.
     */
    public void handleSettingResult(Context context, int titleId, int selectedColor) {
        if (titleId == R.string.ac) {
            ThemeUtils.edit(context).setAccentColor(selectedColor).apply();
            AppUtils.notifyThemeChanged();
            AnalyticsEvents.logThemeChanged(context);
            this.h.showPage(29);
        } else if (titleId == R.string.n8) {
            ThemeUtils.edit(context).setPrimaryColor(selectedColor).apply();
            AppUtils.notifyThemeChanged();
            AnalyticsEvents.logThemeChanged(context);
            this.h.showPage(28);
        }
    }

    /**
     * Ids 2 to 6 and 33 go back to the host through updateItem, and each other listed id runs its
     * handler here. Ids without a case, such as 27, do nothing.
     */
    public void dispatchAction(Option o, final Context context) {
        switch (o.getId()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 33:
                h.updateItem(o);
                break;
            case 7:
                chooseLanguage(o, context);
                break;

            case 8:
                chooseAccount(o, context);
                break;

            case 9:
                signIn(o, context);
                break;

            case 10:
                startLoading(o, context);
                break;

            case 11:
                chooseConcurrency(o, context);
                break;

            case 12:
                chooseMaxDownloads(o, context);
                break;

            case 13:
                chooseMetadataFields(o, context);
                break;

            case 14:
                chooseAutoResumeMode(o, context);
                break;

            case 15:
                switchStorage(o, context);
                break;

            case 16:
                toggleOption3(o, context);
                break;

            case 17:
                toggleOption4(o, context);
                break;

            case 18:
                toggleOption1(o, context);
                break;

            case 19:
                toggleOption2(o, context);
                break;

            case 20:
                confirmToggle(o, context);
                break;

            case 21:
                toggleOption6(o, context);
                break;

            case 22:
                toggleOption5(o, context);
                break;

            case 23:
                clearLocalData(o, context);
                break;

            case 24:
                clearDownloads(o, context);
                break;

            case 25:
                chooseDownloadTypes(o, context);
                break;

            case 26:
                resetAppState(o, context);
                break;

            case 28:
                showReminderDialog(o, context);
                break;

            case 29:
                showConfirmDialog(o, context);
                break;

            case 30:
                chooseUpdateMode(o, context);
                break;

            case 31:
                chooseSyncInterval(o, context);
                break;

            case 32:
                chooseVideoResolution(o, context);
                break;

            case 34:
                chooseResourceTypes(o, context);
                break;
        }
    }

    /**
     * Opens the color picker on the current primary color with the alpha slider and custom colors
     * off. R.string.n8 is the id handleSettingResult checks to store a primary color. The context
     * must be an AppCompatActivity.
     */
    private void showReminderDialog(Option o, final Context context) {
        new ColorPickerDialog.Builder((AppCompatActivity) context, R.string.n8)
                .setColor(ThemeUtils.getPrimaryColor(context))
                .setShowAlphaSlider(false)
                .setAllowCustom(false)
                .setThemeAttr(R.attr.e_)
                .show();
    }

    /**
     * Applies a swatch: its color becomes the primary color and its border color the accent. Row
     * 27's flag is then cleared and page 27 shown.
     */
    public void applyStorageChange(Context context, ColorItem item) {
        ThemeUtils.edit(context).setPrimaryColor(item.getColor())
                .setAccentColor(item.getBorderColor()).apply();
        AppUtils.notifyThemeChanged();
        AnalyticsEvents.logThemeChanged(context);
        h.setItemFlag(27, false);
        h.showPage(27);
    }

    /**
     * Counterpart of showReminderDialog for the accent color, built with R.string.ac so
     * handleSettingResult stores the pick as the accent.
     */
    private void showConfirmDialog(Option o, final Context context) {
        new ColorPickerDialog.Builder((AppCompatActivity) context, R.string.ac)
                .setColor(ThemeUtils.getAccentColor(context))
                .setShowAlphaSlider(false)
                .setAllowCustom(false)
                .setThemeAttr(R.attr.e_)
                .show();
    }
}
