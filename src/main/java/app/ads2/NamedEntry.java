/*
 * Binder interface for an entry reporting a type string and integer amount.
 */
package app.ads2;

import android.os.IInterface;

public interface NamedEntry extends IInterface {

    String getType();

    int getAmount();
}
