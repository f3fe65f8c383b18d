/*
 * Maps a numeric itag string to a fixed profile and writes that profile into a caller-supplied
 * ExtractionInfo through its setters. The container name goes to setTitle, the audio codec name to
 * setCoverUrl, the video codec name to setDescription, and a number to setDuration. Each matched
 * row writes only some of these fields. The method never clears the fields a row skips, so values
 * from earlier calls on the same info object survive. Callers must therefore pass a fresh object,
 * or accept mixed results. A true return means a row matched, and false means either no row
 * matched or one of the partial rows at the end of the switch ran.
 */
package app.extractor2;

import app.media3.ExtractionInfo;

/**
 * Has no fields, so the result depends only on the two arguments and on whatever the info object
 * already holds. One instance can serve any number of info objects.
 */
public class FormatSelector {
    // Fills in container, size, codecs and bitrate for a known itag; unknown itags give false.
    public Boolean applyItagProfile(String itag, ExtractionInfo info) {
        // The null check runs before parsing. With a null info, even a non-numeric itag returns
        // FALSE instead of throwing.
        if(info==null)return Boolean.FALSE;
        // Integer.parseInt throws NumberFormatException for a null, empty, non-digit or
        // out-of-int-range itag, and the exception reaches the caller. A sign and leading zeros
        // are accepted: "018" parses to 18 and takes the case 18 row, while "-5" parses to -5 and
        // falls through to the final return false.
        switch (Integer.parseInt(itag)) {
            // Every row that returns true calls setTitle, setDrm and setAutoPlay. In those rows,
            // setDrm gets true exactly when the row calls setCoverUrl, and setAutoPlay gets true
            // exactly when it calls setDescription. Rows 5 and 6 differ only in size: 400x240
            // versus 450x270.
            case 5:
                info.setTitle("flv");
                info.setWidth(400);
                info.setHeight(240);
                info.setCoverUrl("mp3");
                info.setDuration(64L);
                info.setDescription("h263");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 6:
                info.setTitle("flv");
                info.setWidth(450);
                info.setHeight(270);
                info.setCoverUrl("mp3");
                info.setDuration(64L);
                info.setDescription("h263");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Row 13 sets no width, height or setDuration number. After an earlier row 18 on the
            // same info, those fields still read 640, 360 and 96.
            case 13:
                info.setTitle("3gp");
                info.setCoverUrl("aac");
                info.setDescription("mp4v");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Row 17 has the smallest full size in the table, 176x144, and the number 24.
            case 17:
                info.setTitle("3gp");
                info.setWidth(176);
                info.setHeight(144);
                info.setCoverUrl("aac");
                info.setDuration(24L);
                info.setDescription("mp4v");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Rows 18, 22, 37 and 38 write the same container and codecs. They differ only in size
            // and number: 640x360 with 96, 1280x720 with 192, 1920x1080 with 192, and 4096x3072
            // with 192.
            case 18:
                info.setTitle("mp4");
                info.setWidth(640);
                info.setHeight(360);
                info.setCoverUrl("aac");
                info.setDuration(96L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 22:
                info.setTitle("mp4");
                info.setWidth(1280);
                info.setHeight(720);
                info.setCoverUrl("aac");
                info.setDuration(192L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Rows 34 and 35 pair the flv container with h264 and aac, where rows 5 and 6 use h263
            // and mp3. Both rows give setDuration 128.
            case 34:
                info.setTitle("flv");
                info.setWidth(640);
                info.setHeight(360);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 35:
                info.setTitle("flv");
                info.setWidth(854);
                info.setHeight(480);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Row 36 sets a width of 320 but no height and no number, so the height and number
            // from any earlier row remain.
            case 36:
                info.setTitle("3gp");
                info.setWidth(320);
                info.setCoverUrl("aac");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setDescription("mp4v");
                return true;
            case 37:
                info.setTitle("mp4");
                info.setWidth(1920);
                info.setHeight(1080);
                info.setCoverUrl("aac");
                info.setDuration(192L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 38:
                info.setTitle("mp4");
                info.setWidth(4096);
                info.setHeight(3072);
                info.setCoverUrl("aac");
                info.setDuration(192L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Rows 43 to 46 are the webm rows that give a full width and height, with vp8 video
            // and vorbis audio.
            case 43:
                info.setTitle("webm");
                info.setWidth(640);
                info.setHeight(360);
                info.setCoverUrl("vorbis");
                info.setDuration(128L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 44:
                info.setTitle("webm");
                info.setWidth(854);
                info.setHeight(480);
                info.setCoverUrl("vorbis");
                info.setDuration(128L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 45:
                info.setTitle("webm");
                info.setWidth(1280);
                info.setHeight(720);
                info.setCoverUrl("vorbis");
                info.setDuration(192L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 46:
                info.setTitle("webm");
                info.setWidth(1920);
                info.setHeight(1080);
                info.setCoverUrl("vorbis");
                info.setDuration(192L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Labels 59 and 78 share one body, so both itags produce identical output: mp4,
            // 854x480, aac, h264, 128.
            case 59:
            case 78:
                info.setTitle("mp4");
                info.setWidth(854);
                info.setHeight(480);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Rows 82 to 85 set a height but no width. Reusing info after row 18 and then calling
            // with "84" leaves width 640 with height 720.
            case 82:
                info.setTitle("mp4");
                info.setHeight(360);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 83:
                info.setTitle("mp4");
                info.setHeight(480);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 84:
                info.setTitle("mp4");
                info.setHeight(720);
                info.setCoverUrl("aac");
                info.setDuration(192L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 85:
                info.setTitle("mp4");
                info.setHeight(1080);
                info.setCoverUrl("aac");
                info.setDuration(192L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Rows 91 to 96, 132 and 151 are the only rows that call setCookie, always with "hls".
            // Every other row leaves the cookie field as it was.
            case 91:
                info.setTitle("mp4");
                info.setHeight(144);
                info.setCoverUrl("aac");
                info.setDuration(48L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 92:
                info.setTitle("mp4");
                info.setHeight(240);
                info.setCoverUrl("aac");
                info.setDuration(48L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 93:
                info.setTitle("mp4");
                info.setHeight(360);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 94:
                info.setTitle("mp4");
                info.setHeight(480);
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 95:
                info.setTitle("mp4");
                info.setHeight(720);
                info.setCoverUrl("aac");
                info.setDuration(256L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 96:
                info.setTitle("mp4");
                info.setHeight(1080);
                info.setCoverUrl("aac");
                info.setDuration(256L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            // Rows 100 to 102 are webm with vp8 and vorbis but height only. Row 101 gives 192
            // while row 100 gives 128.
            case 100:
                info.setTitle("webm");
                info.setHeight(360);
                info.setCoverUrl("vorbis");
                info.setDuration(128L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 101:
                info.setTitle("webm");
                info.setHeight(480);
                info.setCoverUrl("vorbis");
                info.setDuration(192L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            case 102:
                info.setTitle("webm");
                info.setHeight(720);
                info.setCoverUrl("vorbis");
                info.setDuration(192L);
                info.setDescription("vp8");
                info.setDrm(true);
                info.setAutoPlay(true);
                return true;
            // Row 132 makes exactly the same setter calls with the same values as row 92.
            case 132:
                info.setTitle("mp4");
                info.setHeight(240);
                info.setCoverUrl("aac");
                info.setDuration(48L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            // Row 133 starts the video-only rows. They call neither setCoverUrl nor setDuration
            // and pass false to setDrm, so an audio codec name or number written earlier stays in
            // place.
            case 133:
                info.setTitle("mp4");
                info.setHeight(240);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 134:
                info.setTitle("mp4");
                info.setHeight(360);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Labels 135 and 212 share one body: mp4, h264, height 480.
            case 135:
            case 212:
                info.setTitle("mp4");
                info.setHeight(480);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 136:
                info.setTitle("mp4");
                info.setHeight(720);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 137:
                info.setTitle("mp4");
                info.setHeight(1080);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Row 138 gives a height of 4320, equal to row 272 and the largest height in the
            // table.
            case 138:
                info.setTitle("mp4");
                info.setHeight(4320);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Rows 139 to 141 are audio-only m4a rows. They call no size setter and no
            // setDescription, pass false to setAutoPlay, and differ only in the number: 48, 128
            // and 256.
            case 139:
                info.setTitle("m4a");
                info.setCoverUrl("aac");
                info.setDuration(48L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 140:
                info.setTitle("m4a");
                info.setCoverUrl("aac");
                info.setDuration(128L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 141:
                info.setTitle("m4a");
                info.setCoverUrl("aac");
                info.setDuration(256L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            // Row 151 has the smallest height in the table, 72, and is also one of the rows that
            // calls setCookie.
            case 151:
                info.setTitle("mp4");
                info.setHeight(72);
                info.setCoverUrl("aac");
                info.setDuration(24L);
                info.setDescription("h264");
                info.setDrm(true);
                info.setAutoPlay(true);
                info.setCookie("hls");
                return true;
            case 160:
                info.setTitle("mp4");
                info.setHeight(144);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Rows 167 to 170 set both height and width, unlike the other video-only rows, which
            // set height only.
            case 167:
                info.setTitle("webm");
                info.setHeight(360);
                info.setWidth(640);
                info.setDescription("vp8");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 168:
                info.setTitle("webm");
                info.setHeight(480);
                info.setWidth(854);
                info.setDescription("vp8");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 169:
                info.setTitle("webm");
                info.setHeight(720);
                info.setWidth(1280);
                info.setDescription("vp8");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 170:
                info.setTitle("webm");
                info.setHeight(1080);
                info.setWidth(1920);
                info.setDescription("vp8");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Rows 171 and 172 are audio-only webm rows with vorbis, giving 128 and 256.
            case 171:
                info.setTitle("webm");
                info.setCoverUrl("vorbis");
                info.setDuration(128L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 172:
                info.setTitle("webm");
                info.setCoverUrl("vorbis");
                info.setDuration(256L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            // Labels 218 and 219 share one body that makes the same calls as row 168: webm,
            // 854x480, vp8, with drm false.
            case 218:
            case 219:
                info.setTitle("webm");
                info.setHeight(480);
                info.setWidth(854);
                info.setDescription("vp8");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Rows 242 to 248 are video-only webm with vp9, set by height alone, from 240 up to
            // 1080.
            case 242:
                info.setTitle("webm");
                info.setHeight(240);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 243:
                info.setTitle("webm");
                info.setHeight(360);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Labels 244, 245 and 246 share one body, so all three give height 480 with vp9.
            case 244:
            case 245:
            case 246:
                info.setTitle("webm");
                info.setHeight(480);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 247:
                info.setTitle("webm");
                info.setHeight(720);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 248:
                info.setTitle("webm");
                info.setHeight(1080);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Rows 249 to 251 are audio-only webm with opus. They give 50, 70 and 160, the only
            // numbers in the table that are not among 24, 48, 64, 96, 128, 192 and 256.
            case 249:
                info.setTitle("webm");
                info.setCoverUrl("opus");
                info.setDuration(50L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 250:
                info.setTitle("webm");
                info.setCoverUrl("opus");
                info.setDuration(70L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 251:
                info.setTitle("webm");
                info.setCoverUrl("opus");
                info.setDuration(160L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            // Labels 256 and 258 share one body that sets no number, so any earlier setDuration
            // value remains.
            case 256:
            case 258:
                info.setTitle("m4a");
                info.setCoverUrl("aac");
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            // Rows 264 and 266 carry h264 video-only heights of 1440 and 2160.
            case 264:
                info.setTitle("mp4");
                info.setHeight(1440);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 266:
                info.setTitle("mp4");
                info.setHeight(2160);
                info.setDescription("h264");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Row 271 is the vp9 counterpart of row 264 at height 1440.
            case 271:
                info.setTitle("webm");
                info.setHeight(1440);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 272:
                info.setTitle("webm");
                info.setHeight(4320);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Row 278 is the lowest vp9 height, 144, matching row 160 for h264.
            case 278:
                info.setTitle("webm");
                info.setHeight(144);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Only these high-frame-rate rows call setFrameRate(60). Other rows never reset fps, so an
            // earlier 60 persists when info is reused.
            case 298:
                // Row 298 has the same container, height and codec as row 136 and differs only by
                // calling setFrameRate(60).
                info.setTitle("mp4");
                info.setHeight(720);
                info.setDescription("h264");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 299:
                info.setTitle("mp4");
                info.setHeight(1080);
                info.setDescription("h264");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 302:
                info.setTitle("webm");
                info.setHeight(720);
                info.setDescription("vp9");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 303:
                info.setTitle("webm");
                info.setHeight(1080);
                info.setDescription("vp9");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 308:
                info.setTitle("webm");
                info.setHeight(1440);
                info.setDescription("vp9");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Row 313 shares container, height and codec with row 315. Unlike 315, it makes no
            // setFrameRate call, so the frame rate keeps its prior value.
            case 313:
                info.setTitle("webm");
                info.setHeight(2160);
                info.setDescription("vp9");
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            case 315:
                info.setTitle("webm");
                info.setHeight(2160);
                info.setDescription("vp9");
                info.setFrameRate(60);
                info.setDrm(false);
                info.setAutoPlay(true);
                return true;
            // Row 325 sets no number. Row 328 gives 256 with its own audio codec name.
            case 325:
                info.setTitle("m4a");
                info.setCoverUrl("dtse");
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            case 328:
                info.setTitle("m4a");
                info.setCoverUrl("ec-3");
                info.setDuration(256L);
                info.setDrm(true);
                info.setAutoPlay(false);
                return true;
            // Labels 400, 401 and 571 share a body that writes only the container, drm and
            // autoPlay fields. Size, codecs and number all keep their earlier values even though
            // the info has already changed.
            case 400:
            case 401:
            case 571:
                // These itags are marked but still reported as not handled
                info.setTitle("mp4");
                info.setDrm(true);
                info.setAutoPlay(true);
                return false;
        }
        // An itag that matches no label, for example "7", returns false without calling any
        // setter, so info stays exactly as it was.
        return false;
    }
}
