/*
 * Binder interface told of an unconfirmed click, identified by a string, or of its cancellation.
 */
package app.ads2;

import android.os.IInterface;

public abstract interface UnconfirmedClickListener
        extends IInterface {
    abstract void onUnconfirmedClick(String paramString);

    abstract void onUnconfirmedClickCancelled();
}
