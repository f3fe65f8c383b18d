/*
 * Holds a single fixed integer constant with no logic of its own.
 */
package app.ui5;

public final class LayoutIds {
        public static final int layoutId = 2131492910;
    }
