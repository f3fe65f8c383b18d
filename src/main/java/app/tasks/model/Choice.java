/*
 * Holds either a text or an applied filter; kind tells which one: 1 for text, 2 for filter, and
 * the other field stays null.
 */
package app.tasks.model;

import app.filter.model.AppliedFilter;

public class Choice {
    private int kind;
    private AppliedFilter item;
    private String text;

    public Choice(String text) {
        this.text = text;
        kind = 1;
    }

    public Choice(AppliedFilter filter) {
        item = filter;
        kind = 2;
    }

    public AppliedFilter getItem() {
        return item;
    }

    public String getText() {
        return text;
    }

    public int getKind(){
        return kind;
    }
}
