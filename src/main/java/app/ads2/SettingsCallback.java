/*
 * One-method callback that applies a consent boolean with a Context and may throw
 * ConsentException.
 */
package app.ads2;

import android.content.Context;

public interface SettingsCallback {
    void apply(boolean consentValue, Context context) throws ConsentException;
}
