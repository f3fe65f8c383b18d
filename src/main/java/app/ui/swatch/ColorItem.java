/*
 * Holds a swatch's name, fill color and border color as given to the constructor; only the two
 * colors have getters.
 */
package app.ui.swatch;

public class ColorItem {

    private String name;
    private int color, borderColor;

    public ColorItem(final String name, final int color, final int borderColor) {
        this.name = name;
        this.color = color;
        this.borderColor = borderColor;
    }

    public int getBorderColor() {
        return borderColor;
    }


    public int getColor() {
        return color;
    }
}
