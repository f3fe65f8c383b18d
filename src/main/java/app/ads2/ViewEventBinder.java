/*
 * Maps view visibility signals onto the session: showing fires the session's event bus, hiding
 * notifies its logger and then its config, and touches do nothing.
 */
package app.ads2;

import android.view.View;

import ads.search.ViewSignalListener;

final class ViewEventBinder implements ViewSignalListener {
    private final AbstractAdSession controller;

    ViewEventBinder(SessionContext sessionContext, AbstractAdSession session) {
        this.controller = session;
    }

    @Override
    public final void onViewTouched(View v) {
    }

    @Override
    public final void onHide() {
        controller.getLogger().notifyOnce();
        controller.getConfig().notifyEvent();
    }

    @Override
    public final void onShow() {
        controller.getEventBus().onEvent();
    }
}
