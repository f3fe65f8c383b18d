/*
 * Keeps an ordered in-memory list of ListEntry rows of several kinds (header info, comments,
 * drafts) and reports each change to an optional ItemHost by passing it the index touched.
 * Inserting a top header or top comment either replaces a row of the same kind at index 0 or first
 * removes old rows of that kind and then adds at 0. Removals by kind walk the whole list and
 * report each removed index. The host is attached with setListener and detached with
 * clearListener, and every mutator checks for a null host.
 */
package app.extractor.list;

import java.util.ArrayList;
import java.util.List;


import app.comments.model.Comment;

import app.extractor.model.HeaderInfo;
import app.extractor.model.ListEntry;

import app.message.NamedCode;

import app.ui.span.ItemHost;
import app.util2.AppUtils;

public class ArrayEntryList implements EntryList {

    /**
     * Backing list, created once and only emptied by clear; it is never reassigned here.
     */
    private List<ListEntry> items = new ArrayList<>();
    /**
     * Optional host told about changes by index; when null, changes are made without notice.
     */
    private ItemHost listener;

    @Override
    public void addDraft() {
        // Any earlier draft row (type 5) is dropped first, so after this call exactly one draft
        // sits at the end.
        removeFinal();
        items.add(new ListEntry(new NamedCode()));
        if (listener != null) {
            // The host gets the index of the appended row, e.g. 3 when the list grew from 3 to 4
            // rows.
            listener.removeItem(items.size() - 1);
        }
    }

    @Override
    public int size() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        // Attaching a host clears the host's items; this list keeps its own rows.
        if (this.listener != null) {
            this.listener.clearItems();
        }
    }

    @Override
    public void insertComment(HeaderInfo info) {
        // Goes right after the first top comment, or at 0 when there is none
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 4) {
                index = i + 1;
                break;
            }
        }
        // If the slot found already holds an inline header (type 2), it is replaced in place.
        // Otherwise every inline header is removed and the new one is inserted. Example: rows of
        // types [4,3] give index 1, which holds a comment, so the header is inserted at 1, giving
        // [4,2,3].
        if (index < items.size() && items.get(index).getType() == 2) {
            items.set(index, new ListEntry(info, false));
            if (listener != null) {
                listener.setItemState(index);
            }
        } else {
            removeDrafts();
            items.add(index, new ListEntry(info, false));
            if (listener != null) {
                listener.removeItem(index);
            }
        }
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public void clear() {
        items.clear();
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public void removeTopItems() {
        removeByType(1);
    }

    @Override
    public void removeItem(ListEntry item) {
        // Every row equal under ListEntry.equals is removed, not just the first; i-- revisits the
        // slot after the shift.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                items.remove(i);
                if (listener != null) {
                    // The host receives the index the removed row had.
                    listener.selectItem(i);
                }
                i--;
            }
        }
    }

    @Override
    public Comment findComment(String commentId) {
        for (int i = 0; i < items.size(); i++) {
            // Rows without a comment (headers, drafts) are skipped. The first id match wins, and
            // null is returned when none matches.
            if (items.get(i).getComment() != null && AppUtils.StringUtils.areEqual(items.get(i).getComment().getCommentId(), commentId)) {
                return items.get(i).getComment();
            }
        }
        return null;
    }

    @Override
    public int countItems(boolean edit) {
        int counter = 0;
        for (int i = 0; i < items.size(); i++) {
            // true counts type 4 rows and false counts type 3; other kinds are never counted.
            if (items.get(i).getType() == (edit ? 4 : 3)) {
                counter++;
            }
        }
        return counter;
    }

    @Override
    public void removePending() {
        removeByType(4);
    }

    @Override
    public void removeFinal() {
        removeByType(5);
    }

    @Override
    public void insertTop(HeaderInfo info) {
        // An existing top header at index 0 is replaced and reported as a state change. Otherwise
        // all top headers anywhere are removed before the new one goes to index 0.
        if (items.size() > 0 && items.get(0).getType() == 1) {
            items.set(0, new ListEntry(info, true));
            if (listener != null) {
                listener.setItemState(0);
            }
        } else {
            removeTopItems();
            items.add(0, new ListEntry(info, true));
            if (listener != null) {
                listener.removeItem(0);
            }
        }
    }

    @Override
    public void addAll(List<Comment> list) {
        for (int i = 0; i < list.size(); i++) {
            items.add(new ListEntry(list.get(i), false));
            if (listener != null) {
                listener.removeItem(items.size() - 1);
            }
        }
    }

    @Override
    public void replaceItem(ListEntry listEntry) {
        // Matching uses ListEntry.equals (same type and equal wrapped object), so the passed row
        // replaces every equal one, each reported by index; with no match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(listEntry)) {
                items.set(i, listEntry);
                if (listener != null) {
                    listener.setItemState(i);
                }
            }
        }
    }

    @Override
    public void removeDrafts() {
        removeByType(2);
    }

    public void removeByType(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                items.remove(i);
                if (listener != null) {
                    listener.selectItem(i);
                }
                // Steps back so the row shifted into slot i is checked too: with types [5,5,3] and
                // type 5, index 0 is removed twice and [3] remains.
                i--;
            }
        }
    }

    @Override
    public void insertTopComment(Comment comment) {
        // Same pattern as insertTop, but for top comments (type 4): replace at index 0, or else
        // remove every type 4 row and insert at 0.
        if (items.size() > 0 && items.get(0).getType() == 4) {
            items.set(0, new ListEntry(comment, true));
            if (listener != null) {
                listener.setItemState(0);
            }
        } else {
            removePending();
            items.add(0, new ListEntry(comment, true));
            if (listener != null) {
                listener.removeItem(0);
            }
        }
    }

    @Override
    public ListEntry getItem(int index) {
        // Indexes straight into the list, so an out-of-range index throws
        // IndexOutOfBoundsException.
        return items.get(index);
    }
}
