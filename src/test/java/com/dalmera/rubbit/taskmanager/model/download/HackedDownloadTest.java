/*
 * Checks one field of HackedDownload's copy constructor. A download built from fixed media, format
 * and site values is given subtitle mixing progress 42, and a copy made from it must report 42 as
 * well.
 */
package com.dalmera.rubbit.taskmanager.model.download;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media3.FormatInfo;
import app.media3.Media;
import app.model5.SiteInfo;

/**
 * The copy constructor: a copy of a download reports the same progress as its source.
 */
@RunWith(RobolectricTestRunner.class)
public class HackedDownloadTest {

    @Test
    public void aCopyKeepsTheSubtitleMixingProgress() {
        FormatInfo format = new FormatInfo("f18", "120p", "m1", true, 160, 120, "h264", null, 0, 10, true, "aac", null,
                0, false, 0, 0, "mp4", null, 0, "mp4", false, null, null, null, null);
        HackedDownload source = new HackedDownload(new Media("vid1", "https://media.example/watch/vid1", "site", "Clip"),
                format, new SiteInfo("site", "Site", null, null), "https://media.example/v/clip.mp4", null, 0,
                "/sdcard/Movies", "clip", 1, null, null);
        // 42 differs from an int field's default of 0, so a copy that skipped this field would
        // fail.
        source.setSubtitleMixingProgress(42);

        assertEquals(42, new HackedDownload(source).getSubtitleMixingProgress());
    }
}
