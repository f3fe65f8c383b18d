/*
 * An autocomplete field for use inside a TextInputLayout. It filters on any input, even empty,
 * filters again shortly after gaining focus, and passes the layout's hint to the input method.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true drops the length threshold, so filtering runs even when no text has been
        // typed.
        return true;
    }

    // Takes the hint from the parent TextInputLayout when none is set
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);

        if (inputConnection != null && outAttrs.hintText == null) {
            ViewParent parentView = getParent();
            // Walks up through any wrapper parents until it reaches a TextInputLayout or the root.
            // The hint is copied only if a layout is found.
            while (parentView != null && !(parentView instanceof TextInputLayout)) {
                parentView = parentView.getParent();
            }
            if (parentView instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parentView).getHint();
            }
        }
        return inputConnection;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // trigger dropdown
        if(focused && getAdapter() != null) {
            // Delayed by 800 ms and rechecked for focus, so a brief focus does not filter.
            // Exceptions from filtering are printed and swallowed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFocused()) {
                            performFiltering(getText(), 0);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 800);
        }
    }
}
