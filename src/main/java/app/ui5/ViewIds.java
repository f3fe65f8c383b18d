/*
 * Holds three fixed integer constants; nothing here computes or checks them.
 */
package app.ui5;

public final class ViewIds {


        public static final int firstId = 2131296489;

        public static final int secondId = 2131297269;

        public static final int thirdId = 2131297304;
    }
