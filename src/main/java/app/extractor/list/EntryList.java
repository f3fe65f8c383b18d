/*
 * Declares an ordered list of ListEntry rows that reports changes to an attached ItemHost:
 * attaching and detaching the host, inserting header, comment and draft rows, removing rows by
 * kind or equality, and reading rows by index or comment id.
 */
package app.extractor.list;

import java.util.List;

import app.comments.model.Comment;

import app.extractor.model.HeaderInfo;
import app.extractor.model.ListEntry;

import app.ui.span.ItemHost;

public interface EntryList {

    void setListener(ItemHost listener);

    void insertComment(HeaderInfo item);

    void clearListener();

    void clear();

    void removeTopItems();

    void removeItem(ListEntry item);

    void insertTopComment(Comment comment);

    Comment findComment(String commentId);

    int countItems(boolean pending);

    void removePending();

    void removeFinal();

    void insertTop(HeaderInfo item);

    void addAll(List<Comment> list);

    void replaceItem(ListEntry item);

    void removeDrafts();

    int size();

    ListEntry getItem(int index);

    void addDraft();
}
