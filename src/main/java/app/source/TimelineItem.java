/*
 * List row that wraps one of five models, or an ad or NamedCode through the ListItem constructors.
 * Each model constructor sets the inherited type code: PlayerState 1, SubtitleGroup 3, Flag 4,
 * SubtitleOption 5, ChannelSettings 6. Each getter returns its own field, which stays null unless
 * its matching constructor was used.
 */
package app.source;

import ad.container.AdView;
import app.message.ChannelSettings;
import app.message.NamedCode;
import app.subtitle.model.Flag;
import app.subtitle.model.PlayerState;
import app.subtitle.model.SubtitleGroup;
import app.subtitle.model.SubtitleOption;
import app.ui.adapter.ListItem;

public class TimelineItem extends ListItem {
    private ChannelSettings musicSource;
    private SubtitleGroup scanSource;
    private SubtitleOption syncSource;
    private PlayerState cacheSource;
    private Flag downloadSource;

    /**
     * Only a type-3 row holds a SubtitleGroup to release; every other type returns at once.
     */
    @Override
    public void release() {
        if (getType() != 3) {
            return;
        }
        this.scanSource.release();
    }

    public TimelineItem(AdView adView) {
        super(adView);
    }

    public TimelineItem(NamedCode namedCode) {
        super(namedCode);
    }

    public TimelineItem(ChannelSettings channelSettings) {
        this.musicSource = channelSettings;
        this.type=6;
    }

    public TimelineItem(SubtitleGroup subtitleGroup) {
        this.scanSource = subtitleGroup;
        this.type=3;
    }

    public TimelineItem(SubtitleOption subtitleOption) {
        this.syncSource = subtitleOption;
        this.type=5;
    }

    public TimelineItem(PlayerState state) {
        this.cacheSource = state;
        this.type=1;
    }

    public TimelineItem(Flag flag) {
        this.downloadSource = flag;
        this.type=4;
    }

    public ChannelSettings getMusicSource() {
        return this.musicSource;
    }

    public SubtitleGroup getScanSource2() {
        return this.scanSource;
    }

    /**
     * Returns the loadingInfo field inherited from ListItem as it is.
     */
    @Override
    public NamedCode getLoadingInfo() {
        return this.loadingInfo;
    }

    public SubtitleOption getSyncSource() {
        return this.syncSource;
    }

    public PlayerState getCacheSource() {
        return this.cacheSource;
    }

    public Flag getDownloadSource() {
        return this.downloadSource;
    }

}
