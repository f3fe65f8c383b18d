/*
 * Shows one tile of a grid bitmap in which columns×rows cells each cover itemsPerSlot page
 * indices. setPageImage works out which grid holds the page and uses the PageTextProvider's text
 * for it as the URL. It loads that image at view size times grid size, and showBitmap crops out
 * the page's cell. If a load is already running, only the page index is remembered, and
 * BaseImageLoader replays it when that load ends.
 */
package app.image;

import android.util.Pair;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class GridImageLoader extends BaseImageLoader {
    private WeakReference<PageTextProvider> pageListener;
    private GridConfig gridConfig;

    public GridImageLoader(Context context, PageTextProvider pageListener, GridConfig gridConfig) {
        super(context);
        this.pageListener = pageListener == null ? null : new WeakReference<>(pageListener);
        this.gridConfig = gridConfig;
    }

    @Override
    public void setPageImage(ImageView imageView, int pageIndex) {
        this.imageView = imageView == null ? null : new WeakReference<>(imageView);
        // While a load runs, only the latest request is kept; older ones are dropped.
        if (loader != null && loader.isRunning()) {
            this.pageIndex = pageIndex;
        } else {
            schedulePlaceholder();
            this.pageIndex = -1;
            int width = imageView == null ? 0 : imageView.getMeasuredWidth();
            int height = imageView == null ? 0 : imageView.getMeasuredHeight();
            int columns = gridConfig.getColumns();
            int rows = gridConfig.getRows();
            // Requests the whole grid at cell size times grid size: a 100×80 view with a 4×3 grid
            // asks for 400×240.
            Pair<Integer, Integer> destSize = imageView == null ? null :
                new Pair<>(width * columns, height * rows);
            PageTextProvider providerFromView = pageListener == null ? null : pageListener.get();
            int maxpageNo = gridConfig.getPageCount();
            int maxPageSize = gridConfig.getColumns() * gridConfig.getRows();
            // Example with itemsPerSlot 2 and a 4×3 grid (12 cells per grid), pageIndex 30: slot
            // ceil(30/2)=15, grid ceil(15/12)=2, zero-based 1, then clamped to 0..pageCount-1.
            // pageIndex 0 gives grid 0, which is raised to 1 and becomes index 0.
            int currentSlotNo = (int) Math.ceil((float) pageIndex / gridConfig.getItemsPerSlot());
            int pageNo = (int) Math.ceil((float) currentSlotNo / maxPageSize);
            pageNo = pageNo == 0 ? pageNo + 1 : pageNo;
            maxpageNo = maxpageNo - 1;
            pageNo = pageNo - 1;
            // The provider's text is the URL to load; without a provider it is null, and the
            // thread skips the load.
            String pageText = providerFromView != null ?
                providerFromView.getPageText(Math.max(0, Math.min(maxpageNo, pageNo))) : null;
            startLoading(imageView.getContext(), pageIndex, destSize, pageText);
        }
    }

    @Override
    protected void showBitmap(Bitmap bitmap, int pageIndex) {
        ImageView imageView = this.imageView == null ? null : this.imageView.get();

        if (imageView != null) {
            // Cut the tile of this page out of the grid bitmap
            int maxPageSize = gridConfig.getColumns() * gridConfig.getRows();
            // Same slot count as in setPageImage, reduced to a zero-based cell within its grid.
            // For pageIndex 30: slot 15, 15 - (2-1)*12 - 1 = 2, so column 2%4 = 2 and row 2/4 = 0.
            // On a 400×240 bitmap this crops x=200, y=0, size 100×80.
            int itemPageNo = (int) Math.ceil((float) pageIndex / gridConfig.getItemsPerSlot());
            itemPageNo = itemPageNo == 0 ? itemPageNo + 1 : itemPageNo;
            itemPageNo = itemPageNo - (((int) Math.ceil((float) itemPageNo / maxPageSize) -
                1) * maxPageSize) - 1;
            int pageX = (int) (((float) bitmap.getWidth() / gridConfig.getColumns()) *
                (itemPageNo % gridConfig.getColumns()));
            int pageY = (int) (((float) bitmap.getHeight() / gridConfig.getRows()) *
                (itemPageNo / gridConfig.getColumns()));
            int pageWidth = (int) ((float) bitmap.getWidth() / gridConfig.getColumns());
            int pageHeight = (int) ((float) bitmap.getHeight() / gridConfig.getRows());

            // Trims any float rounding overshoot so the crop stays inside the bitmap, which
            // createBitmap requires.
            while (pageX + pageWidth > bitmap.getWidth()) {
                pageWidth --;
            }
            while (pageY + pageHeight > bitmap.getHeight()) {
                pageHeight --;
            }
            // If cropping fails, the view keeps whatever it showed before.
            try {
                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, pageX, pageY, pageWidth, pageHeight));
            } catch (Exception e) {
            }
        }
    }

    public interface PageTextProvider {
        String getPageText(int pageIndex);
    }

    /**
     * Columns, rows and itemsPerSlot divide the page arithmetic in both methods above, so they
     * must be positive.
     */
    public static class GridConfig {
        private int pageCount;
        private int slotCount;
        private int padding;
        private int columns;
        private int rows;
        private int itemsPerSlot;

        public GridConfig(int pageCount, int slotCount, int padding, int columns, int rows, int itemsPerSlot) {
            this.pageCount = pageCount;
            this.slotCount = slotCount;
            this.padding = padding;
            this.columns = columns;
            this.rows = rows;
            this.itemsPerSlot = itemsPerSlot;
        }

        public int getColumns() {
            return columns;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getItemsPerSlot() {
            return itemsPerSlot;
        }

        public int getRows() {
            return rows;
        }
    }
}
