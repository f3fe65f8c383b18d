/*
 * Pairs a SubtitleEntry with a reference count that starts at 1 and is only read afterwards.
 */
package app.model4;

import app.subtitle.model.SubtitleEntry;

public class Entry {
    private int refCount;
    private SubtitleEntry target;

    public Entry(SubtitleEntry target) {
        this.target = target;
        refCount = 1;
    }

    public SubtitleEntry getTarget() {
        return target;
    }

    public int getRefCount() {
        return refCount;
    }

}
