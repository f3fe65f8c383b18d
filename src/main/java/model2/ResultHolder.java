/*
 * Mutable holder pairing a ChannelInfo with a Channel; TaskArgument carries it as its type-8
 * payload.
 */
package model2;

import app.channel.ChannelInfo;
import app.media3.Channel;

public class ResultHolder {
    private ChannelInfo tab;
    private Channel dataSource;

    public ChannelInfo getTab() {
        return tab;
    }

    public Channel getDataSource() {
        return dataSource;
    }

    public void setTab(ChannelInfo tab) {
        this.tab = tab;
    }

    public void setDataSource(Channel dataSource) {
        this.dataSource = dataSource;
    }
}
