/*
 * Inflates a layout in a themed context, binds a VideoHolder to a PlayerState whose source media
 * is liked, and compares the tint colours of two image views with the theme's colour and a fixed
 * colour.
 */
package app.switchlist;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.dalmera.rubbit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter5.ScreenInfo;
import app.media3.Media;
import app.subtitle.model.PlayerState;

/**
 * The media header row as MediaDetailAdapter binds it: the like and dislike icons show the
 * user's vote.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHolderTest {

    @Test
    public void likedVideoWithoutUploaderHighlightsLikeOnly() {
        // Wrapping in AppTheme lets themed attributes resolve when the layout is inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ScreenInfo theme = new ScreenInfo(context);
        VideoHolder holder = new VideoHolder(LayoutInflater.from(context).inflate(R.layout.e3, null, false), theme, null);
        Media video = new Media("id", "https://site.example/watch/id", "site", "Title");
        video.setLiked(true);
        PlayerState state = new PlayerState();
        // The media is given to the holder only through the state's source.
        state.setSource(video);

        holder.bind(state);

        ImageView like = holder.itemView.findViewById(R.id.oa);
        ImageView dislike = holder.itemView.findViewById(R.id.ht);
        // One view's tint must equal theme.rows, and the other's a fixed ARGB value, so only one
        // icon takes the theme colour.
        assertEquals(theme.rows, ImageViewCompat.getImageTintList(like).getDefaultColor());
        assertEquals(0xff434343, ImageViewCompat.getImageTintList(dislike).getDefaultColor());
    }
}
