/*
 * Binder callback that receives app events, each made of a reward item and two strings.
 */
package app.ads2;

import android.os.IInterface;

public interface AdEventListener3 extends IInterface {
    void onAppEvent(RewardItem namedEntry, String str, String str2);
}
