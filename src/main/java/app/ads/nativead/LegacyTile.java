/*
 * Declares a deprecated abstract native asset with the same text, image, label and video accessors
 * as LegacyCard but no header or rating, plus TileListener, which receives the changed tile.
 */
package app.ads.nativead;

import java.util.List;

import app.ads.VideoController;

@Deprecated
public abstract class LegacyTile extends NativeAsset {

    public interface TileListener {
        void onChanged(LegacyTile tile);
    }

    public abstract CharSequence getTitle();
    public abstract CharSequence getSubtitle();
    public abstract CharSequence getSummary();
    public abstract List<ImageAsset> getItems();
    public abstract CharSequence getLabel();
    public abstract ImageAsset getPrimaryItem();
    public abstract VideoController getAction();
}
