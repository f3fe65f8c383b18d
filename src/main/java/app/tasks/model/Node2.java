/*
 * Wraps one of several payloads as a list entry and records its type code so adapters can tell
 * entries apart. Each constructor sets only its own payload field and the matching type code. The
 * ad and named-code constructors leave the type to ListItem. Callers should check getType() before
 * using a getter, because the getters for other payloads return null.
 */
package app.tasks.model;

import java.util.List;

import ad.container.AdView;
import app.media3.MediaBundle;
import app.media3.UploaderMenu;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.search.SearchSuggestion;
import app.ui.adapter.ListItem;

public class Node2 extends ListItem {
    private MediaBundle header;
    private Summary summary;
    private EmptyItem marker;
    private TaskSettings task;
    private ChannelSettings filter;
    private List<SearchSuggestion> children;
    private UploaderMenu footer;

    /**
     * Type codes set here: 6 suggestions, 2 header, 3 footer, 4 channel filter, 1 task, 7 summary,
     * 8 marker.
     */
    public Node2(List<SearchSuggestion> children) {
        this.children = children;
        type = 6;
    }

    public Node2(AdView ad) {
        super(ad);
    }

    public Node2(MediaBundle header) {
        this.header = header;
        type = 2;
    }

    public Node2(UploaderMenu footer) {
        this.footer = footer;
        type = 3;
    }

    public Node2(NamedCode code) {
        super(code);
    }

    public Node2(ChannelSettings filter) {
        this.filter = filter;
        type = 4;
    }

    public Node2(TaskSettings task) {
        this.task = task;
        type = 1;
    }

    public Node2(Summary summary) {
        this.summary = summary;
        type = 7;
    }

    public Node2(EmptyItem marker) {
        this.marker = marker;
        type = 8;
    }

    public List<SearchSuggestion> getChildren() {
        return children;
    }

    /**
     * Only task entries (type 1) hold callbacks; every other type returns at once, so task is
     * never dereferenced while it is null.
     */
    @Override
    public void release(){
        if(getType() != 1)
            return;
        task.clearCallbacks();
    }

    public Summary getSummary() {
        return summary;
    }

    public TaskSettings getTask() {
        return task;
    }

    public MediaBundle getHeader() {
        return header;
    }

    public ChannelSettings getFilter() {
        return filter;
    }

    public UploaderMenu getFooter() {
        return footer;
    }
}
