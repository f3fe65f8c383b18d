/*
 * Pairs a media list with a revision number that starts at 1 and is never changed in this class.
 */
package app.tasks.model;

import app.media3.MediaList;

public class Binding {
    private MediaList target;
    private int revision;

    public Binding(MediaList mediaList){
        target = mediaList;
        revision = 1;
    }

    public MediaList getTarget(){
        return target;
    }

    public int getRevision(){
        return revision;
    }
}
