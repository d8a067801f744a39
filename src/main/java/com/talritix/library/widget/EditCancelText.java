/*
 * Each constructor calls prepare, which takes the end compound drawable from the layout, or else
 * the library's default icon, as the clear icon and registers the view as its own focus and text
 * listener. The icon is shown or hidden only through setClearIconVisible, which swaps the end
 * drawable and keeps the other three. The platform's focus-listener slot stays taken by the view
 * itself; a listener set from outside is stored and called after the icon is updated.
 */
package com.talritix.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.talritix.library.R;

/**
 * EditText with a clear icon at its end: the icon shows while the field has focus and text, and
 * a tap on it empties the field.
 */
public class EditCancelText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private OnFocusChangeListener outerFocusListener;
    /**
     * onTextChanged has the same signature as TextView's own protected onTextChanged, so it also
     * overrides that and runs when the super constructor sets text, before prepare; this flag
     * stops it touching the icon then.
     */
    private boolean prepared;

    public EditCancelText(Context context) {
        super(context);
        prepare();
    }

    public EditCancelText(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepare();
    }

    public EditCancelText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepare();
    }

    /** Sets up the clear icon and its listeners; calling it again does nothing. */
    public void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        Drawable end = getCompoundDrawables()[2];
        clearIcon = end != null ? end : ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
        if (clearIcon != null && clearIcon.getBounds().isEmpty()) {
            // setCompoundDrawables draws with the drawable's existing bounds, so an icon with
            // empty bounds would not show; it gets a square 1.2 times the text size, e.g. 48 px
            // for 40 px text.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        // super is called directly because this class's override would store the view as an
        // outside listener instead.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        outerFocusListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable shown = getCompoundDrawables()[2];
        // The tap counts only on ACTION_UP while an end icon is shown, and only between the right
        // edge of the text area (width minus total right padding, which includes the icon) and the
        // right padding.
        if (shown != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text makes onTextChanged hide the icon, and the event is consumed.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit once prepared, so the icon follows the text length while the field
        // has focus.
        if (prepared) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
