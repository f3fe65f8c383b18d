/*
 * Paged media source contract: load reports each new page or an error to the Callback, needsLoad
 * says whether more is wanted, cancel stops it.
 */
package app.media.related;

import android.content.Context;

import java.util.List;

import app.media2.ErrorCode;
import app.media2.MediaListData;
import app.media3.MediaWrapper;

/**
 * 数据加载接口
 */
public interface RelatedMediaSource {
    void load(Context context, Callback callback);

    boolean needsLoad();

    void cancel();

    MediaListData getResult();

    interface Callback {
        void onItemsLoaded(List<MediaWrapper> items);

        void onError(ErrorCode err);
    }
}
