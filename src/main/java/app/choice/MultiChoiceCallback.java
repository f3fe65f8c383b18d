/*
 * Supplies each item's label and receives the checked indices reported by the dialog.
 */
package app.choice;

public interface MultiChoiceCallback<T> {

    String getLabel(T item);

    void onItemsSelected(Integer[] which);

}
