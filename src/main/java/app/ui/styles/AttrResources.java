/*
 * Holds ten integer attribute constants as compile-time finals; other code refers to them by name,
 * and nothing in this class computes or checks them.
 */
package app.ui.styles;

public final class AttrResources {
    public final static int attrPrimary = 2130968709;
    public final static int attrSecondary = 2130968841;
    public final static int attrTertiary = 2130968873;
    public final static int attrQuaternary = 2130968898;
    public final static int attrQuinary = 2130969224;
    public final static int attrSenary = 2130969234;
    public final static int attrSeptenary = 2130969235;
    public final static int attrOctonary = 2130969273;
    public final static int attrNonary = 2130969337;
    public final static int attrDenary = 2130969338;
}
