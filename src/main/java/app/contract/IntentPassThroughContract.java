/*
 * Passes the caller's Intent through unchanged as the launch Intent and wraps whatever result code
 * and data come back into an ActivityResult without inspecting them.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;
import app.result2.ActivityResult;

public final class IntentPassThroughContract extends ActivityResultContract<Intent, ActivityResult> {
    /**
     * No copy is made, so changes to the input after this call affect the same object that is
     * returned.
     */
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
