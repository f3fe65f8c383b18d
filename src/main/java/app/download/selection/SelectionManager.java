/*
 * Keeps a list of chosen downloads, unique by media id, plus one preferred type shared by all of
 * them. Registered ObjectProvider listeners are notified of changes. Both values live in a
 * SelectionState. saveState and restoreState copy that state through a Bundle. persistState and
 * loadState store it in CacheStore, or fetch it, under one key.
 */
package app.download.selection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalmera.rubbit.taskmanager.model.download.PreferredType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.clip.CrashReporter;
import app.main.contract.ObjectProvider;
import app.media3.Media;
import app.model5.PreferredDownload;
import app.storage2.CacheStore;
import app.task3.AsyncJob;

import items.ItemManager;

import app.util2.AppUtils;
import app.persistence.ColumnName;
import app.persistence.Persisted;

public class SelectionManager {
    /**
     * Listeners, kept unique by getKey(). A provider whose key equals an existing one is ignored,
     * even if it is a different object.
     */
    private ArrayList<ObjectProvider> selections;


    private ItemManager manager;


    private Handler handler;

    /**
     * loadState replaces this whole object, so lists returned earlier by getItems can become
     * stale.
     */
    private  SelectionState state;

    public SelectionManager() {
        selections = new ArrayList<>();
        manager = new ItemManager();
        handler = new Handler(Looper.getMainLooper());
        state = new SelectionState();
    }

    /**
     * Compares the media id, not a URL field. Any exception during the scan is reported and the
     * method returns false.
     */
    public boolean hasDownloadWithUrl(String url) {
        try {
            for (PreferredDownload download : state.getDownloads()) {
                if (download.getMedia().getMediaId().equals(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError( e);
        }
        return false;
    }

    public static class SelectionState{
        @Persisted @ColumnName("selectedDownloads")
        private ArrayList<PreferredDownload> selectedDownloads = new ArrayList<>();

        @Persisted @ColumnName("globalPreferredType")
        private PreferredType globalPreferredType = PreferredType.m4a;

        public SelectionState() {

        }

        public PreferredType getPreferredType(){
            return  globalPreferredType;
        }

        /**
         * Returns the live list, not a copy, and the manager changes it in place through this
         * getter.
         */
        public ArrayList<PreferredDownload> getDownloads(){
            return selectedDownloads;
        }

        public void setPreferredType(PreferredType type){
            globalPreferredType = type;
        }

    }

    public void addSelection(ObjectProvider selection) {
        for (ObjectProvider selection1 : selections) {
            if (selection1.getKey().equals(selection.getKey())) {
                return;
            }
        }
        selections.add(selection);
    }

    /**
     * A media id that is already present makes this return without inserting or notifying. col
     * must lie between 0 and the list size, or add throws.
     */
    public void insertItem(PreferredDownload item, int col, boolean notify) {
        for (PreferredDownload download : state.getDownloads()) {
            if (download.getMedia().getMediaId().equals(item.getMedia().getMediaId())) {
                return;
            }
        }
        state.getDownloads().add(col, item);
        if (notify) {
            notifyChanged();
        }
    }

    public void clearItems() {
        state.getDownloads().clear();
        notifyChanged();
    }

    /**
     * The call carries no data, so listeners must read getItems themselves.
     */
    public void notifyChanged() {
        for (ObjectProvider selection1 : selections) {
            selection1.onReceive(null);
        }
    }

    public void saveSelections() {
        try {

            CacheStore.containsAsync(true, "selections_bubble_fragment_items_state_v3", null);
        } catch (Exception e) {
            CrashReporter.reportError( e);
        }
    }



    public PreferredType getPreferredType() {
        return state.getPreferredType();
    }

    public List<PreferredDownload> getItems() {
        return state.getDownloads();
    }

    /**
     * Restoring the list clears it first and then notifies. Restoring only the type does not
     * notify.
     */
    public void restoreState( Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("sh_save_key_preffered_download_type")) {
                this.state.setPreferredType( PreferredType.values()[bundle.getInt("sh_save_key_preffered_download_type", 0)]);
            }
            if (bundle.containsKey("sh_save_key_list")) {
                state.getDownloads().clear();
                state.getDownloads().addAll( bundle.getParcelableArrayList("sh_save_key_list"));
                notifyChanged();
            }
        }
    }

    /**
     * The type is saved by ordinal: the constant at position 2 is stored as 2 and read back as
     * values()[2]. The saved int therefore depends on PreferredType's declaration order.
     */
    public void saveState( Bundle bundle) {
        if (bundle != null) {
            bundle.putParcelableArrayList("sh_save_key_list", this.state.getDownloads());
            bundle.putInt("sh_save_key_preffered_download_type", this.state.getPreferredType().ordinal());
        }
    }

    /**
     * A non-empty list is written to the cache. An empty one falls through to saveSelections and
     * is not stored.
     */
    public void persistState() {
        try {
            if (state != null && !AppUtils.isEmpty(state.getDownloads())) {
                CacheStore.putAsync(true, "selections_bubble_fragment_items_state_v3", state, SelectionState.class, null);
                return;
            }

            saveSelections();
        } catch (Exception e) {
            CrashReporter.reportError( e);
        }
    }

    /**
     * Removes at most the first provider with a matching key. A null argument does nothing.
     */
    public void removeSelection(ObjectProvider selection) {
        if (selection != null) {
            for (int i = 0; i < selections.size(); i++) {
                if (selections.get(i).getKey().equals(selection.getKey())) {
                    selections.remove(i);
                    return;
                }
            }
        }
    }

    public void removeSelectionById(String type) {
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).getKey().equals(type)) {
                selections.remove(i);
                return;
            }
        }
    }

    /**
     * Returns the removed item, or null if no media id matched. Listeners are notified when
     * shouldNotify is set, even if nothing was removed.
     */
    public PreferredDownload removeItemByUrl(Media url, boolean shouldNotify) {
        Iterator<PreferredDownload> it = state.getDownloads().iterator();
        PreferredDownload ret = null;
        while (it.hasNext()) {
            PreferredDownload next = it.next();
            if (next.getMedia().getMediaId().equals(url.getMediaId())) {
                ret = next;
                it.remove();
                break;
            }
        }
        if (shouldNotify)
            notifyChanged();
        return ret;
    }

    public PreferredDownload removeItem(PreferredDownload item, boolean shouldNotify) {
        Iterator<PreferredDownload> it = state.getDownloads().iterator();
        PreferredDownload ret = null;
        while (it.hasNext()) {
            PreferredDownload next = it.next();
            if (next.getMedia().getMediaId().equals(item.getMedia().getMediaId())) {
                ret = next;
                it.remove();
                break;
            }
        }
        if (shouldNotify)
            notifyChanged();
        return ret;
    }

    /**
     * Rebuilds every item with the new type and keeps its other fields. The list is refilled in
     * place, so the same list object stays in state.
     */
    public void setPreferredType(PreferredType preferredType) {
        List<PreferredDownload> newList = new ArrayList<>();
        state.setPreferredType(preferredType);
        for (PreferredDownload download : state.getDownloads()) {
            newList.add(new PreferredDownload(download.getMedia(), preferredType, download.isUseResolutionFallback(), download.getDownloadLocation(), download.getMaxChunksCount(), download.getLastPreferredError()));
        }
        state.getDownloads().clear();
        state.getDownloads().addAll(newList);
        notifyChanged();
    }

    /**
     * The cached state is taken only if its list is non-empty. A null or empty result keeps the
     * current state and does not notify.
     */
    public void loadState(Context context) {
        try {
            CacheStore.getAsync(true, "selections_bubble_fragment_items_state_v3", SelectionState.class, new AsyncJob.ResultCallback<SelectionState>() {
                @Override
                public void onResult(SelectionState state) {
                    if (state != null && !AppUtils.isEmpty(state.getDownloads())) {
                        SelectionManager.this.state = state;
                        notifyChanged();
                    }
                }
            });
        } catch (Exception e) {
            CrashReporter.reportError( e);
        }
    }

    /**
     * An index at or past the end inserts at the front instead, skipping duplicates. For example,
     * col 5 on a 3-item list places the item at index 0. With notify true, that path notifies
     * twice: once in insertItem and once here.
     */
    public void setItem(PreferredDownload item, int col, boolean notify) {
        if (col >= state.getDownloads().size()) {
            insertItem(item, 0, notify);
        } else {
            state.getDownloads().set(col, item);
        }
        if (notify) {
            notifyChanged();
        }
    }

    /**
     * Returns true if the item was added at the front. Returns false if an item with the same
     * media id was removed.
     */
    public boolean toggleItem(PreferredDownload item, boolean notify) {
        boolean insert = true;
        for (PreferredDownload download : state.getDownloads()) {
            if (download.getMedia().getMediaId().equals(item.getMedia().getMediaId())) {
                insert = false;
                break;
            }
        }

        if (insert) {
            insertItem(item, 0, notify);
        } else {
            removeItem(item, notify);
        }
        return insert;
    }
}
