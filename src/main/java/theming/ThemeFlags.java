package theming;

/**
 * Theme switches read by the list screens.
 */
public class ThemeFlags {

    /**
     * When set, lists are drawn on the alternate (shaded) background instead of the screen's own.
     */
    public static boolean alternateBackground;
}
