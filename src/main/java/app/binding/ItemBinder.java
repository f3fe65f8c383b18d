/*
 * Holds one Media item and hands it to a presenter: setting a non-null callback at once pushes the
 * stored media through notifyItem.
 */
package app.binding;

import app.media3.Media;

import app.presenter.ItemPresenter;

public class ItemBinder implements CallbackBindable {
    private ItemPresenter callback;
    private Media source;

    public ItemBinder(Media source) {
        this.source = source;
    }

    @Override
    public void setCallback(ItemPresenter callback) {
        this.callback = callback;
        if (callback != null) {
            callback.notifyItem(this.source);
        }
    }
}
