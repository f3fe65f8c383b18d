/*
 * Declares a positional entry list tied to one caption source, with one attachable host notified
 * of replacements.
 */
package app.list3;

import app.model4.Caption;
import app.model4.Entry;
import app.subtitle.model.SubtitleEntry;
import app.ui.span.ItemHost;

public interface ItemListModel {

    int size();

    void setListener(ItemHost adapter);

    void clearListener();

    void replaceItem(int adapterPosition, SubtitleEntry item);

    Caption getSource();

    Entry getItem(int position);

}
