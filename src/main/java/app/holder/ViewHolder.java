package app.holder;

import android.view.View;

/**
 * Holds one view of an ad's creative, such as its image, for the renderer to place.
 */
public class ViewHolder {
    private final View view;

    public ViewHolder(View view) {
        this.view= view;
    }

    public View getView() {
        return view;
    }
}
