/*
 * List row that wraps one of three subtitle models, or an ad or NamedCode through the ListItem
 * constructors. Each model constructor sets the inherited type code: 1 for SubtitleOption, 2 for
 * SourceWrapper, 3 for SubtitleOptions. The other two model getters then return null. release has
 * nothing to free.
 */
package app.source;

import ad.container.AdView;
import app.message.NamedCode;
import app.subtitle.model.SourceWrapper;
import app.subtitle.model.SubtitleOption;
import app.subtitle.model.SubtitleOptions;
import app.ui.adapter.ListItem;

public class SubtitleListItem extends ListItem {
    private SubtitleOption subtitleOption;
    private SubtitleOptions subtitleOptions;
    private SourceWrapper sourceWrapper;

    @Override
    public void release() {
    }

    public SubtitleListItem(AdView adView) {
        super(adView);
    }

    public SubtitleListItem(NamedCode namedCode) {
        super(namedCode);
    }

    public SubtitleListItem(SourceWrapper sourceWrapper) {
        this.sourceWrapper = sourceWrapper;
        this.type=2;
    }

    public SubtitleListItem(SubtitleOption subtitleOption) {
        this.subtitleOption = subtitleOption;
        this.type=1;
    }

    public SubtitleListItem(SubtitleOptions subtitleOptions) {
        this.subtitleOptions = subtitleOptions;
        this.type=3;
    }

    public SourceWrapper getSourceWrapper() {
        return this.sourceWrapper;
    }

    public SubtitleOption getSubtitleOption() {
        return this.subtitleOption;
    }

    public SubtitleOptions getSubtitleOptions() {
        return this.subtitleOptions;
    }
}
