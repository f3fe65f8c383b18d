/*
 * Declares what a player screen offers its collaborators: playback queries and pausing, repeat and
 * shuffle modes, queue edits, a loading indicator, progress updates, and a selection held as a
 * pair of integers. PlayerHost supplies the hosting Activity and a PageHost.
 */
package app.ui.mediadetail;

import android.app.Activity;
import android.util.Pair;

import ad.container.AdView;

import app.mediadetail2.PageHost;

import app.subtitle.model.SubtitleSourceState;

import app.ui.span.SpanHost;

public interface PlayerView
{
	public interface PlayerHost {
		Activity getActivity(); // 获取视图所附着的 Activity
		PageHost getPlaybackSettings(); // 获取播放设置
	}

	SpanHost getPlayer();
	SpanHost getPlaybackState();

	boolean isPlaying();
	void pausePlayback();
	int getRepeatMode();
	void setRepeatMode(boolean dismissDialog, int mode);
	int getVolume();
	void showSongInfo(SubtitleSourceState mediaSource);
	void setShuffle(boolean dismissDialog, int mode);

	void addSong(AdView queueItem);
	void removeSong(AdView song);
	void clearQueue();
	void showQueue();
	void toggleShuffle();

	void showLoading();
	void hideLoading();
	void setSelection(Pair<Integer, Integer> selection);
	void updateProgress();
	Pair<Integer, Integer> getSelection();

}
