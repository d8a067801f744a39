/*
 * Switches between a collapsed title row and an expanded search box, and reports typing, submits
 * and clearing to listeners. initViews inflates search_panel_view, wires the text watcher, the
 * editor action and the click handlers, and starts collapsed. In MODE_TOGGLE a tap on the
 * collapsed row expands the box with focus and the soft keyboard; in MODE_DEFAULT the tap goes to
 * the show-panel listener instead. Clearing empties the text without a change callback, collapses
 * the panel and then calls the close listener.
 */
package com.talritix.library.widget.common;

import androidx.annotation.Nullable;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.library.widget.EditCancelText;

import com.talritix.assistant.R;

public class SearchPanelView extends LinearLayout {

    public interface OnQueryTextListener {

        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface OnCloseListener {

        boolean onClose();
    }

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_TOGGLE = 2;

    /**
     * While this is true, text edits reach onQueryTextChange; onClearClick sets it false around
     * its own setText so that clearing is not reported as a query change.
     */
    private boolean suppressCallback = true;

    private LinearLayout collapsedLayout;
    private TextView titleText;

    private LinearLayout searchContainer;
    private EditCancelText editText;
    private TextView searchButton;
    private TextView clearButton;

    private View.OnClickListener showPanelClickListener = null;
    private SearchPanelView.OnQueryTextListener queryListener = null;
    private SearchPanelView.OnCloseListener closeListener = null;

    private int mode = MODE_DEFAULT;

    private void initViews(int mode) {
        this.mode = mode;

        LayoutInflater.from(getContext()).inflate(R.layout.search_panel_view, this);

        searchContainer = (LinearLayout) findViewById(R.id.search_container);
        editText = (EditCancelText) findViewById(R.id.search_edit_text);
        searchButton = (TextView) findViewById(R.id.search_button);
        clearButton = (TextView) findViewById(R.id.clear_button);

        collapsedLayout = (LinearLayout) findViewById(R.id.collapsed_layout);
        titleText = (TextView) findViewById(R.id.title_text);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The return values of the listener callbacks are ignored.
                if (queryListener != null && suppressCallback)
                    queryListener.onQueryTextChange(s.toString());

                // The clear button shows only while the text is empty and the search button only
                // while it is not, so exactly one of the two is visible.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                searchButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        searchButton.setOnClickListener(view -> onSearchClick(view));

        clearButton.setOnClickListener(view -> onClearClick(view));

        collapsedLayout.setOnClickListener(view -> onPanelClick(view));

        // Every panel starts collapsed, whatever its mode.
        switchPanel(true);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent KeyEvent) {
        // These four IME actions submit the current text and are consumed by returning true; any
        // other action returns false so that default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEND) {
            if (queryListener != null)
                queryListener.onQueryTextSubmit(editText.getText().toString());
            return true;
        } else
            return false;
    }

    private void onSearchClick(View v) {
        if (queryListener != null)
            queryListener.onQueryTextSubmit(editText.getText().toString());
    }

    private void onClearClick(View v) {
        suppressCallback = false;
        editText.setText("");
        suppressCallback = true;

        // The panel collapses after clearing in either mode.
        switchPanel(true);

        if (closeListener != null)
            closeListener.onClose();
    }

    private void onPanelClick(View v) {
        // The mode is read at tap time, so setMode takes effect on the next tap.
        if (mode == MODE_TOGGLE) {
            switchPanel(false);
        } else {
            if (showPanelClickListener != null)
                showPanelClickListener.onClick(v);
        }
    }

    private void setTitleText(String title, boolean includeHint) {
        // The title is set in both branches. When includeHint is true, an empty or null title also
        // clears the hint of the edit text.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);

            if (includeHint)
                editText.setHint(title);
        } else {
            titleText.setText(title);

            if (includeHint)
                editText.setHint("");
        }
    }

    public SearchPanelView(Context context) {
        // Callers that give no mode get MODE_DEFAULT; inflation from XML with attributes takes the
        // same default.
        this(context, MODE_DEFAULT);
    }

    public SearchPanelView(Context context, int mode) {
        super(context);

        initViews(mode);
    }

    public SearchPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, MODE_DEFAULT);
    }

    public SearchPanelView(Context context, AttributeSet attrs, int mode) {
        super(context, attrs);

        initViews(mode);
    }

    public SearchPanelView(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr);

        initViews(mode);
    }

    @TargetApi(21)
    public SearchPanelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(mode);
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();

        clearButton.requestFocus();
    }

    public void collapse() {
        // This acts only in MODE_TOGGLE, where it calls switchPanel(false), which shows the search
        // box and keyboard rather than the collapsed row.
        if (mode == MODE_TOGGLE) {
            switchPanel(false);
        }
    }

    public void switchPanel(boolean collapsed) {
        // Exactly one of the two layouts is visible after this call.
        collapsedLayout.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        searchContainer.setVisibility(collapsed ? View.GONE : View.VISIBLE);

        if (!collapsed) {
            editText.requestFocus();

            // The soft keyboard is requested only after the edit text has asked for focus.
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } else {
            editText.clearFocus();
        }
    }

    public void setHint(String hint) {
        setTitleText(hint, true);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // The given listener replaces the internal onPanelClick handler on the collapsed row, so
        // neither toggling nor the show-panel listener runs on taps afterwards. While the search
        // box is shown the call is ignored.
        if (collapsedLayout.getVisibility() == View.VISIBLE)
            collapsedLayout.setOnClickListener(listener);
    }

    public void setOnCloseListener(SearchPanelView.OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // Focus changes are reported for the edit text, not for this container.
        editText.setOnFocusChangeListener(listener);
    }

    public void setOnQueryTextListener(SearchPanelView.OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnShowPanelClickListener(View.OnClickListener listener) {
        showPanelClickListener = listener;
    }

    public void setQueryHint(String hint) {
        // A null or empty hint becomes "", which clears the hint.
        editText.setHint(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public void setText(String text) {
        // suppressCallback is true here, so setting text from code still calls onQueryTextChange.
        editText.setText(text);
    }

}
