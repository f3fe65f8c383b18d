/*
 * Holds an artist page: the artist channel, genre, albums, top tracks and their playlist, related
 * artists, and a mix with its banner image links. The JSON constructor and toJson use the same
 * keys, so an instance can be stored and rebuilt, and each nested value is handled by the JSON
 * constructor or toJson of Channel, MediaList, MediaWrapper or SearchSuggestion. hasContent reads
 * these fields to decide whether the page has anything to show.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import app.media3.MediaList;
import app.media3.Channel;
import app.media3.MediaWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ArtistInfo {

    private Channel artist;
    private String artistGenre;
    private List<MediaList> albums;
    private List<MediaWrapper> topTracks;
    private List<SearchSuggestion> relatedArtists;
    private MediaList topTracksPlaylist;
    private MediaList mix;
    private List<String> mixBannerImagesLinks;

    /**
     * Leaves every field null for the setters to fill. toJson on such an instance writes no keys,
     * because null objects and lists are skipped and a null value passed to put removes its key.
     */
    public ArtistInfo() {
    }

    public ArtistInfo(JSONObject jsonObject) {

        final JSONObject artistJd = jsonObject.optJSONObject("artist");
        artist = artistJd == null ? null : new Channel(artistJd);

        // optString gives "" for an absent key, so a null genre written by toJson comes back as ""
        // rather than null.
        artistGenre = jsonObject.optString("artistGenre");

        final JSONObject mixJd = jsonObject.optJSONObject("mix");
        mix = mixJd == null ? null : new MediaList(mixJd);

        final JSONArray mixBannerImagesLinksJa = jsonObject.optJSONArray("mixBannerImagesLinks");
        // An absent array keeps the list null, which is not the same as a present but empty array,
        // which gives an empty list.
        if (mixBannerImagesLinksJa != null) {
            mixBannerImagesLinks = new ArrayList<>();
            for (int i = 0; i < mixBannerImagesLinksJa.length(); i++) {
                mixBannerImagesLinks.add(mixBannerImagesLinksJa.optString(i));
            }
        }

        final JSONArray albumsJa = jsonObject.optJSONArray("albums");
        if (albumsJa != null) {
            albums = new ArrayList<>();
            for (int i = 0; i < albumsJa.length(); i++) {
                JSONObject item = albumsJa.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array: [{...}, 5, {...}] gives two albums. The same holds for top tracks and
                // related artists below.
                if (item != null) {
                    albums.add(new MediaList(item));
                }
            }
        }

        final JSONObject topTracksPlaylistJd = jsonObject.optJSONObject("topTracksPlaylist");
        topTracksPlaylist = topTracksPlaylistJd == null ? null : new MediaList(topTracksPlaylistJd);

        final JSONArray topTracksJa = jsonObject.optJSONArray("topTracks");
        if (topTracksJa != null) {
            topTracks = new ArrayList<>();
            for (int i = 0; i < topTracksJa.length(); i++) {
                final JSONObject item = topTracksJa.optJSONObject(i);
                if (item != null) {
                    topTracks.add(new MediaWrapper(item));
                }
            }
        }

        final JSONArray relatedArtistsJa = jsonObject.optJSONArray("relatedArtists");
        if (relatedArtistsJa != null) {
            relatedArtists = new ArrayList<>();
            for (int i = 0; i < relatedArtistsJa.length(); i++) {
                final JSONObject item = relatedArtistsJa.optJSONObject(i);
                if (item != null) {
                    relatedArtists.add(new SearchSuggestion(item));
                }
            }
        }
    }

    /**
     * Checks run in order and the first match wins. When the artist's web page URL passes
     * isInvalid and contains "/show/", the result is false even if albums or a mix exist.
     * Otherwise a non-null mix is enough. With includeRelated set, a non-null related list counts
     * even when it is empty. Albums and top tracks must be non-empty. topTracksPlaylist and the
     * banner links are never consulted. Example: no mix, includeRelated false, 4 related artists,
     * 0 albums and 2 top tracks gives true through the last check.
     */
    public boolean hasContent(boolean includeRelated) {
        if (artist != null && !AppUtils.StringUtils.isInvalid(artist.getWebPageUrl()) && artist.getWebPageUrl().contains("/show/")) return false;
        else if (mix != null) return true;
        else if (includeRelated && relatedArtists != null) return true;
        else if (albums != null && albums.size() > 0) return true;
        else if (topTracks != null && topTracks.size() > 0) return true;
        return false;
    }

    public List<MediaList> getAlbums() {
        return albums;
    }

    public Channel getArtist() {
        return artist;
    }

    public String getArtistGenre() {
        return artistGenre;
    }

    public MediaList getMix() {
        return mix;
    }

    public List<SearchSuggestion> getRelatedArtists() {
        return relatedArtists;
    }

    public List<String> getMixBannerImagesLinks() {
        return mixBannerImagesLinks;
    }

    public List<MediaWrapper> getTopTracks() {
        return topTracks;
    }

    public MediaList getTopTracksPlaylist() {
        return topTracksPlaylist;
    }

    public void setAlbums(List<MediaList> albums) {
        this.albums = albums;
    }

    public void setArtist(Channel artist) {
        this.artist = artist;
    }

    public void setArtistGenre(String artistGenre) {
        this.artistGenre = artistGenre;
    }

    public void setMixBannerImagesLinks(List<String> mixBannerImagesLinks) {
        this.mixBannerImagesLinks = mixBannerImagesLinks;
    }

    public void setMix(MediaList mix) {
        this.mix = mix;
    }

    public void setTopTracks(List<MediaWrapper> topTracks) {
        this.topTracks = topTracks;
    }

    /**
     * Each nested object or list is written only when non-null, which matches the constructor
     * leaving absent keys null, so a round trip keeps null lists null. List entries are written in
     * list order.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {

        if (artist != null) {
            final JSONObject artistJd = new JSONObject();
            artist.toJson(artistJd);
            jsonObject.put("artist", artistJd);
        }

        // This key is always put, but a null genre removes it, so the genre reads back as "".
        jsonObject.put("artistGenre", artistGenre);

        if (mix != null) {
            final JSONObject mixJd = new JSONObject();
            mix.toJson(mixJd);
            jsonObject.put("mix", mixJd);
        }

        // Put as an array: a null list removes the key, so it reads back as null.
        jsonObject.put("mixBannerImagesLinks", mixBannerImagesLinks == null ? null : new JSONArray(mixBannerImagesLinks));

        // Every album must be non-null here, because each entry's toJson is called without a
        // check.
        if (albums != null) {
            final JSONArray albumsJa = new JSONArray();
            for (MediaList album : albums) {
                final JSONObject jd = new JSONObject();
                album.toJson(jd);
                albumsJa.put(jd);
            }
            jsonObject.put("albums", albumsJa);
        }

        if (topTracksPlaylist != null) {
            final JSONObject topTracksPlaylistJd = new JSONObject();
            topTracksPlaylist.toJson(topTracksPlaylistJd);
            jsonObject.put("topTracksPlaylist", topTracksPlaylistJd);
        }

        if (topTracks != null) {
            final JSONArray topTracksJa = new JSONArray();
            for (MediaWrapper topTrack : topTracks) {
                final JSONObject jd = new JSONObject();
                topTrack.toJson(jd);
                topTracksJa.put(jd);
            }
            jsonObject.put("topTracks", topTracksJa);
        }

        if (relatedArtists != null) {
            final JSONArray relatedArtistsJa = new JSONArray();
            for (SearchSuggestion relatedArtist : relatedArtists) {
                final JSONObject jd = new JSONObject();
                relatedArtist.toJson(jd);
                relatedArtistsJa.put(jd);
            }
            jsonObject.put("relatedArtists", relatedArtistsJa);
        }
    }
}
