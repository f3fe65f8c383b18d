/*
 * Wraps an uploader state together with a kind value that starts at 0 and that no code here
 * changes.
 */
package app.message;

import app.model.UploaderState;

public class TypedItem{
    private UploaderState item;
    private int kind = 0;
    public TypedItem(UploaderState item) {
        this.item = item;
    }

    public UploaderState getItem() {
        return item;
    }

    public int getKind() {
        return kind;
    }
}
