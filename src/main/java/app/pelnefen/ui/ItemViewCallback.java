/*
 * Lets the presenter request age confirmation, detach the view and reach its ItemHost.
 */
package app.pelnefen.ui;

import android.widget.CheckBox;

import app.ui.span.ItemHost;

public interface ItemViewCallback {
    void onAgeRequired(CheckBox check);
    void onDetach();

    ItemHost getAdapter();
}
