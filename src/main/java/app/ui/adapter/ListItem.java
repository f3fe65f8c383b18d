/*
 * Base row type: a row is either a data row holding an AdView (ITEM) or a placeholder holding a
 * NamedCode (LOADING). The no-argument constructor leaves type at 0, so it matches neither.
 * Subclasses define release.
 */
package app.ui.adapter;

import ad.container.AdView;

import app.message.NamedCode;

public abstract class ListItem {
    public static final int ITEM = 999;
    public static final int LOADING = 998;
    protected AdView data;
    protected NamedCode loadingInfo;
    protected int type;

    public ListItem() {
    }

    public ListItem(AdView data) {
        this.data = data;
        type = ITEM;
    }

    public ListItem(NamedCode loadingInfo) {
        this.loadingInfo = loadingInfo;
        type = LOADING;
    }

    public AdView getData() {
        return data;
    }

    public abstract void release();

    public NamedCode getLoadingInfo() {
        return loadingInfo;
    }

    public int getType() {
        return type;
    }
}
