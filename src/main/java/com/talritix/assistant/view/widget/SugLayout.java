/*
 * Inflates layout_sug into itself as a row of a left label and a right text view, and exposes
 * setters for both texts and the right hint plus a getter for the right text.
 */
package com.talritix.assistant.view.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

public class SugLayout extends LinearLayout {

    private TextView leftText;
    private TextView rightText;

    public SugLayout(Context context) {
        super(context);
        initView(context);
    }

    public SugLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SugLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor routes here, so the children exist before any setter runs; the layout
        // attaches directly to this LinearLayout.
        View.inflate(context, R.layout.layout_sug, this);

        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
    }

    public String getRightText() {
        // Returns the displayed text, not the hint, so a row with only a hint gives an empty
        // string.
        return rightText.getText().toString();
    }

    public void setHint(String hint) {
        rightText.setHint(hint);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }


}
