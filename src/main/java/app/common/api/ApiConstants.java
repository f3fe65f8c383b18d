/*
 * Holds shared constants: a status with code 8 for a lost connection, plus a zero-length result
 * array.
 */
package app.common.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ApiConstants
{

    /**
     * Used by PendingResultRegistry.cancelAllForced to fail every tracked result.
     */
    public static final Status CONNECTION_LOST = new Status(8, "The connection to Google Play services was lost");
    private static final BasePendingResult<?> EMPTY_RESULTS[];

    static 
    {
        EMPTY_RESULTS = new BasePendingResult[0];
    }
}
