/*
 * Abstract action holding two fixed ints, order and index, that subclasses apply to a
 * SupportDatabase.
 */
package app.ui3;

import app.sqlite.SupportDatabase;

public abstract class ItemAction {
    public final int order;
    public final int index;

    public ItemAction(int order, int index) {
        this.order = order;
        this.index = index;
    }

    public abstract void apply(SupportDatabase db);
}
