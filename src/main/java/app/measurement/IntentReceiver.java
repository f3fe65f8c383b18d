/*
 * One-method interface that receives an Intent together with its Context.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Context context, Intent intent);
}
