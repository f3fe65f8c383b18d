/*
 * Carries one loaded entry, made of a url, a name, an icon bitmap, a tint color and an optional
 * float array, checked once in the constructor.
 */
package app.extractor4;

import android.graphics.Bitmap;
import app.util2.AppUtils;


public class ExtractedItem {

    private int color;
    private String url;
    private String name;
    private Bitmap icon;
    private float[] values;

    public ExtractedItem(String url, String name, Bitmap icon, int color, float[] values) {
        this.url = url;
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.values = values;
        validate();
    }

    /**
     * Throws RuntimeException when url or name is empty per AppUtils.StringUtils.isEmpty or icon
     * is null; a null values array passes. ExtractorLoader catches this and drops the item.
     */
    private void validate() {
        // A values array with exactly one element is rejected as well
        if (AppUtils.StringUtils.isEmpty(url)
                || AppUtils.StringUtils.isEmpty(name)
                || icon == null
                || (values != null && values.length == 1)) {
            throw new RuntimeException("Invalid data");
        }
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public float[] getValues() {
        return values;
    }
}
