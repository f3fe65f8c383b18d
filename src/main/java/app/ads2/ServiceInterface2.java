/*
 * Binder interface type that extends IInterface and declares no members of its own.
 */
package app.ads2;

import android.os.IInterface;

public interface ServiceInterface2 extends IInterface {
}
