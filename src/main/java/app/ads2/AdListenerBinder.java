/*
 * Binder interface that takes a listener object for click events.
 */
package app.ads2;

import android.os.IInterface;

public interface AdListenerBinder extends IInterface {
    void setListener(ClickEvent err);
}
