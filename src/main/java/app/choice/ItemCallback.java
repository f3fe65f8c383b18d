/*
 * Supplies each item's label and receives the single chosen item with its index.
 */
package app.choice;

public interface ItemCallback<T> {

        String getLabel(T item);

        void onItemSelected(T model, int index);

}
