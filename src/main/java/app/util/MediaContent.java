package app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only follow onTextChanged: the other two callbacks do nothing.
 */
public abstract class MediaContent implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
