/*
 * Binder interface describing a reward by its type string and integer amount.
 */
package app.ads2;

import android.os.IInterface;

public interface RewardItem extends IInterface {
    String getType();
    int getAmount();
}
