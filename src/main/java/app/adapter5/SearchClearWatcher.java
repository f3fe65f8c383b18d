/*
 * Couples a search field with a clear icon. Typing reports each new query to a SearchListener and
 * swaps the icon. Tapping the icon first empties the field, and reports onClear only when the
 * field was already empty.
 */
package app.adapter5;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalmera.rubbit.R;

public class SearchClearWatcher implements TextWatcher {
    private EditText editText;
    private ImageView icon;
    private View.OnClickListener clickListener;
    private SearchListener listener;
    private View placeholder;

    private void onClearClicked(SearchListener listener, View view) {
        // Clearing the text fires onTextChanged, so the listener receives an empty query rather
        // than onClear. A second tap on the now empty field calls onClear.
        if (editText.getText().length()>0) {
            editText.setText("");
        } else if (listener != null) {
            listener.onClear();
        }
    }

    public SearchClearWatcher(ImageView icon, View placeholder,EditText editText, SearchListener listener) {
        // This lambda reads the current listener field, so setListener also changes who
        // receives onClear.
        clickListener = v -> onClearClicked(this.listener, v);
        this.icon = icon;
        this.placeholder = placeholder;
        this.editText = editText;
        this.listener = listener;
        icon.setOnClickListener(clickListener);
        editText.addTextChangedListener(this);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no listener set nothing happens here, not even the icon swap or hiding the
        // placeholder.
        if (listener != null) {
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
            String query = editText.getText().toString();
            listener.onQueryChanged(query);
            // Only space characters are stripped, so a query of "   " shows the empty-state icon
            // while still being passed on unchanged.
            if (query.replaceAll(" ", "").length() == 0) {
                icon.setImageResource(R.drawable.ie);
            } else {
                icon.setImageResource(R.drawable.ht);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface SearchListener {
        void onQueryChanged(String newQuery);
        void onClear();
    }

}
