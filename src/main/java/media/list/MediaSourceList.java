/*
 * MediaSourceList keeps detected MediaSource entries and rejects any whose id is already held. A
 * playlist source (extension m3u8, m3u or mpd) replaces every earlier entry.
 */
package media.list;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils.StringUtils;

import media.detect.MediaSource;

public class MediaSourceList {

    private List<MediaSource> sources = new ArrayList<>();

    // Once a playlist source (m3u8/m3u/mpd) is held, no further sources are accepted.
    public boolean add(MediaSource media) {
        for (MediaSource source : sources) {
            if (StringUtils.matchesAny(source.getExtension(), "m3u8", "m3u", "mpd")) {
                return false;
            }
            // Ids are compared with equals. For example, if ids a and b are held, adding b returns
            // false and leaves the list unchanged.
            if (source.getId().equals(media.getId())) {
                return false;
            }
        }
        if (StringUtils.matchesAny(media.getExtension(), "m3u8", "m3u", "mpd")) {
            // Clearing first means that after a playlist is added, it is the only entry.
            sources.clear();
        }
        sources.add(media);
        return true;
    }

    public void clear() {
        sources.clear();
    }

    public List<MediaSource> getSources() {
        // Returns the internal list itself, so changes a caller makes to it change this object.
        return sources;
    }

    public boolean isEmpty() {
        if (sources.isEmpty()) {
            return true;
        }
        return false;
    }
}
