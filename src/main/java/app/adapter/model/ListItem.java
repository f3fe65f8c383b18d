/*
 * One list row: the int constructor sets any type, the String one a type 1 label, the HistoryItem
 * one a type 2 entry; unset fields stay null.
 */
package app.adapter.model;

import history.data.HistoryItem;

public class ListItem {
    private int type;
    private HistoryItem data;
    private String text;

    public ListItem(int type){
        this.type = type;
    }

    public ListItem(String text){
        this.type = 1;
        this.text = text;
    }

    public ListItem(HistoryItem data){
        this.type = 2;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public HistoryItem getData() {
        return data;
    }

    public int getType() {
        return type;
    }

}
