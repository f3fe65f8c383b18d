/*
 * Declares the contract for a media player's control surface on a detail page, with no logic of
 * its own. Implementations build a PlaylistState view from a Context. They answer boolean state
 * queries and take many int and boolean settings, often keyed by an item index. They run lifecycle
 * steps such as open, start, pause and dispose. They hand back ViewState, TimelineEditor,
 * FilterContract and ExtractionError objects, and report finished results through the nested
 * Callback.
 */
package app.mediadetail;

import android.content.Context;
import android.view.View;

import ad.container.AdView;

import app.media3.Media;

import app.playlist4.PlaylistState;

import app.mediadetail2.PageHost;

import app.model4.ViewState;

import app.filter.FilterContract;

import app.timeline.TimelineEditor;

import com.dalmera.extractorplugin.internal.model.ExtractionError;

public interface PlayerControl {
    /**
     * Needs a Context and an attachment flag; nothing in the contract says whether repeated calls
     * return a new PlaylistState or the same one.
     */
    PlaylistState createView(Context ctx, boolean isAttached);
    void rewind();

    boolean isVisible();
    boolean isSupported(int f);
    boolean isItemValid(int i);
    boolean isReady();
    boolean isActive();
    boolean isBusy();

    void setOffsetStep(int s);
    void setIndex(int i);
    void setPriority(int p);
    void setRange(int s, int e);
    void setMode(int m);
    void setLevel(int l);
    void setTimeout(int ms);
    /**
     * Registers the one Callback that receives ViewState results; listeners for PageHost are set
     * apart through setListener.
     */
    void setCallback(Callback cb);
    void setDelay(int ms);
    void setPadding(int p);
    void setScale(int s);
    void setVolume(int v);
    void flip();
    void setSpeed(int m);
    void setAlpha(int m);
    void setColor(int c);
    void flush();
    void rotate();
    void setMuted(boolean b);
    void setListener(PageHost listener);
    void setRegion(int x, int y, int z);

    void open();
    void show();
    void close();
    void dispose();
    void scan();
    void refresh();
    /**
     * attachView, attachHolder, bindHolder and bindView each pair an int position with a View, so
     * callers must pass positions valid for the implementation's items.
     */
    void attachView(int i, View v);
    void attachHolder(int index, View holder);
    void clear();
    void addEntry(Media r, String p);
    void reset();
    void remove(int index);
    void resume();
    void update(AdView container, int i);
    void select(int idx);
    void apply(AdView container, int i);
    void setItemState(int i, boolean v);
    void prepare();
    void finish();
    void setFlag(int i, boolean v);
    void bindHolder(int i, View holder);
    void bindView(int position, View holder);
    void start();
    void hide();
    void onResume();
    void load();
    /**
     * Returns a ViewState synchronously, the same type that Callback.onResult delivers
     * asynchronously.
     */
    ViewState getResult();
    void stop();
    void setLabel(int i, String v);
    void clearAll();
    TimelineEditor getSettings();
    void onPause();
    FilterContract getConfig();
    void save();
    ExtractionError getError();
    int getCount();
    void undo();
    int getOffset(int i);
    void pause();
    void sync();
    int getItem(int i);
    void setTitle(int i, String v);
    int getPosition();

    /**
     * Single-method callback registered through setCallback; it receives a ViewState.
     */
    public interface Callback{
        void onResult(ViewState result);
    }
}
