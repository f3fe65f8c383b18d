// Stand-in for the ad SDK's ad shield program refresh task: runs one
// refresh at a time, flagging it on the provider while it runs.
package com.google.android.gms.internal.ads;

final class k implements Runnable {
    private final oOOO000o owner;

    k(oOOO000o owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.OooOOoo) {
            if (owner.OooOo00) {
                return;
            }
            owner.OooOo00 = true;
        }
        try {
            owner.OooOOOo();
        } finally {
            synchronized (owner.OooOOoo) {
                owner.OooOo00 = false;
            }
        }
    }
}
