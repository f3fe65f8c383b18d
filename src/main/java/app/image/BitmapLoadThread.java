/*
 * Loads a URL through Glide at a requested size on a one-shot worker thread and reports to a
 * weakly held listener. run blocks on Glide's result and passes the bitmap to onLoaded on this
 * worker thread. It then clears running and calls onStarted, so onStarted marks the end of every
 * attempt, even a skipped or failed one. running is volatile so other threads polling isRunning
 * see the change.
 */
package app.image;

import android.util.Pair;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import request.ImageOptions;

import com.bumptech.glide.load.DecodeFormat;

public class BitmapLoadThread extends Thread {

    private Context context;
    private Bitmap.Config config;
    /**
     * Held weakly so this thread does not keep the listener alive; once it is collected,
     * notifications are silently dropped.
     */
    private WeakReference<BitmapLoadListener> listener;
    private int pageIndex;
    private Pair<Integer, Integer> size ;
    private String url;
    private volatile boolean running ;

    public BitmapLoadThread(Context context, Bitmap.Config config, int pageIndex,
                            BitmapLoadListener listener, String url, Pair<Integer, Integer> size) {
        this.context = context;
        this.config = config;
        this.listener = listener == null ? null : new WeakReference<>(listener);
        this.pageIndex = pageIndex;
        this.size = size;
        this.url = url;
    }

    private void notifyStarted() {
        BitmapLoadListener listener = this.listener == null ? null : this.listener.get();
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void notifyLoaded(Bitmap result) {
        BitmapLoadListener listener = this.listener == null ? null : this.listener.get();
        if (listener != null) {
            listener.onLoaded(result, this.pageIndex);
        }
    }

    private ImageOptions buildOptions() {
        ImageOptions imageOptions = new ImageOptions();
        // Any config other than ARGB_8888, including null, prefers RGB_565.
        imageOptions.setFormat(config == Bitmap.Config.ARGB_8888 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        return imageOptions;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void start() {
        // Set before super.start so isRunning is already true when start returns, before run
        // begins.
        running = true;
        super.start();
    }

    @Override
    public void run() {
        running = true;
        try {
            // A null size or empty url skips loading entirely; onLoaded is not called, but
            // onStarted still is.
            if (size != null && !TextUtils.isEmpty(url)) {
                ImageOptions imageOptions = buildOptions();
                try {
                    // get() blocks this thread until Glide finishes; a failed load throws, and the
                    // exception is printed and swallowed.
                    Bitmap bitmap = com.bumptech.glide.Glide.with(context)
                        .asBitmap().apply(imageOptions).load(url)
                        .submit(size.first.intValue(), size.second.intValue()).get();
                    if (bitmap != null) {
                        notifyLoaded(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Cleared before notifyStarted so a listener that checks isRunning sees false and can
            // start a new load.
            running = false;
        }
        notifyStarted();
    }

    public interface BitmapLoadListener {
        void onStarted();

        void onLoaded(Bitmap bitmap, int pageIndex);
    }

}
