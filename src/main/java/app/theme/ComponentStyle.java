/*
 * Holds one shared set of style values as public mutable fields with neutral defaults of false,
 * zero or null. getInstance always creates it on demand, while getOrCreate(false) only returns an
 * instance that already exists.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.resources.AlignSide;

public class ComponentStyle {
    private static ComponentStyle instance;

    public static ComponentStyle getInstance() {
        return getOrCreate(true);
    }

    /**
     * With doCreate false this returns null until some caller has created the instance.
     */
    public static ComponentStyle getOrCreate(boolean doCreate) {
        if(instance == null && doCreate) {
            instance = new ComponentStyle();
        }

        return instance;
    }

    public boolean enabled = false;
    public int width = 0;
    public int height = 0;
    public ColorStateList strokeColor = null;
    public ColorStateList fillColor = null;
    public ColorStateList rippleColor = null;
    public int strokeWidth = 0;
    public int cornerRadius = 0;
    public Drawable background = null;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public ColorStateList iconTint = null;
    public int iconSize = 0;
    public int marginStart = 0;
    public int marginEnd = 0;

    public int minWidth = 0;
    public int minHeight = 0;

    /**
     * Edge alignments default to START, except endEdge, which defaults to END.
     */
    public AlignSide startEdge = AlignSide.START;
    public AlignSide topEdge = AlignSide.START;
    public AlignSide endEdge = AlignSide.END;
    public AlignSide bottomEdge = AlignSide.START;
    public AlignSide centerEdge = AlignSide.START;
}
