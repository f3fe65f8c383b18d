/*
 * Routes an incoming link through DeepLinkDispatch and then finishes in every branch. Links are
 * dispatched only when AppConfig is loaded or the link is the delete-user-information URI;
 * otherwise the link's data is handed to ActivityInitLoader.
 */
package com.dalmera.rubbit.activities.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.dalmera.rubbit.activities.ActivityMediaDetailHost;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.clip.CrashReporter;

import app.deeplink.DeepLinkModuleHolder;
import app.deeplink.DeepLinkRegistry;
import app.deeplink.DeepLinkDelegate;

@DeepLinkHandler(value = {DeepLinkModuleHolder.class})
public class ActivityDeepLink extends Activity {
    // Compares the whole data string, so any added path or query makes this false.
    private boolean isDeleteUserInfoLink() {
        Intent intent = getIntent();
        return intent != null && DeepLinkManager.URI_DELETE_USER_INFORMATION.equals(intent.getDataString());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean handled = false;
        if (AppConfig.getInstance() != null || isDeleteUserInfoLink()) {
            try {
                // An exception thrown during dispatch is reported and counted as unhandled.
                handled = new DeepLinkDelegate(new DeepLinkRegistry()).dispatchFrom(this).isSuccessful();
            } catch (Exception e) {
                CrashReporter.reportError(e);
            }
            // An unmatched link with data opens in ActivityMediaDetailHost, and with no data the
            // app starts from ActivityInitLoader.
            if (!handled) {
                if (getIntent().getData() != null) {
                    Intent mediaDetailIntent = new Intent(this, ActivityMediaDetailHost.class);
                    mediaDetailIntent.setAction(Intent.ACTION_VIEW);
                    mediaDetailIntent.setData(getIntent().getData());
                    startActivity(mediaDetailIntent);
                } else {
                    startActivity(new Intent(this, ActivityInitLoader.class));
                }
            }
        } else {
            Intent intent = new Intent(this, ActivityInitLoader.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(getIntent().getData());
            startActivity(intent);
        }
        // Finishing in every branch means this activity never stays on the back stack.
        finish();
    }
}
