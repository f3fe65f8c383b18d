/*
 * A list item whose payload depends on which constructor was used. Each constructor stores one
 * object and sets the inherited type code: 10 for a key, 5 for a MediaBundle, 6 for an
 * UploaderMenu, 4, 1 or 2 for ChannelSettings, 3 for an ItemList, 8 for a ResultHolder and 9 for
 * an UploadTaskInfo. The AdView and NamedCode constructors leave the type to ListItem. release
 * removes the listener from an ItemList payload.
 */
package model2;

import ad.container.AdView;

import app.media3.MediaBundle;
import app.media3.UploaderMenu;

import app.message.ChannelSettings;
import app.message.NamedCode;

import app.ui.adapter.ListItem;

import ui.list.base.ItemList;

public class TaskArgument extends ListItem {
    private String key;
    private MediaBundle channel;
    private UploaderMenu taskSpec;
    // 第一个过滤参数，
    private ChannelSettings primaryFilter;
    // 第二个过滤参数，
    private ChannelSettings secondaryFilter;
    // 第三个过滤参数
    private ChannelSettings tertiaryFilter;
    private ItemList bundleRef;
    private ResultHolder tabRef;
    private UploadTaskInfo infoRef;

    public TaskArgument(String key) {
        this.key = key;
        this.type = 10;
    }

    public TaskArgument(AdView header) {
        super(header);
    }


    public TaskArgument(MediaBundle bundle) {
        channel = bundle;
        type = 5;
    }

    public TaskArgument(UploaderMenu spec) {
        taskSpec = spec;
        type = 6;
    }

    public TaskArgument(NamedCode result) {
        super(result);
    }

    public TaskArgument(ChannelSettings primaryFilter) {
        this.primaryFilter = primaryFilter;
        this.type = 4;
    }

    /**
     * Example: secondary true stores the settings as secondaryFilter with type 1; false stores
     * them as tertiaryFilter with type 2.
     */
    public TaskArgument(ChannelSettings ChannelSettings, boolean secondary) {
        int i = 1;
        if (secondary) {
            secondaryFilter = ChannelSettings;
        } else {
            this.tertiaryFilter = ChannelSettings;
            i = 2;
        }
        type = i;
    }

    public TaskArgument(ItemList bundleRef) {
        this.bundleRef = bundleRef;
        this.type = 3;
    }

    public TaskArgument(ResultHolder tabRef) {
        this.tabRef = tabRef;
        this.type = 8;
    }

    public TaskArgument(UploadTaskInfo infoRef) {
        this.infoRef = infoRef;
        this.type = 9;
    }

    public MediaBundle getChannel() {
        return channel;
    }

    @Override
    public void release() {
        // Only type 3 items hold an ItemList whose listener is cleared; other types release
        // nothing here.
        if (getType() == 3) {
            getBundleRef().setListener(null);
        }
    }

    public ChannelSettings getPrimaryFilter() {
        return tertiaryFilter;
    }

    public ResultHolder getTabRef() {
        return tabRef;
    }

    public ChannelSettings getSecondaryFilter() {
        return secondaryFilter;
    }

    public ChannelSettings getTertiaryFilter() {
        return primaryFilter;
    }

    public String getKey() {
        return key;
    }

    public ItemList getBundleRef() {
        return bundleRef;
    }

    public UploaderMenu getTaskSpec() {
        return taskSpec;
    }

    public UploadTaskInfo getInfoRef() {
        return infoRef;
    }
}
