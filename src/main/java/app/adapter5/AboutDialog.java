/*
 * Shows an about dialog once after an app update, filled with the version name and one row per
 * string from a string array. showOnce first decides whether an update happened. It compares the
 * stored version code with the installed one. If no code is stored yet, it compares the package's
 * update time with its install time instead. On an update it records the download count, sends a
 * pulse, builds the dialog, fills it through fillInfo and stores the current code.
 */
package app.adapter5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.pulse.SendPulseTask;

import app.clip.CrashReporter;

import app.settings3.AppPreferences;

import app.resources.InputDialog;

import app.util2.AppUtils;
import theming.ThemeUtils;

public class AboutDialog {


    private void fillInfo(Context context, View view) {
        ((TextView) view.findViewById(R.id.xp)).setText(String.format("v %s", AppUtils.getVersionName(context)));
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout listView = view.findViewById(R.id.g7);
        // Each array string becomes one row. Rows are inflated without attaching and then added
        // explicitly, so they take the list's layout parameters.
        if (inflater != null) {
            for (String item : context.getResources().getStringArray(R.array.a)) {
                View root = inflater.inflate(R.layout.f_, listView, false);
                ((TextView)root.findViewById(R.id.a2d)).setText(item);
                listView.addView(root);
            }
            view.findViewById(R.id.m5).setBackgroundColor(ThemeUtils.getThemeColor(context));
        }
    }


    // Shows the dialog only when the app has been updated since the last recorded version.
    public boolean showOnce(Context context, InputDialog.DialogCallback callback) {
        boolean isUpdated = false;
        int lastVersionCode = AppPreferences.getLastInstalledVersionCode();
        // Zero means no version was stored yet. In that case an update is inferred from the last
        // update time being later than the install time, and the current code is stored whatever
        // the result.
        if (lastVersionCode == 0) {
            long lastUpdate = AppUtils.getLastUpdateTime(context, context.getPackageName());
            long installTime = AppUtils.getInstallTime(context, context.getPackageName());
            isUpdated = lastUpdate > installTime;
            try {
                AppPreferences.setLastInstalledVersionCode(AppUtils.getVersionCode(context));
            } catch (Exception e) {
               CrashReporter.reportError(e);
            }
        } else {
            try {
                // Example: stored 41 and installed 42 gives true. After the dialog, 42 is stored,
                // so the next call compares 42 < 42 and returns false.
                isUpdated = lastVersionCode < AppUtils.getVersionCode(context);
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
        }
        if (!isUpdated) {
            return false;
        }
        AppPreferences.setDownloadCountWhenUpdated(AppPreferences.getTotalDownloads());
        // Failures from the pulse task are swallowed so they cannot stop the dialog from showing.
        try {
            new SendPulseTask(context).executeAsync();
        } catch (Exception ignore) {
        }

        InputDialog dialog = new InputDialog.DialogBuilder(context)
                .setLayout(R.layout.bj, false)
                .setTitle(R.string.lh)
                .setPositiveText(R.string.ll)
                .setThemeAttr(R.attr.e_)
                .setCallback(callback)
                .build();
        fillInfo(context, dialog.getContentView());
        dialog.show();
        try {
            AppPreferences.setLastInstalledVersionCode(AppUtils.getVersionCode(context));
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return true;
    }

}
