/*
 * Schedules the main background worker, the update check and the pulse sender whenever a broadcast
 * reaches it; the intent and its action are not checked.
 */
package com.dalmera.rubbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.pulse.SendPulseWorker;
import com.dalmera.rubbit.services.RubbitWorker;
import com.dalmera.rubbit.update.UpdateCheckWorker;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RubbitWorker.schedule();
        UpdateCheckWorker.schedule();
        SendPulseWorker.schedulePulse();
    }
}
