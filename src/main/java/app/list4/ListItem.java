/*
 * Wraps either an Option or a text string as one list row and derives the state that ItemListImpl
 * reports as the item type.
 */
package app.list4;

import app.list.option.Option;

public class ListItem {

    public static final int ITEM_STATE_NORMAL = 1;

    public static final int ITEM_STATE_ERROR = 0;

    public static final int ITEM_STATE_REFRESH = 3;

    private int state;

    private Option option;

    private String text;

    public ListItem(Option option) {
        this.option = option;
        // A rank of 0 or -99 gives the error state and any other rank gives normal. For example,
        // an Option built from only id and name has rank 0, so it starts as error.
        this.state = option.getRank() == 0 || option.getRank() == -99 ? ITEM_STATE_ERROR : ITEM_STATE_NORMAL;
    }

    public ListItem(String text) {
        this.text = text;
        this.state = ITEM_STATE_REFRESH;
    }

    public Option getOption() {
        return this.option;
    }

    public String getText() {
        return this.text;
    }

    public int getState() {
        return this.state;
    }
}
