/*
 * One feed row whose kind says which field is set: 0 holds a video task, 1 holds an int header
 * label in value, and 2 holds an AdView in section.
 */
package app.feed.model;

import app.download.task.RubbitTask;
import ad.container.AdView;

public class FeedItem {

    public int value;
    public RubbitTask video;
    public AdView section;

    public int kind;

    /**
     * The int argument becomes the header label in value, and kind is set to 1.
     */
    public FeedItem(int kind){
        this.value = kind;
        this.kind = 1;
    }

    public FeedItem(RubbitTask video) {
        this.video = video;
        this.kind = 0;
    }

    public FeedItem(AdView section) {
        this.section = section;
        this.kind = 2;
    }
}
