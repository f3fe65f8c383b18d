/*
 * Binder-style callback, as an IInterface, through which a service can pass a text message and
 * signal completion.
 */
package app.ads2;

import android.os.IInterface;

public interface AdServiceCallback extends IInterface {
	void notifyMessage(String str);
	void notifyComplete();
}
