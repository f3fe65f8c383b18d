/*
 * Holds twelve int identifiers, dimen01 to dimen12, assigned once in a static initializer.
 */
package app.res;

public final class DimenIds {

    public static final int dimen01, dimen02, dimen03, dimen04, dimen05, dimen06, dimen07, dimen08, dimen09, dimen10, dimen11, dimen12;

    static {
        dimen01 = 2131165555;
        // dimen02 is smaller than dimen01, so the numbered suffix gives no ordering of the values.
        dimen02 = 2131165195;
        dimen03 = 2131165196;
        dimen04 = 2131165208;
        dimen05 = 2131165209;
        dimen06 = 2131165228;
        dimen07 = 2131165227;
        dimen08 = 2131165240;
        dimen09 = 2131165241;
        dimen10 = 2131165556;
        dimen11 = 2131165558;
        dimen12 = 2131165559;
    }
}
