/*
 * Wraps one of three kinds of object and records which one in kind: 0 for settings, 1 for a media
 * bundle and 2 for an uploader menu. The two unused references stay null.
 */
package app.message;

import app.media3.MediaBundle;
import app.media3.UploaderMenu;

public class Ref {
    private int kind;
    private MediaBundle pageRef;
    private UploaderMenu dataRef;
    private ChannelSettings prefs;

    public Ref(MediaBundle pageRef) {
        this.pageRef = pageRef;
        kind = 1;
    }

    public Ref(UploaderMenu dataRef) {
        this.dataRef = dataRef;
        kind = 2;
    }

    public Ref(ChannelSettings prefs) {
        this.prefs = prefs;
        kind =0;
    }

    public int getKind() {
        return kind;
    }

    public MediaBundle getPageRef() {
        return pageRef;
    }

    public ChannelSettings getPrefs() {
        return prefs;
    }

    public UploaderMenu getDataRef() {
        return dataRef;
    }

    @Override
    public boolean equals(Object o) {
        // Refs of the same kind compare by an id reached through the held object: settings by
        // media id, bundle by media-list web id, menu by uploader web id. Non-Ref objects,
        // differing kinds and unmatched kinds fall through to Object identity.
        if(o instanceof Ref &&
                (((Ref) o).getKind() == getKind()))
            switch (((Ref)o).getKind())
            {
                case 0: return ((Ref)o).getPrefs().getRef().getMedia().getId()
                        .equals(getPrefs().getRef().getMedia().getId());

                case 2: return ((Ref)o).getDataRef().getUploader().getWebId()
                        .equals(getDataRef().getUploader().getWebId());

                case 1: return ((Ref)o).getPageRef().getMediaList().getWebId()
                        .equals(getPageRef().getMediaList().getWebId());
            }
        return super.equals(o);
    }
}
