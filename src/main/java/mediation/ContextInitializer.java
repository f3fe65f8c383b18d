/*
 * Single callback that prepares an implementer using an Android Context.
 */
package mediation;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
