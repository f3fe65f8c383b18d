/*
 * Holds a media file's title, artist, album, cover bitmap and extra tags, built through the nested
 * Builder. A Builder started from a file creates a new instance, while toBuilder() copies the
 * current one, so edits made through it leave the original unchanged.
 */
package app.metadata;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.file.DocumentFile;

public class Metadata {

    private String title;
    private String artist;
    private String album;
    private Bitmap cover;
    private Map<String, String> tags;
    private DocumentFile file;

    /**
     * build() returns the same instance the setters wrote into, not a copy, so setters called
     * after build() still change the built Metadata.
     */
    public static class Builder {

        private Metadata metadata;

        public Builder(DocumentFile file) {
            this.metadata = new Metadata(file);
        }

        private Builder(Metadata metadata) {
            this.metadata = new Metadata(metadata);
        }

        public Builder setCover(Bitmap cover) {
            this.metadata.cover = cover;
            return this;
        }

        public Builder setAlbum(String album) {
            this.metadata.album = album;
            return this;
        }

        public Builder setArtist(String artist) {
            this.metadata.artist = artist;
            return this;
        }

        public Builder setTitle(String title) {
            this.metadata.title = title;
            return this;
        }

        public Builder setFile(DocumentFile file) {
            this.metadata.file = file;
            return this;
        }

        public Metadata build() {
            return this.metadata;
        }
    }

    public Metadata(DocumentFile file) {
        this.file = file;
        this.tags = new HashMap<>();
    }

    /**
     * Copies the fields one by one; the tags map gets its own HashMap, but the Bitmap and
     * DocumentFile are shared with the source.
     */
    public Metadata(Metadata metadata) {
        this.title = metadata.title;
        this.artist = metadata.artist;
        this.album = metadata.album;
        this.file = metadata.file;
        this.cover = metadata.cover;
        this.tags = new HashMap<>(metadata.tags);
    }

    public Bitmap getCover() {
        return this.cover;
    }

    public String getAlbum() {
        return this.album;
    }

    public String getArtist() {
        return this.artist;
    }

    public DocumentFile getFile() {
        return this.file;
    }

    /**
     * Callers get a read-only view, so the map can be changed only from inside this class.
     */
    public Map<String, String> getTags() {
        return Collections.unmodifiableMap(tags);
    }

    public String getTitle() {
        return this.title;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // The file and the tags are left out.
        return "album : " + album + "\nartist : " + artist + "\ntitle : " + title + "\ncover : " + cover;
    }
}
