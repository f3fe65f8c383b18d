package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A settings row drawn by the app itself. Its key is the id of the preference it stands for,
 * which is the view's id.
 */
public class CustomPreferenceView extends FrameLayout {

    public CustomPreferenceView(Context context) {
        super(context);
    }

    public CustomPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getKey() {
        return getId();
    }

    /**
     * Told when a row is picked, and when a row's value moves.
     */
    public interface Listener {
        void onCustomItemSelected(CustomPreferenceView item);

        void onCustomValueChanged(CustomPreferenceView item, int progress);
    }
}
