/*
 * Fills a list row from a Node2 item: the title, then either a folder icon or the item's mime-type
 * text with a favicon loaded by Glide, plus click handling. bind stores the item and listener that
 * the three click listeners read later, so each click acts on the most recently bound item. Which
 * listener the row gets depends on whether the item is a folder, whether it is the selected node
 * and which list mode is in use.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.net.URLEncoder;

import app.tree.Node2;

import app.filemenu.SelectionAdapter;

public class PageViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private ImageView faviconView;
    private TextView urlView;
    private ImageButton menuButton;

    private SelectionAdapter.SelectionListener actions;
    private Node2 item;

    public PageViewHolder(View itemView) {
        super(itemView);

        this.titleView = (TextView)itemView.findViewById(R.id.dj);
        this.faviconView = (ImageView)itemView.findViewById(R.id.dc);
        this.urlView = (TextView)itemView.findViewById(R.id.dk);
        this.menuButton = (ImageButton)itemView.findViewById(R.id.dh);
    }

    public void bind(Node2 item, Node2 selectedNode, SelectionAdapter.SelectionListener actions, boolean isNavigationList) {
        this.item = item;
        this.actions = actions;

        this.titleView.setText(item.getTitle());

        // Folders hide the second text line and show a fixed icon; other items show their mime
        // type there.
        if(item.isFolder()) {
            this.urlView.setVisibility(View.GONE);
            this.faviconView.setImageResource(R.drawable.d4);
        } else {
            this.urlView.setText(item.getMimeType());
            this.urlView.setVisibility(View.VISIBLE);

            // Cleared first so a recycled row does not keep the previous item's icon while the new
            // one loads.
            this.faviconView.setImageDrawable(null);
            //Load favicon
            try {
                // The mime-type text is URL-encoded and passed as the domain to the Google favicon
                // service; any exception while encoding or starting the load is ignored, leaving
                // the icon empty.
                String faviconUrl = String.format("http://www.google.com/s2/favicons?domain_url=%s", URLEncoder.encode(item.getMimeType(), "UTF-8"));

                Glide.with(this.faviconView).load(faviconUrl)
                        .into(this.faviconView);
            } catch(Exception e) {
            }
        }

        // In navigation mode folders open through openListener and other items go to editListener.
        if(isNavigationList) {
            /* Every item is clickable except the selected folder, which is dimmed. */
            if(item.isFolder() && (selectedNode != null && selectedNode.getPath().equals(item.getPath()))) {
                itemView.setOnClickListener(null);
                itemView.setAlpha(0.2f);
            } else {
                itemView.setAlpha(1f);
                itemView.setOnClickListener(item.isFolder()?this.openListener:this.editListener);
            }
        } else if(item.isFolder() && selectedNode != null && selectedNode.getPath().equals(item.getPath())) {
            itemView.setOnClickListener(null);
            itemView.setAlpha(0.2f);
        } else {
            // Remaining rows: folders stay at full opacity with openListener, and non-folders are
            // dimmed to 0.2 with no listener.
            itemView.setClickable(item.isFolder());
            itemView.setAlpha(item.isFolder()?1:0.2f);
            itemView.setOnClickListener(item.isFolder()?this.openListener:null);
        }

        this.menuButton.setOnClickListener(this.menuListener);
    }

    /**
     * Passes the bound item to onSongRemoved.
     */
    private View.OnClickListener openListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            actions.onSongRemoved(item);
        }
    };

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the bound item to onSongAdded.
            actions.onSongAdded(item);
        }
    };

    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's position when it is clicked, not when it was
            // bound.
            actions.onSongMoved(getAdapterPosition(), item);
        }
    };
}
