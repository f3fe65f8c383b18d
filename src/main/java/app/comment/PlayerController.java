/*
 * Interface declaring a controller with lifecycle calls (start, stop, release, pause, resume),
 * setters that take int values or a ResultHost, HeaderInfo listener registration, and getters
 * returning CommentThread, EntryList and CommentSection. It defines no call order, so each
 * implementer sets its own rules.
 */
package app.comment;

import app.comments.data.CommentSection;
import app.comments.data.CommentThread;
import app.extractor.list.EntryList;
import app.extractor.model.HeaderInfo;
import app.result3.ResultHost;

public interface PlayerController {
     CommentThread getConfig();
     void startPlayback();
     void stopPlayback();
     void release();
     EntryList getPlaybackState();
     void setVolume(int level);
     void setSpeed(int rate);
     void setRepeatMode(int mode);
     void setQuality(int quality);
     void setSubtitleTrack(int track);
     void setListener(HeaderInfo listener);
     void setAspectRatio(int ratio);
     void setBrightness(int level);
     void setAudioSource(ResultHost source);
     void seekTo(int position);
     void addListener(HeaderInfo listener);
     void setPosition(int position);
     void removeListener(HeaderInfo listener);
     void toggleFullscreen();
     void setBufferSize(int size);
     void setPlaybackRate(int rate);
     void setMuted(boolean mute);
     CommentSection getResult();
     void onPause();
     void onResume();
}
