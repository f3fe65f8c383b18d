/*
 * Opens a download dialog from an incoming intent, either the general-download deep-link action
 * with a url extra or any other intent carrying a data URI and optional extras, and closes when
 * the dialog reports a record added or removed. If app config is not loaded yet, the intent is
 * passed on to the init loader, and an intent replayed from recents opens the main screen instead.
 * The pending intent is held in currentIntent, set in onCreate or onNewIntent and consumed in
 * onResume.
 */
package com.dalmera.rubbit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.util2.AppUtils.StringUtils;

import app.clip.CrashReporter;

import app.analytics.ScreenTracker;

import app.tasks.ui.DownloadDialog;

import app.main.contract.ObjectListener;

public class ActivityGeneralDownload extends BaseActivity implements ObjectListener {

    /**
     * Cleared to null once handled or handed off, so a later onResume does not show the dialog
     * again.
     */
    private Intent currentIntent;
    private DownloadDialog downloadStarter;

    @Override
    protected boolean usesDarkTheme() {
        return true;
    }

    @Override
    public void onWindowInsetsChanged() {
        // NO-OP
    }

    /**
     * RESULT_OK tells the caller a record was added; the isFinishing check avoids calling finish
     * twice.
     */
    @Override
    public void onAdded(Object record) {
        setResult(RESULT_OK);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRemoved(Object record) {
        setResult(RESULT_CANCELED);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    private void launchInitLoader() {
        Intent intent = new Intent(currentIntent);
        intent.setClass(this, ActivityInitLoader.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        currentIntent = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        downloadStarter = new DownloadDialog();
        currentIntent = getIntent();
        if (AppConfig.getInstance() == null) {
            launchInitLoader();
        } else {
            int flags = getIntent().getFlags();
            // An intent relaunched from the recents list is not replayed; the main screen opens
            // and currentIntent is dropped.
            if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                currentIntent = null;
                Intent main = new Intent(this, ActivityMain.class);
                main.setFlags(
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(main);
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces any pending intent; onResume, which follows, handles it.
        currentIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleCurrentIntent();
        ScreenTracker.trackScreen("Activity General Download", this);
    }

    private boolean handleDownloadIntent(Intent intent) {
        String action = intent.getAction();
        if (!"rubbit.deep_link.action.start_download_general".equals(action)) {
            return false;
        }

        String url = intent.getStringExtra("url");

        // Returning false here, as for an empty or non-web url, does not drop the intent:
        // handleCurrentIntent then treats it as a generic intent and uses its data URI.
        if (StringUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            return false;
        }

        downloadStarter.showDialog(
                Uri.parse(url),
                intent.getStringExtra("title"),
                intent.getStringExtra("extension"),
                intent.getStringExtra("thumbnail"),
                this,
                this);
        return true;
    }

    private void handleCurrentIntent() {
        try {

            if (isFinishing()) {
                return;
            }
            // Any intent not handled as the deep-link action goes to the dialog with its data URI
            // and whichever of the three extras are present; missing ones pass null.
            if (currentIntent != null && !handleDownloadIntent(currentIntent)) {

                Uri downloadLocation = currentIntent.getData();

                String thumbUrl = currentIntent.hasExtra("extra_thumb_url")
                        ? currentIntent.getStringExtra("extra_thumb_url")
                        : null;

                String fileName = currentIntent.hasExtra("extra_custom_title")
                        ? currentIntent.getStringExtra("extra_custom_title")
                        : null;

                String extension = currentIntent.hasExtra("extra_custom_extension")
                        ? currentIntent.getStringExtra("extra_custom_extension")
                        : null;

                downloadStarter.showDialog(
                        downloadLocation, fileName, extension, thumbUrl, this, this);
            }

            currentIntent = null;

        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }
}
