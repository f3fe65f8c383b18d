/*
 * Abstract runnable that checks shouldShow and, if true, uses the subclass's post method to queue
 * filling a weakly held auto-complete field. The field gets an adapter over getSuggestions.
 */
package app.cover;

import android.widget.ArrayAdapter;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.TextInputAutoCompleteTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class SuggestionTask implements Runnable {

    private WeakReference<TextInputAutoCompleteTextView> viewRef;

    public SuggestionTask(TextInputAutoCompleteTextView view) {
        viewRef = new WeakReference<>(view);
    }

    abstract protected boolean shouldShow();

    abstract protected void post(Runnable runnable);

    abstract protected List<String> getSuggestions();

    @Override
    public void run() {
        if (shouldShow()) {
            post(() -> showSuggestions());
        }
    }

    private void showSuggestions() {
        TextInputAutoCompleteTextView view = viewRef.get();
        // shouldShow is asked again because conditions can change between run and the posted call.
        // A view that has been collected also ends the work.
        if (viewRef == null || !shouldShow() || view == null) {
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), R.layout.d_,
                R.id.a0f, getSuggestions());

        view.setThreshold(0);
        view.setAdapter(adapter);
    }

}
