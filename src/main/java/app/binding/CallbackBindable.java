/*
 * Contract for objects that accept an ItemPresenter to report their item to.
 */
package app.binding;

import app.presenter.ItemPresenter;

public interface CallbackBindable {
    void setCallback(ItemPresenter callback);
}
