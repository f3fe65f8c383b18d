/*
 * Round-trips Media and MediaList through JSON, and Media through a Parcel, checking that fields
 * read from JSON are written back unchanged. assertSameFields walks every key of the expected
 * object, recursing into nested objects and comparing all other values as strings, so extra keys
 * in the written object are allowed. Further tests cover a copy made by the copy constructor,
 * parts left out when absent, how a media id is derived, and which empty inputs are refused.
 */
package app.media3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class MediaJsonTest {
    /**
     * Sets a value for each media key it covers, including the nested thumbnailHeaders and
     * storyboardConfiguration objects and a thumbnails array. A field dropped on either path then
     * fails by name.
     */
    private static final String MEDIA = "{\"mediaId\":\"m1\",\"webId\":\"dQw4\",\"webPageUrl\":\"https://www.youtube.com/watch?v=dQw4\","
            + "\"title\":\"A title\",\"description\":\"Text\",\"duration\":212,\"viewCount\":1000,\"likeCount\":50,"
            + "\"dislikeCount\":2,\"repostCount\":3,\"averageRating\":4.5,\"ratingScale\":5,\"ageLimit\":18,\"tags\":\"a,b\","
            + "\"categories\":\"Music\",\"releaseDate\":\"2009-10-25\",\"license\":\"cc\",\"thumbnails\":[\"https://i/1.jpg\",\"https://i/2.jpg\"],"
            + "\"thumbnailMaxResUrl\":\"https://i/max.jpg\",\"thumbnailStandardUrl\":\"https://i/sd.jpg\",\"thumbnailHighResUrl\":\"https://i/hq.jpg\","
            + "\"thumbnailMediumResUrl\":\"https://i/mq.jpg\",\"thumbnailLowResUrl\":\"https://i/lq.jpg\","
            + "\"thumbnailHeaders\":{\"headers\":[{\"key\":\"Referer\",\"value\":\"https://www.youtube.com/\"}]},"
            + "\"liked\":true,\"disliked\":false,\"uploaderWebId\":\"UC1\",\"uploaderName\":\"Someone\",\"uploaderImageUrl\":\"https://i/u.jpg\","
            + "\"uploaderHighResImageUrl\":\"https://i/uh.jpg\",\"uploaderUrl\":\"https://www.youtube.com/channel/UC1\",\"uploaderFollowersCount\":7,"
            + "\"uploaderSubscribeData\":\"s\",\"uploaderIsArtist\":true,\"isUploaderFollowed\":true,\"likeActionData\":\"l\","
            + "\"dislikeActionData\":\"d\",\"commentsData\":\"c\",\"commentsCount\":9,\"indifferentActionData\":\"i\","
            + "\"watchLaterActionData\":\"w\",\"addPlaylistActionData\":\"p\",\"creatorName\":\"Creator\",\"live\":true,\"verified\":true,"
            + "\"previewThumbnail\":\"https://i/prev.webp\",\"previewDuration\":3000,"
            + "\"storyboardConfiguration\":{\"pageUrls\":[\"https://i/sb0.jpg\"],\"pageWidth\":160,\"pageHeight\":90,\"imagePerRow\":5,"
            + "\"rowCount\":5,\"progressPerImage\":2000},"
            + "\"viewCountString\":\"1K views\",\"likeCountString\":\"50\",\"dislikeCountString\":\"2\",\"repostCountString\":\"3\","
            + "\"uploaderFollowersCountString\":\"7\",\"commentsCountString\":\"9\",\"musicTitle\":\"Song\",\"musicArtist\":\"Artist\"}";
    /**
     * A list with each covered key set, including its boolean flags.
     */
    private static final String LIST = "{\"webId\":\"PL1\",\"webPageUrl\":\"https://www.youtube.com/playlist?list=PL1\",\"title\":\"Mix\","
            + "\"description\":\"d\",\"mediaCount\":25,\"viewCount\":100,\"likeCount\":4,\"dislikeCount\":1,\"averageRating\":3.5,"
            + "\"ratingScale\":5,\"ageLimit\":0,\"tags\":\"t\",\"categories\":\"c\",\"releaseDate\":\"2020\",\"license\":\"l\","
            + "\"thumbnailHighResUrl\":\"h\",\"thumbnailMediumResUrl\":\"m\",\"thumbnailLowResUrl\":\"lo\",\"thumbnailStandardUrl\":\"s\","
            + "\"thumbnailMaxResUrl\":\"x\",\"creatorWebId\":\"UC2\",\"creatorName\":\"Owner\",\"creatorUrl\":\"u\",\"creatorIsVerified\":true,"
            + "\"youtubeMix\":true,\"mediaCountIsPlus\":true,\"idIsVideoIdsQuery\":false,\"viewCountString\":\"100\","
            + "\"likeCountString\":\"4\",\"dislikeCountString\":\"1\",\"likeActionData\":\"la\",\"indifferentActionData\":\"ia\",\"isToggled\":true}";

    /** Every key of the expected object holds the same value in the actual one. */
    private static void assertSameFields(JSONObject expected, JSONObject actual) throws Exception {
        for (Iterator<String> keys = expected.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = expected.get(key);
            // opt gives null for a missing key, so a dropped field compares as the string "null"
            // and fails against any real value.
            Object other = actual.opt(key);
            if (value instanceof JSONObject) {
                // Objects are compared key by key. Arrays fall through to the string comparison
                // below.
                assertSameFields((JSONObject) value, (JSONObject) other);
            } else {
                // Comparing String.valueOf forms lets an int 212 equal a long 212 and compares the
                // thumbnails array by its text. The key serves as the failure message.
                assertEquals(key, String.valueOf(value), String.valueOf(other));
            }
        }
    }

    @Test
    public void mediaAndListReadFromJsonAndWrittenBackKeepTheirFields() throws Exception {
        JSONObject media = new JSONObject(MEDIA);
        JSONObject written = new JSONObject();
        new Media(media).writeToJson(written);
        assertSameFields(media, written);

        Parcel parcel = Parcel.obtain();
        new Media(media).writeToParcel(parcel, 0);
        // Rewinding to 0 makes reading start where writing started. Otherwise createFromParcel
        // would read from the end of the written data.
        parcel.setDataPosition(0);
        JSONObject unparcelled = new JSONObject();
        Media.CREATOR.createFromParcel(parcel).writeToJson(unparcelled);
        // The parcel is recycled once the copy is built and is not read again.
        parcel.recycle();
        assertSameFields(media, unparcelled);

        JSONObject list = new JSONObject(LIST);
        JSONObject listWritten = new JSONObject();
        new MediaList(list).toJson(listWritten);
        assertSameFields(list, listWritten);
    }

    @Test
    public void aCopiedMediaKeepsItsFields() throws Exception {
        JSONObject media = new JSONObject(MEDIA);
        JSONObject written = new JSONObject();
        // The inner Media is built from JSON and the outer one by the copy constructor, so only
        // the copy is written back.
        new Media(new Media(media)).writeToJson(written);
        assertSameFields(media, written);
    }

    @Test
    public void missingParts() throws Exception {
        // Only webId, webPageUrl, title and averageRating are given, so there is no storyboard and
        // there are no thumbnail headers.
        Media media = new Media(new JSONObject("{\"webId\":\"a\",\"webPageUrl\":\"u\",\"title\":\"t\",\"averageRating\":0}"));
        assertNull(media.getStoryboardConfiguration());
        JSONObject written = new JSONObject();
        media.writeToJson(written);
        assertTrue(!written.has("storyboardConfiguration") && !written.has("thumbnailHeaders"));
    }

    @Test
    public void listWithoutARatingIsWrittenBackWithoutOne() throws Exception {
        JSONObject written = new JSONObject();
        new MediaList(new JSONObject("{\"webId\":\"PL1\",\"title\":\"Mix\"}")).toJson(written);
        assertEquals("Mix", written.getString("title"));
        // A list read without averageRating writes none back, rather than a default.
        assertTrue(!written.has("averageRating"));
    }

    @Test
    public void idComesFromWebIdAndTagAndEmptyPartsAreRefused() {
        // The id depends only on webId and the tag. Two URLs with the same "abc" and "yt" give one
        // id, and changing only the tag gives another.
        assertEquals(new Media("abc", "https://a/abc", "yt").getMediaId(), new Media("abc", "https://b/abc", "yt").getMediaId());
        assertNotEquals(new Media("abc", "https://a/abc", "yt").getMediaId(), new Media("abc", "https://a/abc", "vimeo").getMediaId());
        // An empty webId, an empty tag or a null playlist URL each makes its constructor throw a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> new Media("", "https://a/abc"));
        assertThrows(RuntimeException.class, () -> new Media("abc", "https://a/abc", ""));
        assertThrows(RuntimeException.class, () -> new MediaList("PL1", null));
    }
}
