/*
 * Owns a FrameLayout and a DefaultBrowserPresenter built on it, and exposes the layout as its
 * view. Ad, refresh, attach, tab position, count and lifecycle calls are all forwarded to that
 * presenter.
 */
package app.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import browser.presenter.BrowserPresenter;

import browser.presenter.DefaultBrowserPresenter;

import app.adapter5.CountProvider;

public class WebContainer implements CountProvider {
    private ViewGroup container;
    private BrowserPresenter presenter;


    public WebContainer(Context context, BrowserPresenter.PresenterListener listener) {
        container = new FrameLayout(context);
        presenter = new DefaultBrowserPresenter(container, listener);
    }

    public View getView() {
        return container;
    }

    public void tryShowAd() {
        presenter.tryShowAd();
    }

    public void onSwipeRefresh(boolean visible) {
        presenter.onSwipeRefresh(visible);
    }

    public boolean isAttached() {
        return presenter.isAttached();
    }

    public void setTabPosition(int position) {
        presenter.setTabPosition(position);
    }

    @Override
    public int getCount2() {
        return presenter.getCount2();
    }

    public void onDestroy() {
        // The null check makes repeated destroy calls harmless. Every other forwarding method,
        // onPause included, needs the presenter and must not run after this.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    public void onPause() {
        presenter.onPause();
    }
}
