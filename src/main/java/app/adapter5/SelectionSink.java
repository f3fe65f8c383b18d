/*
 * Picks the playback position in a playlist's first group from the device's measured bandwidth.
 * sortAndSelectOperation keeps the items whose video height fits a cap chosen from the
 * ConnectionClassManager quality and sorts them by height. It then sets the state position to the
 * index, in the original list, of the tallest item that fits. Nothing changes when the state, its
 * groups or the first group's items are empty, or when the first item is flagged.
 */
package app.adapter5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.annotation.NonNull;

import app.clip.CrashReporter;

import com.facebook.network.connectionclass.ConnectionClassManager;

import app.playlist4.PlaylistState;
import app.util2.AppUtils;

public class SelectionSink {

    public static void sortAndSelectOperation(PlaylistState state) {
        List<PlaylistState.PlaylistItem> items = null;

        if (state != null && !AppUtils.isEmpty(state.getGroups())) {
            if (!AppUtils.isEmpty(state.getGroups().get(0).getItems())) {
                items = state.getGroups().get(0).getItems();
            }
        }

        if (items != null) {
            // A flagged first item leaves the position as it is.
            if(!items.get(0).isFlagged())
            {

                List<PlaylistState.PlaylistItem> adjustedList = new ArrayList<>();
                // filter by the current bandwidth quality
                int maxHeight;
                // Height caps in pixels: POOR 180, MODERATE 480, GOOD 720, EXCELLENT 1080; any
                // other quality gets 10000, which lets almost every item through.
                switch (ConnectionClassManager.getInstance().getCurrentBandwidthQuality())
                {
                    case POOR:
                        maxHeight = 180;
                        break;

                    case MODERATE:
                        maxHeight = 480;
                        break;

                    case GOOD:
                        maxHeight = 720;
                        break;

                    case EXCELLENT:
                        maxHeight = 1080;
                        break;
                    default:
                        maxHeight = 10000;
                }

                for(PlaylistState.PlaylistItem playlistItem : items)
                {
                    // Negative heights are dropped. With a cap of 480, heights 360 and 480 pass,
                    // while 720 and -1 do not.
                    if(playlistItem.getArt().getVideoHeight() >= 0 && playlistItem.getArt().getVideoHeight() <= maxHeight)
                        adjustedList.add(playlistItem);
                }

                try {
                    // Sorts ascending by height, so the last element is the tallest that fits. On
                    // equal heights above 1, an item without secondary art sorts after one with
                    // it: for o1 without and o2 with, both at 720, the result is 720 - 1 > 0. A
                    // tie at the top is therefore won by the item with no secondary art.
                    Collections.sort(adjustedList, new Comparator<PlaylistState.PlaylistItem>() {
                        @Override
                        public int compare(@NonNull PlaylistState.PlaylistItem o1,
                                           @NonNull PlaylistState.PlaylistItem o2) {
                            int resp1 = o1.getArt().getVideoHeight();
                            int resp2 = o2.getArt().getVideoHeight();
                            if (resp1 == resp2) {
                                if (o1.getSecondaryArt() == null) {
                                    resp2 = 1;
                                }
                                if (o2.getSecondaryArt() == null) {
                                    resp1 = 1;
                                }
                            }
                            return resp1 - resp2;
                        }
                    });
                } catch (Exception e) {
                    // On a sort failure the list is used in whatever order it has.
                    CrashReporter.reportError(e);
                }

                // The chosen item is matched in the original list with equals, and the first
                // match's index becomes the position.
                if(adjustedList.size() > 0)
                {
                    PlaylistState.PlaylistItem playlistItem = adjustedList.get(adjustedList.size() -1);
                    for(int i = 0; i < items.size(); i++) {
                        if(playlistItem.equals(items.get(i))) {
                            state.setPosition(i);
                            break;
                        }
                    }
                }
                else{
                    // When no item fits the limit, the position falls to the last item.
                    state.setPosition(items.size() - 1);
                }
            }

        }

    }


}
