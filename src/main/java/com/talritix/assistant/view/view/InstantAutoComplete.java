/*
 * An autocomplete field that offers suggestions without any typed characters. enoughToFilter
 * always reports true, and gaining focus while attached to a window filters the current text and
 * opens the drop-down. The threshold is only stored, clamped at zero, and returned.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class InstantAutoComplete extends AppCompatAutoCompleteTextView {

    private int threshold;
    public InstantAutoComplete(Context context) {
        super(context);
    }
    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // A non-null window token means the view is attached; showDropDown needs a window to show
        // the popup in.
        if (getWindowToken() != null && focused) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // getFilter is null until a filterable adapter is set, so filtering is skipped instead of
        // being passed to the superclass.
        if (getFilter() != null) {
            super.performFiltering(text, keyCode);
        }
    }

    @Override
    public void setThreshold(int threshold) {
        // Negative values are clamped, so -3 is stored as 0.
        if (threshold < 0) {
            threshold = 0;
        }
        this.threshold = threshold;
    }
}
