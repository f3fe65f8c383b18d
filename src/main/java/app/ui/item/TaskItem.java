/*
 * A list row holding one of four payloads: an ad view or named code goes to the base row, while a
 * subtitle group sets type 2 and a subtitle option sets type 3.
 */
package app.ui.item;

import ad.container.AdView;

import app.message.NamedCode;

import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;

import app.ui.adapter.ListItem;

public class TaskItem extends ListItem {


    private app.subtitle.model.SubtitleOption extractInfo;

    private  SubtitleGroup task;


    public TaskItem(AdView data) {
        super(data);
    }

    public TaskItem(NamedCode namedCode) {
        super(namedCode);
    }

    public TaskItem(SubtitleGroup task) {
        this.task = task;
        type = 2;
    }

    public TaskItem(SubtitleOption subtitleOption) {
        this.extractInfo = subtitleOption;
        type = 3;
    }



    /**
     * Release reaches the held subtitle group only when the row reports type 2, the type set by
     * the group constructor.
     */
    @Override
    public void release() {
        if (getType() != 2) {
            return;
        }
        this.task.release();
    }

    public SubtitleOption getExtractInfo() {
        return extractInfo;
    }

    public SubtitleGroup getTask() {
        return task;
    }
}
