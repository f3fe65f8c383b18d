/*
 * Wraps one list row that is a HeaderInfo, a Comment or a NamedCode draft, with an int type
 * telling which field is set. Each constructor sets exactly one of those fields and its type. Two
 * rows are equal when their types match and their wrapped objects are equal.
 */
package app.extractor.model;

import app.comments.model.Comment;

import app.message.NamedCode;

public class ListEntry {

    private HeaderInfo info;
    private Comment comment;

    private NamedCode draft;

    // 1, 2: header info (top, inline); 3, 4: comment (listed, top); 5: draft
    private int type;

    public ListEntry(HeaderInfo info, boolean top) {
        this.info = info;
        this.type = top ? 1 : 2;
    }

    /**
     * editable true gives type 4, which ArrayEntryList treats as a top comment, and false gives a
     * listed comment.
     */
    public ListEntry(Comment comment, boolean editable) {
        this.comment = comment;
        this.type = editable ? 4 : 3;
    }

    public ListEntry(NamedCode draft) {
        this.draft = draft;
        this.type = 5;
    }

    public HeaderInfo getInfo() {
        return info;
    }

    public Comment getComment() {
        return comment;
    }

    public NamedCode getDraft() {
        return draft;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListEntry) {
            ListEntry item = (ListEntry) obj;
            // When the types differ or obj is not a ListEntry, control falls through to
            // Object.equals, which is identity.
            if (item.getType() == getType()) {
                switch (item.getType()) {
                    case 1:
                    case 2:
                        return info.equals(item.getInfo());
                    case 3:
                    case 4:
                        return comment.equals(item.getComment());
                    case 5:
                        return draft.equals(item.getDraft());

                }
            }
        }
        return super.equals(obj);
    }

}
