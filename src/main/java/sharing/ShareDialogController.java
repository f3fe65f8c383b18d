/*
 * Drives a share dialog that sends either this app's own APK file or a plain-text message to
 * another app. share() reuses an APK already exported to the app's external files dir. Otherwise
 * it shows a progress dialog, copies the installed package file there in an AsyncJob, and rebuilds
 * the dialog through the main-looper Handler. showShareDialog queries matching activities for both
 * intents, orders them with prioritizeApps, and wires two radio buttons that swap the
 * ShareAdapter's list. A tapped target comes back through ResolveClickListener to launchTarget.
 * The Context is held weakly, so each entry point does nothing once it is gone.
 */
package sharing;

import android.view.View;
import app.file.DocumentFile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.resources.InputDialog;


import app.task3.AsyncJob;

import app.clip.CrashReporter;

import app.analytics.AnalyticsEvents;

import app.settings3.AppPreferences;


import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

public class ShareDialogController {
    /**
     * Set once a target is launched, so a later back press is not logged as a dismissal.
     */
    private boolean actionTaken = false;
    /**
     * Weak so the controller does not keep the Context alive; getContext() may therefore return
     * null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Main-looper handler used to rebuild the dialog after the background copy.
     */
    private Handler handler;
    private InputDialog progressDialog;
    private InputDialog shareDialog;

    public ShareDialogController(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    private boolean hasShareApk(Context context) {
        return getExportedApk(context).exists();
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back key released before any share target was picked
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && !this.actionTaken) {
            AnalyticsEvents.logShareDialog("negative", false, null);
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back as usual.
        return false;
    }

    private void updateRadioStyle(RadioButton radioButton) {
        // Checked radios are bold with a resource color; unchecked ones are normal weight with a
        // fixed color constant.
        radioButton.setTypeface(null, radioButton.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
        radioButton.setTextColor(radioButton.isChecked() ? radioButton.getResources().getColor(R.color.bs) : 1996488704);
    }

    private void updateRadioStyles(RadioButton primaryRadio, RadioButton secondaryRadio) {
        updateRadioStyle(primaryRadio);
        updateRadioStyle(secondaryRadio);
    }

    public static void onTargetChosen(ShareDialogController shareDialogController, RadioButton radioButton, Intent intent, Context context, DocumentFile binaryFile, ResolveInfo resolveInfo) {
        // Static bridge used by ResolveClickListener; it only forwards to the private
        // launchTarget.
        shareDialogController.launchTarget(radioButton, intent, context, binaryFile, resolveInfo);
    }

    private void onPrimaryChecked(RadioButton radioPrimary, RadioButton radioSecondary, ShareAdapter adapter,
                                List<ResolveInfo> listIfChecked, List<ResolveInfo> listIfUnchecked, CompoundButton buttonView, boolean isChecked) {
        updateRadioStyles(radioPrimary, radioSecondary);
        // The primary listener is given (apkTargets, textTargets), so checking it shows APK
        // targets and unchecking it shows text targets.
        adapter.setItems(isChecked ? listIfChecked : listIfUnchecked);
        adapter.notifyDataSetChanged();
    }

    private void onSecondaryChecked(RadioButton radioPrimary, RadioButton radioSecondary, ShareAdapter adapter,
                                    List<ResolveInfo> listIfChecked, List<ResolveInfo> listIfUnchecked, CompoundButton buttonView, boolean isChecked) {
        updateRadioStyles(radioPrimary, radioSecondary);
        // The secondary listener gets the two lists in swapped order, so checking it shows text
        // targets; the list is replaced before the redraw is requested.
        adapter.setItems(isChecked ? listIfChecked : listIfUnchecked);
        adapter.notifyDataSetChanged();
    }

    private void launchTarget(RadioButton radioButton, Intent intent, Context context, DocumentFile binaryFile, ResolveInfo resolveInfo) {
        try {
            // An unchecked primary radio means text mode: the shared text intent is pinned to the
            // chosen activity.
            if (!radioButton.isChecked()) {
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                context.startActivity(intent);
            } else if (binaryFile != null) {
                Intent apkIntent = new Intent();
                apkIntent.setAction(Intent.ACTION_SEND);
                apkIntent.setType("application/vnd.android.package-archive");
                Uri fileUri = AppUtils.getFileUri(binaryFile);
                apkIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                AppUtils.grantUriRead(apkIntent, fileUri);
                apkIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                context.startActivity(apkIntent);
            }
            // Reached only when startActivity did not throw; an exception skips the preference,
            // the flag and the positive event.
            AppPreferences.setSocialDialogPosActionTaken(2, true);
            this.actionTaken = true;
            AnalyticsEvents.logShareDialog("positive", radioButton.isChecked(), resolveInfo.activityInfo.packageName);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private void showProgressDialog(Context context) {
        // Closes any earlier progress dialog first, so only one is tracked.
        dismissProgress();
        this.progressDialog = new InputDialog.DialogBuilder(context).setCancelable(true).setFullWidth(true, 0).setWidth(-1).setBackgroundColor(TextColors.getTextColor(context, true)).setTitle(R.string.n3).setCanceledOnTouchOutside(false).setShowTitle(false).build();
        this.progressDialog.show();
    }

    private void postReshow(final boolean isExported) {
        this.handler.post(new Runnable() {
            public final void run() {
                // Rebuilding through the main-looper handler keeps dialog work on the UI thread,
                // whichever thread compute() runs on.
                ShareDialogController.this.reshowShareDialog(isExported);
            }
        });
    }

    private void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private DocumentFile getInstalledApk(Context context) {
        try {
            // publicSourceDir is the path of this app's installed package file; a failed lookup is
            // reported and yields null.
            return new DocumentFile(context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).publicSourceDir);
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    private DocumentFile getExportedApk(Context context) {
        DocumentFile filesDir = new DocumentFile(context.getExternalFilesDir(null));
        // Fixed file name in the app-specific external files dir; hasShareApk checks this same
        // path, so share() reuses an earlier export.
        return new DocumentFile(filesDir, String.format("YVideo-Downloader-V%s.apk", "1.0.16"));
    }

    private void exportApk() {
        Context context = getContext();
        if (context != null) {
            showProgressDialog(context);
            new AsyncJob<Void, Void>(context, null) {
                @Override
                protected Void compute() {
                    try {
                        // A null installed file skips the copy, but exported mode is still posted.
                        DocumentFile installedApk = getInstalledApk(this.context);
                        if (installedApk != null) {
                            installedApk.copyTo(getExportedApk(this.context), true, null);
                        }
                        postReshow(true);
                    } catch (Exception e) {
                        CrashReporter.reportError(e);
                        // After a copy failure the dialog shares the installed package file
                        // directly instead.
                        postReshow(false);
                    }
                    return null;
                }
            }.executeAsync();
        }
    }

    /**
     * Rebuilds the dialog on every call and dismisses the previous one first. With no APK file,
     * the secondary radio is checked and the R.id.wk view is hidden.
     */
    private void showShareDialog(boolean exported) {
        Intent apkIntent;
        List<ResolveInfo> apkTargets;
        final Context context = getContext();
        if (context != null) {
            try {
                if (this.shareDialog != null) {
                    this.shareDialog.dismiss();
                }
                this.shareDialog = new InputDialog.DialogBuilder(context).setLayout(R.layout.g0, false).setWidth(-1).setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(dialogInterface, keyCode, keyEvent)).build();
                // Exported mode shares the copied file; otherwise it shares the installed package
                // path, which may be null.
                DocumentFile documentFile = exported ? getExportedApk(context) : getInstalledApk(context);
                if (documentFile != null) {
                    apkIntent = new Intent();
                    apkIntent.setAction(Intent.ACTION_SEND);
                    apkIntent.setType("application/vnd.android.package-archive");
                    Uri fileUri = AppUtils.getFileUri(documentFile);
                    apkIntent.putExtra("android.intent.extra.STREAM", fileUri);
                    AppUtils.grantUriRead(apkIntent, fileUri);
                } else {
                    apkIntent = null;
                }
                Intent textIntent = new Intent("android.intent.action.SEND");
                textIntent.setType("text/plain");
                textIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.b9));
                // Text targets are always queried; APK targets only when a file is available,
                // leaving apkTargets null otherwise.
                List<ResolveInfo> textTargets = context.getPackageManager().queryIntentActivities(textIntent, 0);
                if (apkIntent == null) {
                    apkTargets = null;
                } else {
                    apkTargets = context.getPackageManager().queryIntentActivities(apkIntent, 0);
                }
                // Both lists are reordered in place; a null or empty list is left untouched.
                prioritizeApps(textTargets, context, true);
                prioritizeApps(apkTargets, context, false);
                RecyclerView recyclerView = (RecyclerView) this.shareDialog.findViewById(R.id.uz);
                final RadioButton primaryRadio = (RadioButton) this.shareDialog.findViewById(R.id.xg);
                final RadioButton secondaryRadio = (RadioButton) this.shareDialog.findViewById(R.id.xh);
                int themeColor = ThemeUtils.getThemeColor(context);
                int themeAccentColor = ThemeUtils.getThemeAccentColor(context);
                TintUtils.tintButton(primaryRadio, themeColor, false);
                TintUtils.tintButton(secondaryRadio, themeColor, false);
                ViewUtils.applyBackground(recyclerView, context.getResources().getColor(R.color.bt));
                TextView textView = (TextView) this.shareDialog.findViewById(R.id.xm);
                textView.setTextColor(TextColors.getTextColor(context, ColorUtils.getContrastColor(themeAccentColor)));
                textView.setBackgroundColor(themeAccentColor);
                // The grid starts on APK targets when there are any, else on text targets,
                // matching the radio checked below.
                List<ResolveInfo> initialTargets = apkTargets == null ? textTargets : apkTargets;
                // The listener receives primaryRadio, whose checked state at click time selects
                // APK or text sending, plus the text intent used for text targets.
                final ShareAdapter shareAdapter = new ShareAdapter(context, initialTargets, new ResolveClickListener(this, primaryRadio, textIntent, context, documentFile));
                if (apkTargets != null) {
                    primaryRadio.setChecked(true);
                } else {
                    secondaryRadio.setChecked(true);
                    this.shareDialog.findViewById(R.id.wk).setVisibility(View.GONE);
                }
                // Styles are applied here by hand because setChecked ran before the change
                // listeners were attached, so no callback styled them.
                updateRadioStyles(primaryRadio, secondaryRadio);
                primaryRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> onPrimaryChecked(primaryRadio, secondaryRadio, shareAdapter, apkTargets, textTargets, compoundButton, isChecked));
                secondaryRadio.setOnCheckedChangeListener((compoundButton, isChecked) -> onSecondaryChecked(primaryRadio, secondaryRadio, shareAdapter, textTargets, apkTargets, compoundButton, isChecked));
                // Targets are laid out in a three-column grid.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.setAdapter(shareAdapter);
                this.shareDialog.show();
                AnalyticsEvents.logShareDialog("displayed", true, "");
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
    }

    private void reshowShareDialog(boolean exported) {
        try {
            // Runs from the posted runnable after the export, closing the progress dialog before
            // the share dialog replaces it.
            dismissProgress();
            showShareDialog(exported);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    private Context getContext() {
        return this.contextRef.get();
    }

    // Moves well-known apps to the front, drops this app itself and sorts the rest by label
    private void prioritizeApps(List<ResolveInfo> resolveInfoList, Context context, boolean forText) {
        // Example with input [Beta, p1, Alpha, own], where p1 is preferred and own is this app's
        // excluded package: p1 moves to a side list, own is dropped, the rest sorts to [Alpha,
        // Beta], and prepending gives [p1, Alpha, Beta].
        if (!AppUtils.isEmpty(resolveInfoList)) {
            String[] preferredPackages = forText ? new String[]{"com.twitter.android", "com.whatsapp", "com.facebook.orca", "com.facebook.katana", "com.facebook.lite", "com.viber.voip", "org.telegram.messenger", "com.tencent.mm", "com.skype.raider", "com.bsb.hike", "jp.naver.line.android", "com.imo.android.imoim", "com.tencent.mobileqqi", "com.vkontakte.android", "com.perm.kate_new_6"} : new String[]{"com.sand.airdroid", "com.majedev.superbeam", "com.pushbullet.android", "com.pushbullet.android.portal", "cn.xender", "com.bittorrent.sync", "com.wetransfer.app.live", "com.lenovo.anyshare.gps", "com.bsb.hike", "com.google.android.gm", "com.google.android.apps.inbox"};
            String[] excludedPackages = {"com.dalmera.rubbit", "com.dalmera.rubbit.debug"};
            Iterator<ResolveInfo> it = resolveInfoList.iterator();
            // Preferred entries keep the order they had in the query result, not the order of the
            // preferred array, and are not sorted.
            List prioritized = new ArrayList();
            while (it.hasNext()) {
                ResolveInfo next = it.next();
                int length = preferredPackages.length;
                for (int i = 0; i < length; i++) {
                    // Entries with no activityInfo or an empty package name never match, so they
                    // stay in the sorted remainder.
                    if (next.activityInfo != null && !AppUtils.StringUtils.isEmpty(next.activityInfo.packageName) && next.activityInfo.packageName.equals(preferredPackages[i])) {
                        it.remove();
                        prioritized.add(next);
                        break;
                    }
                }
                for (String excluded : excludedPackages) {
                    if (next.activityInfo != null && !AppUtils.StringUtils.isEmpty(next.activityInfo.packageName) && next.activityInfo.packageName.equals(excluded)) {
                        it.remove();
                        break;
                    }
                }
            }
            // Sorts by display label through PackageManager, over only the entries left after
            // removal.
            Collections.sort(resolveInfoList, new ResolveInfo.DisplayNameComparator(context.getPackageManager()));
            if (!prioritized.isEmpty()) {
                resolveInfoList.addAll(0, prioritized);
            }
        }
    }

    public void share() {
        Context context = getContext();
        if (context != null) {
            // An existing export is shared at once; otherwise the copy runs first and the dialog
            // appears when it posts back.
            if (hasShareApk(context)) {
                showShareDialog(true);
            } else {
                exportApk();
            }
        }
    }
}
