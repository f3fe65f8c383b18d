/*
 * Shows a ChoiceModel as an InputDialog list. Labels are built in the same order as the model's
 * items, so any index the dialog reports maps straight back into getItems(). Title, subtitle and
 * summary are added only when non-empty. The model's label callback decides the mode: single
 * choice when it is set, otherwise multi choice seeded with the model's selected indices.
 */
package app.choice;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.resources.InputDialog;
import app.util2.AppUtils;


public class ChoiceDialogs<T> {

    /**
     * Resolves the tapped index to its item and hands both the item and the index to the model's
     * label callback.
     */
    private static boolean onItemSelected(ChoiceModel model, InputDialog dialog, View view, int which, CharSequence text) {
        model.getLabelCallback().onItemSelected(model.getItems().get(which), which);
        return true;
    }

    public void show(ChoiceModel<T> model) {

        List<String> strings = new ArrayList<>();
        for (T i : model.getItems()) strings.add(model.getLabel(i));
        InputDialog.DialogBuilder builder = new InputDialog.DialogBuilder(model.getContext())
                .items(strings);

        if (!AppUtils.StringUtils.isEmpty(model.getTitle()))
            builder.title(model.getTitle());
        if (!AppUtils.StringUtils.isEmpty(model.getSubtitle())) builder.subtitle(model.getSubtitle());
        if (!AppUtils.StringUtils.isEmpty(model.getSummary())) builder.summary(model.getSummary());

        if (model.getLabelCallback() != null) {
            builder.singleChoice(model.getSelectionMode(), (dialog, view, which, text) -> onItemSelected(model, dialog, view, which, text));
        } else {
            builder.multiChoice(model.getSelectedIndices().toArray(new Integer[model.getSelectedIndices().size()]), new InputDialog.MultiChoiceListener() {
                @Override
                public boolean onSelection(InputDialog dialog, Integer[] which, CharSequence[] text) {
                    model.getMultiChoiceCallback().onItemsSelected(which);
                    return true;
                }
            });
        }


        builder.show();
    }

}
