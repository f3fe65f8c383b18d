/*
 * Entry in the account list holding either channel settings (type 1), a list of service options
 * (type 2), or an ad or named code handled by the base class.
 */
package app.youtube.account;

import java.util.List;

import ad.container.AdView;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.service.option.ServiceOption;

public class ListItem extends app.ui.adapter.ListItem {
    private ChannelSettings video;
    private List<ServiceOption> children;

    /**
     * Only children is set here, so getVideo returns null for a featured entry.
     */
    public ListItem(List<ServiceOption> authors) {
        children = authors;
        // type 2: featured entry
        this.type = 2;
    }

    public ListItem(AdView ad) {
        super(ad);
    }

    public ListItem(NamedCode code) {
        super(code);
    }

    public ListItem(ChannelSettings item) {
        video = item;
        // type 1: channel entry
        this.type = 1;
    }

    @Override
    public void release() {

    }

    public List<ServiceOption> getChildren() {
        return children;
    }

    public ChannelSettings getVideo() {
        return video;
    }
}
