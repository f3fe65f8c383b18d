/*
 * Has an apply method that takes a Context and does nothing.
 */
package ui.warnings;

import android.content.Context;

public class ContextStub {
    public void apply(final Context context) {
    }
}
