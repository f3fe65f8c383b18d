package app.lifecycle2;

import api.account.AccountPrefs;
import api.account.AccountSettings;
import app.web4.WebHost;

/**
 * Shows the account settings when a user is signed in, and the sign-in intro otherwise. The
 * choice is made again each time the screen resumes, so a sign-in or sign-out made elsewhere is
 * picked up.
 */
public class NetworkStatusPresenter implements LifecycleListener {
    private WebHost host;

    @Override
    public void bind(WebHost host) {
        this.host = host;
        showCurrentState();
    }

    @Override
    public void unbind(WebHost host) {
        this.host = null;
    }

    @Override
    public void onResume() {
        showCurrentState();
    }

    @Override
    public void onPause() {
    }

    private void showCurrentState() {
        if (host == null || host.getContext() == null) {
            return;
        }
        AccountSettings settings = AccountPrefs.loadSettingsOrDefault(host.getContext(), false);
        if (settings != null && settings.hasUser()) {
            host.reload();
        } else {
            host.onLoadStart();
        }
    }
}
