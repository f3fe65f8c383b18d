/*
 * Holds the ordered list of feed rows (videos, int-labelled headers and AdView rows) and keeps a
 * subclass-supplied RecyclerView adapter told of each change. Videos come in through setVideos,
 * addVideos, replaceVideo and removeVideos. AdView rows come through requestLoad, which either
 * passes them to onLoad or places them via insertItem and records their index in positionedItems,
 * so setVideos can put them back after rebuilding the list. Selection is a list of task ids copied
 * from the DownloadSelection singleton and updated through onItemsChanged. Subclasses also supply
 * the layout manager and canLoadMore2, which gates requestLoad and onChanged.
 */
package app.download.tasks;

import android.util.SparseArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.container.AdView;
import app.clip.CrashReporter;
import app.download.page.DownloadSelection;
import app.download.task.RubbitTask;
import app.feed.model.FeedItem;
import app.media5.PlaybackConfig;
import ui.scroll.ScrollLoader;
import app.util2.AppUtils;

public abstract class FeedAdapter implements DownloadSelection.SelectionListener, ScrollLoader.ScrollHost {

    private final int headerType = 1;
    private final int footerType = 2;
    private final int loadingType = 3;
    /**
     * Index of the latest AdView row placed by requestLoad or setVideos, reported by
     * getFirstVisiblePosition; -1 means none since the last clearItems.
     */
    private int lastInsertedPosition = -1;
    private List<FeedItem> items = new ArrayList<>();
    /**
     * Task ids of selected videos, compared with equals; isSelected answers from this list.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Supplies getLimit, the offset used for header-relative inserts, and isLocked, which decides
     * how insertItem notifies the adapter.
     */
    private PlaybackConfig hostCallback;
    /**
     * AdView handed to onLoad by requestLoad; while it is non-null, canLoadMore returns true and
     * refreshAll resumes it.
     */
    private AdView pendingRequest;


    /**
     * AdView rows keyed by the list index they were inserted at; setVideos re-inserts them at
     * those indexes and refreshAll resumes them.
     */
    private SparseArray<FeedItem> positionedItems = new SparseArray<>();


    /**
     * Starts with the selection currently held by DownloadSelection.
     */
    public FeedAdapter(PlaybackConfig playback) {
        this.hostCallback = playback;
        reloadSelectedIds();
    }




    /**
     * Runs insertItem against a copy of items. If it throws (for example items.add with an index
     * past the end), the error is reported, items is restored from the copy and -1 is returned, so
     * requestLoad leaves lastInsertedPosition unchanged.
     */
    private int insertSafely(GridLayoutManager layoutManager, RecyclerView.Adapter adapter, AdView view, int kind){
        List<FeedItem> store = new ArrayList<>();
        store.addAll(items);
        try {
            return insertItem(layoutManager, adapter, view, kind);
        }catch (Exception e){
            CrashReporter.reportError(e);
            items.clear();
            items.addAll(store);
            store.clear();
            return -1;
        }
    }


    /**
     * Removes only the first row of the given kind. pos is that row's index before removal, which
     * is the index notifyItemRemoved needs.
     */
    private void removeByType(int type){
        Iterator<FeedItem> iterator = items.iterator();
        int pos = 0;
        while (iterator.hasNext()){
            FeedItem item = iterator.next();
            if(item.kind == type){
                iterator.remove();
                getRecyclerAdapter().notifyItemRemoved(pos);
                break;
            }
            pos++;
        }
    }




    /**
     * Places an AdView row and returns its index, or -1 for any kind other than 1 or 2. When
     * isLocked is false the adapter gets notifyDataSetChanged; when it is true, control falls
     * through to notifyItemInserted for the single row. Either way the row is recorded in
     * positionedItems.
     */
    private int insertItem(GridLayoutManager layoutManager, RecyclerView.Adapter adapter, AdView view, int kind){
        int insertPos;
        if (kind == 1) {
            //count the section headers ahead of the first video
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                // Only kind 1 rows are counted and only a video ends the scan, so AdView rows
                // between the headers are passed over without being counted.
                if (items.get(i).kind == 1) {
                    count++;
                } else if (items.get(i).kind == 0) {
                    break;
                }
            }
            // The offset is measured past the leading headers: with two headers and getLimit() of
            // 3, insertPos is 5. An index beyond items.size() makes items.add throw, which
            // insertSafely catches.
            insertPos = count + hostCallback.getLimit();
            items.add(insertPos, new FeedItem(view));
            if (!hostCallback.isLocked()) {
                adapter.notifyDataSetChanged();
                positionedItems.put(insertPos, items.get(insertPos));
                return insertPos;
            }

        } else if (kind == 2) {
            // Targets the row just after the last visible one, clamped to the list. With 10 rows
            // and row 4 last visible, insertPos is 5; with row 9 visible it stays 9; with an empty
            // list the outer max clamps it to 0.
            int next = layoutManager.findLastVisibleItemPosition() + 1;
            int last = next >= getItemCount6() ? getItemCount6() - 1 : next;
            insertPos = Math.max(0, Math.min(getItemCount6() - 1, last));
            items.add(insertPos, new FeedItem(view));
            if (!hostCallback.isLocked()) {
                adapter.notifyDataSetChanged();
                positionedItems.put(insertPos, items.get(insertPos));
                return insertPos;
            }
        } else {
            return -1;
        }

        adapter.notifyItemInserted(insertPos);
        positionedItems.put(insertPos,items.get(insertPos));
        return insertPos;

    }


    public List<FeedItem> getItems() {
        return items;
    }

    @Override
    public void onChanged() {
        // Only when the subclass allows loading is the selection re-read and every row redrawn;
        // otherwise the change is ignored.
        if (canLoadMore2())
        {
            reloadSelectedIds();
            getRecyclerAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemsChanged(RubbitTask[] videos, boolean[] selections) {
        if (videos != null)
        {
            for (int i = 0; i < videos.length; i++) {
                RubbitTask v = videos[i];

                if (selections[i]) {
                    boolean b = false;
                    for (int id = 0; id < selectedIds.size(); id++) {
                        if (selectedIds.get(id).equals(v.getRubbitTaskId())) {
                            b = true;
                            break;
                        }
                    }
                    if (!b) {
                        selectedIds.add(v.getRubbitTaskId());
                    }
                    Map.Entry<Integer, RubbitTask> entry = findVideoEntry(v.getRubbitTaskId());
                    if (entry != null) {
                        getRecyclerAdapter().notifyItemChanged(entry.getKey());
                    }
                } else {
                    for (int id = 0; id < selectedIds.size(); id++) {
                        if (selectedIds.get(id).equals(v.getRubbitTaskId())) {
                            String id2 = selectedIds.remove(id);
                            Map.Entry<Integer, RubbitTask> entry = findVideoEntry(id2);
                            if (entry != null) {
                                getRecyclerAdapter().notifyItemChanged(entry.getKey());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds selectedIds from scratch so it matches the singleton's current selection exactly.
     */
    public void reloadSelectedIds(){
        selectedIds.clear();
        if(DownloadSelection.getInstance().getSelectedItems().size() > 0){
            for(RubbitTask v : DownloadSelection.getInstance().getSelectedItems()){
                selectedIds.add(v.getRubbitTaskId());
            }
        }
    }


    /**
     * Calls resume on each AdView held in positionedItems and in items, then on pendingRequest;
     * null rows and rows without an AdView are skipped.
     */
    public void refreshAll(){
        //take action on positioned items
        if(positionedItems != null){
            for(int i =0; i< positionedItems.size(); i ++){
                FeedItem item = positionedItems.get(positionedItems.keyAt(i));
                if(item != null){
                    if(item.section != null) {
                        item.section.resume();
                    }
                }
            }
        }
        if(items != null){
            for(int i = 0; i< items.size(); i++){
                FeedItem feedItem = items.get(i);
                if(feedItem != null){
                    if(feedItem.section != null){
                        feedItem.section.resume();
                    }
                }
            }
        }
        if(pendingRequest != null){
            pendingRequest.resume();
        }
    }



    /**
     * Empties the list but keeps a leading header by re-adding a header with the same value; -99
     * stands for "no header", the same sentinel setFirstHeader takes. The adapter is not notified
     * here. positionedItems is kept so setVideos can restore AdView rows.
     */
    public void clearItems(){
        int header = -99;
        if(items.size() > 0 && items.get(0).kind == 1){
            header = items.get(0).value;
        }
        items.clear();
        if(header != -99){
            items.add(0,new FeedItem(header));
        }
        lastInsertedPosition = -1;
    }


    /**
     * Linear scan for the first video row whose task id equals id. Returns that row's index as key
     * and the task as value, or null when there is no match or the list is empty.
     */
    public Map.Entry<Integer, RubbitTask> findVideoEntry(String id) {
        if (!AppUtils.isEmpty(items))
        {
            for (int i = 0; i < items.size(); i++) {
                FeedItem t = items.get(i);
                if (t.kind == 0 && t.video.getRubbitTaskId().equals(id)) {
                    RubbitTask video = t.video;
                    int position = i;
                    return new Map.Entry<Integer, RubbitTask>() {

                        @Override
                        public Integer getKey() {
                            return position;
                        }

                        @Override
                        public RubbitTask getValue() {
                            return video;
                        }

                        @Override
                        public RubbitTask setValue(RubbitTask rubbitTask) {
                            return null;
                        }
                    };
                }
            }
        }
        return null;
    }


    public abstract RecyclerView.Adapter getRecyclerAdapter();

    public abstract GridLayoutManager getLayoutManager();


    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public FeedItem getItem(int position){
        if(position < items.size() && position >= 0) {
            return items.get(position);
        }else{
            return null;
        }
    }


    public int getItemCount6(){
        return items.size();
    }

    public int getItemType(int position){
        return items.get(position).kind;
    }


    /**
     * Matches with isSameTask rather than by id; -99 means not found and is the value replaceVideo
     * checks.
     */
    public int indexOfVideo(RubbitTask video){
        for(int i = 0; i < items.size(); i ++){
            if(items.get(i).kind == 0 && items.get(i).video.isSameTask(video)){
                return i;
            }
        }
        return -99;
    }


    public int countVideos(){
        int count = 0;
        for(int i = 0; i< items.size(); i ++){
            if(items.get(i).kind == 0){
                count++;
            }
        }
        return count;
    }


    public abstract boolean canLoadMore2();

    /**
     * Reflects the last reloadSelectedIds or onItemsChanged, not the singleton directly.
     */
    public boolean isSelected(RubbitTask video){
        return selectedIds.contains(video.getRubbitTaskId());
    }



    /**
     * True when position is 1 or more and at or before the first AdView row; position 0, or a list
     * with no AdView row, gives false. With the first AdView row at index 4, positions 1 to 4 give
     * true and 5 gives false.
     */
    public boolean isInFirstSection(int position){
        if(position > 0 && position <= items.size()){
            int defaultPos = -1;
            for(int i=0; i < items.size(); i++){
                if(items.get(i).kind == 2){
                    defaultPos = i;
                    break;
                }
            }
            return position <= defaultPos;
        }
        return false;
    }


    /**
     * Each given video removes at most one row, the first video row matched by isSameTask, and the
     * adapter is told that row's index.
     */
    public void removeVideos(RubbitTask... videos){
        if(videos != null){
            for(RubbitTask v : videos){
                for(int i = 0; i < items.size(); i ++){
                    FeedItem t = items.get(i);
                    if(t.kind == 0){
                        if(t.video.isSameTask(v)){
                            items.remove(i);
                            getRecyclerAdapter().notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }
        }
    }



    protected abstract void onLoad(int slot, AdView view);


    /**
     * Merges tasks into a list kept newest first by major change timestamp. status records the
     * outcome for each task: 3 means not present; 1 means replaced in place because the timestamp
     * is unchanged; 2 means removed because the timestamp changed, so it must be re-inserted at
     * its new place.
     */
    public void addVideos(RubbitTask... videos) {

        if(videos == null){
            return;
        }

        for (RubbitTask v : videos) {
            int status = 3;
            //find the item in list if its present
            for (int i = 0; i < items.size(); i++) {
                FeedItem t = items.get(i);

                if (t.kind == 0 && t.video.isSameTask(v)) {
                    if (t.video.getMajorChangeTimeStamp() == v.getMajorChangeTimeStamp()) {
                        //the video is still same, so replace the video
                        t.video = v;
                        status = 1;
                        getRecyclerAdapter().notifyItemChanged(i);
                        break;
                    } else {
                        items.remove(i);
                        getRecyclerAdapter().notifyItemRemoved(i);
                        status = 2;
                        break;
                    }
                }

            }

            //finally insert the item inside the array
            if (status == 3 || status == 2)
            {
                // The task goes just before the first video whose timestamp is not newer, so
                // non-video rows ahead of that video stay in front. With video timestamps 50, 30,
                // 10, a task at 40 lands where 30 was. If every video is newer, or there are no
                // videos, it is appended.
                boolean inserted = false;
                for (int i = 0; i < items.size(); i++)
                {
                    FeedItem t = items.get(i);
                    if (t.kind == 0 && t.video.getMajorChangeTimeStamp() <= v.getMajorChangeTimeStamp())
                    {
                        items.add(i, new FeedItem(v));
                        getRecyclerAdapter().notifyItemInserted(i);
                        inserted = true;
                        break;
                    }
                }

                if (!inserted) {
                    items.add(new FeedItem(v));
                    getRecyclerAdapter().notifyItemInserted(items.size() - 1);
                }
            }
        }
    }


    /**
     * Puts a new RubbitTask built from newV on the matching row and redraws it. If oldV has no
     * row, newV is added in timestamp order instead.
     */
    public void replaceVideo(RubbitTask oldV, RubbitTask newV){
        int i = indexOfVideo(oldV);
        if(i != -99){
            items.get(i).video = new RubbitTask(newV);
            getRecyclerAdapter().notifyItemChanged(i);
        }else{
            addVideos(newV);
        }
    }


    /**
     * True once requestLoad has passed an AdView to onLoad.
     */
    @Override
    public boolean canLoadMore() {
        return pendingRequest != null;
    }


    /**
     * Rebuilds the list. clearItems keeps a leading header, the videos are appended in the given
     * order, and each AdView row in positionedItems goes back to its recorded index in ascending
     * key order, so earlier inserts shift later ones into place. With five videos and no header,
     * keys 2 and 4 give rows at 2 and 4 in a list of seven. A key larger than the list size at
     * that moment is dropped from positionedItems.
     */
    public void setVideos(List<RubbitTask> videos){
        clearItems();
        if(videos != null){

            //insert all videos in the items
            for(RubbitTask video : videos){
                items.add(new FeedItem(video));
            }

            //insert items from sparse array
            if(positionedItems.size() > 0) {
                List<Integer> toRemove = new ArrayList<>();
                for (int i = 0; i < positionedItems.size(); i++) {
                    int key = positionedItems.keyAt(i);
                    FeedItem item = positionedItems.get(key);
                    if (key > items.size()) {
                        toRemove.add(key);
                    } else {
                        items.add(key, item);
                        lastInsertedPosition = key;
                    }
                }

                //remove items to be removed later
                for (Integer pos : toRemove) {
                    // Keys are removed after the loop so the SparseArray is not changed while
                    // keyAt is indexing over it.
                    positionedItems.remove(pos);
                }
            }

        }

        // The adapter is told once for the whole rebuild, even when videos is null.
        getRecyclerAdapter().notifyDataSetChanged();
    }

    /**
     * Replaces the first header row; passing -99 only removes it.
     */
    public void setFirstHeader(int sectionHeaderLabel){
        removeByType(1);
        if(sectionHeaderLabel != -99){
            items.add(0, new FeedItem(sectionHeaderLabel));
            getRecyclerAdapter().notifyItemInserted(0);
        }
    }

    /**
     * Positions at or past the end are ignored rather than appended.
     */
    public void setItemAt(int position, FeedItem item){
        if(position < items.size()){
            items.set(position, item);
            if(getRecyclerAdapter() != null){
                getRecyclerAdapter().notifyItemChanged(position);
            }
        }
    }


    @Override
    public boolean isScrollable() {
        return countVideos() == 0;
    }

    /**
     * Reports the index of the last placed AdView row, not a position read from the layout
     * manager.
     */
    @Override
    public int getFirstVisiblePosition() {
        return lastInsertedPosition;
    }


    /**
     * Does nothing unless canLoadMore2 is true. An AdView whose config has category 3, feed type 1
     * and a load type other than 1 is passed to onLoad with its load type and kept as
     * pendingRequest. Any other AdView goes into the list at a spot chosen by type, and its index
     * becomes lastInsertedPosition unless placing it failed.
     */
    @Override
    public void requestLoad(int type, AdView slotLabel) {
        if(canLoadMore2()) {
            if (slotLabel.getConfig().getCategory() == 3 && slotLabel.getConfig().getLoadType() != 1 && slotLabel.getConfig().getFeedType() == 1) {
                onLoad(slotLabel.getConfig().getLoadType(),slotLabel);
                pendingRequest = slotLabel;
            } else {
                int position = insertSafely(getLayoutManager(), getRecyclerAdapter(), slotLabel, type);
                if(position < 0){
                    return;
                }
                lastInsertedPosition = position;
            }
        }
    }
}
