/*
 * Shows up to three search suggestions side by side, each as an image and a title, and reports
 * taps as a slot index from 0 to 2. bind fills one slot per list element and hides slots that have
 * no element. onClick maps the image and the title of a slot to the same index. The index is a
 * position within the list given to bind, not an adapter position, so the caller has to map it
 * back to that list.
 */
package app.ui.holder2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.util.List;

import request.ImageOptions;

import app.search.SearchSuggestion;

import theming.ThemeUtils;

public class ImageTripleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageOptions imageOptions;
    private ImageView image1, image2, image3;
    private TextView title1, title2, title3;

    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public ImageTripleViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        this.listener = listener;

        // A single placeholder per holder is colored from a theme attribute and attached to the
        // image options, so all three images show it while they load.
        ColorDrawable placeholder = new ColorDrawable(ThemeUtils.getAttrColor(itemView.getContext(), R.attr.gp));
        image1 = itemView.findViewById(R.id.n6);
        image2 = itemView.findViewById(R.id.n7);
        image3 = itemView.findViewById(R.id.n8);
        imageOptions = new ImageOptions().placeholder(placeholder);
        title1 = itemView.findViewById(R.id.a13);
        title2 = itemView.findViewById(R.id.a14);
        title3 = itemView.findViewById(R.id.a16);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
        title3.setOnClickListener(this);
    }

    /**
     * The link is passed to Glide as it is; unlike the other holders, there is no empty check
     * here.
     */
    private void loadImage(ImageView imageView, String link) {
        Glide.with(imageView)
                .load(link)
                .apply(imageOptions)
                .into(imageView);
    }

    public void bind(List<SearchSuggestion> items) {
        // Elements after the third are ignored. A list of two fills slots one and two and hides
        // slot three, and an empty list hides all three slots.
        SearchSuggestion b1 = items.size() >= 1 ? items.get(0) : null;
        SearchSuggestion b2 = items.size() >= 2 ? items.get(1) : null;
        SearchSuggestion b3 = items.size() >= 3 ? items.get(2) : null;

        // GONE removes the hidden slot from the layout. The else branch has to set both views
        // visible again, because a recycled holder may still have them hidden from an earlier,
        // shorter list.
        if (b1 == null) {
            image1.setVisibility(View.GONE);
            title1.setVisibility(View.GONE);
        } else {
            title1.setVisibility(View.VISIBLE);
            image1.setVisibility(View.VISIBLE);
            title1.setText(b1.getText());
            loadImage(image1, b1.getImageLink());
        }
        if (b2 == null) {
            image2.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
        } else {
            title2.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            title2.setText(b2.getText());
            loadImage(image2, b2.getImageLink());
        }
        if (b3 == null) {
            image3.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
        } else {
            title3.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            title3.setText(b3.getText());
            loadImage(image3, b3.getImageLink());
        }
    }

    @Override
    public void onClick(View view) {
        // The image id and title id of a slot share one case, so tapping either one gives the same
        // index. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.n6:
            case R.id.a13:
                if (listener != null) {
                    listener.onItemClick(0);
                }
                break;

            case R.id.n7:
            case R.id.a14:
                if (listener != null) {
                    listener.onItemClick(1);
                }
                break;

            case R.id.n8:
            case R.id.a16:
                if (listener != null) {
                    listener.onItemClick(2);
                }
                break;
        }
    }
}
