/*
 * Holds everything ChoiceDialogs needs to show one choice list. Its fields are package-private and
 * filled by ChoiceModelBuilder. The builder constructor that runs decides which pair is set:
 * labelCallback with selectionMode, or multiChoiceCallback with selectedIndices.
 */
package app.choice;

import android.content.Context;

import java.util.List;

public class ChoiceModel<T> {
    Context context;
    List<T> items;
    MultiChoiceCallback<T> multiChoiceCallback;
    List<Integer> selectedIndices;
    int selectionMode;
    ItemCallback<T> labelCallback;
    String title, subtitle, summary;

    public String getSummary() {
        return summary;
    }

    /**
     * Prefers the single-choice label callback and falls back to the multi-choice one, which
     * matches the mode ChoiceDialogs picks from the same null check.
     */
    public String getLabel(T item) {
        if (labelCallback != null) {
            return labelCallback.getLabel(item);
        } else return multiChoiceCallback.getLabel(item);

    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public MultiChoiceCallback<T> getMultiChoiceCallback() {
        return multiChoiceCallback;
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public ItemCallback<T> getLabelCallback() {
        return labelCallback;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
