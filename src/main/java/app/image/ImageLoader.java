/*
 * Keeps one process-wide loader that hands image URLs to Glide for display in an ImageView.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads remote images into views through Glide, with the application's context.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create one instance. Later calls ignore their
     * context, and only the application context is kept, so no activity is held by the singleton.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
