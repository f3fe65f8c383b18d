/*
 * Holds twelve int identifiers, string01 to string12, assigned once in a static initializer.
 */
package app.res;

public final class StringIds {

    public static final int string01, string02, string03, string04, string05, string06, string07, string08, string09, string10, string11, string12;

    static {
        // string01 is larger than string02 to string09, so the values are not sorted by name.
        string01 = 2131689493;
        string02 = 2131689479;
        string03 = 2131689486;
        string04 = 2131689487;
        string05 = 2131689488;
        string06 = 2131689490;
        string07 = 2131689489;
        string08 = 2131689491;
        string09 = 2131689492;
        string10 = 2131689494;
        string11 = 2131689495;
        string12 = 2131689499;
    }
}
