/*
 * Broadcast receiver that sets checkEnabled on the given ScreenState: true on USER_PRESENT, when
 * the user unlocks, and false on SCREEN_OFF. Any other action leaves it unchanged.
 */
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    private final ScreenState device;
    ScreenStateReceiver(ScreenState screenState) {
        device = screenState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            device.checkEnabled = true;
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            device.checkEnabled = false;
        }
    }
}
