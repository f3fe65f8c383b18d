// Stand-in for the ad SDK's ad shield program refresh task: runs one
// refresh at a time, flagging it on the provider while it runs.
package com.google.android.gms.internal.ads;

final class k implements Runnable {
    private final AdShieldSignalProvider owner;

    k(AdShieldSignalProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.refreshLock) {
            if (owner.refreshing) {
                return;
            }
            owner.refreshing = true;
        }
        try {
            owner.refreshConfig();
        } finally {
            synchronized (owner.refreshLock) {
                owner.refreshing = false;
            }
        }
    }
}
