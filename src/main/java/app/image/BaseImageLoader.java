/*
 * Base for loaders that fetch a bitmap on a BitmapLoadThread and show it in a weakly held
 * ImageView. Subclasses schedule a placeholder and call startLoading. The thread reports through
 * loadListener, which moves onto the main thread, cancels the pending placeholder and calls
 * showBitmap. onStarted replays a page request that was stored in pageIndex while a load was
 * running.
 */
package app.image;

import android.util.Pair;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class BaseImageLoader implements PageImageSetter {

    protected WeakReference<ImageView> imageView;
    protected BitmapLoadThread loader;
    /**
     * Passed to each thread, which maps ARGB_8888 to Glide's ARGB decoding and anything else to
     * RGB_565.
     */
    protected Bitmap.Config config = Bitmap.Config.RGB_565;
    protected int pageIndex;
    protected Drawable placeholder;
    protected Handler handler;
    /**
     * Shows the placeholder only while the view is alive and not already displaying it.
     */
    private Runnable placeholderTask = new Runnable() {
        @Override
        public void run() {
            ImageView imageView = BaseImageLoader.this.imageView == null ? null : BaseImageLoader.this.imageView.get();
            if (imageView != null && placeholder != null) {
                if (!placeholder.equals(imageView.getDrawable())) {
                    imageView.setImageDrawable(placeholder);
                }
            }
        }
    };

    public BaseImageLoader(Context context) {
        attachContext(context);
        handler = new Handler(Looper.getMainLooper());
    }

    private void attachContext(Context context) {
    }

    protected void schedulePlaceholder() {
        // Removing before posting keeps at most one pending placeholder task, which runs after 100
        // ms unless cancelled.
        handler.removeCallbacks(placeholderTask);
        handler.postDelayed(placeholderTask, 100);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    protected abstract void showBitmap(Bitmap bitmap, int pageIndex);

    protected void startLoading(Context context, int pageIndex, Pair<Integer, Integer> destSize, String url) {
        loader = new BitmapLoadThread(context, config , pageIndex, loadListener, url, destSize);
        loader.start();
    }

    protected BitmapLoadThread.BitmapLoadListener loadListener = new BitmapLoadThread.BitmapLoadListener() {
        @Override
        public void onStarted() {
            // A non-negative pageIndex marks a request that arrived while the previous load was
            // still running; GridImageLoader sets it to -1 when it starts a load directly.
            if (pageIndex >= 0) {
                ImageView imageView = BaseImageLoader.this.imageView == null ? null : BaseImageLoader.this.imageView.get();
                if (imageView != null) {
                    setPageImage(imageView, pageIndex);
                }
            }
        }

        @Override
        public void onLoaded(final Bitmap bitmap, final int pageIndex) {
            // Calls showBitmap at once when already on the main thread; otherwise it posts the
            // call there.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showBitmap(bitmap, pageIndex);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(placeholderTask);
                        showBitmap(bitmap, pageIndex);
                    }
                });
            }
        }
    };
}
