/*
 * Fills a caller-supplied ChoiceModel in place and has no separate build step, so the caller keeps
 * using the same model instance. One constructor sets up single choice and the other multi choice.
 * The setters add optional text and return the builder for chaining.
 */
package app.choice;

import android.content.Context;

import java.util.List;

public class ChoiceModelBuilder<T> {


    private ChoiceModel<T> model;


    public ChoiceModelBuilder(ChoiceModel<T> model, Context context, List<T> items, int selectionMode, ItemCallback<T> labelCallback) {
        this.model = model;
        this.model.context = context;
        this.model.items = items;
        this.model.selectionMode = selectionMode;
        this.model.labelCallback = labelCallback;
    }

    /**
     * Leaves labelCallback unset, which is what makes ChoiceDialogs show a multi-choice list for
     * this model.
     */
    public ChoiceModelBuilder(ChoiceModel<T> model, Context context, List<T> items, List<Integer> selectedIndices, MultiChoiceCallback<T> multiChoiceCallback) {
        this.model = model;
        this.model.context = context;
        this.model.items = items;
        this.model.selectedIndices = selectedIndices;
        this.model.multiChoiceCallback = multiChoiceCallback;
    }

    public ChoiceModelBuilder setSummary(String summary) {
        model.summary = summary;
        return this;
    }

    public ChoiceModelBuilder setSubtitle(String subtitle) {
        model.subtitle = subtitle;
        return this;
    }

    public ChoiceModelBuilder setTitle(String title) {
        model.title = title;
        return this;
    }


}
