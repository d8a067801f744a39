/*
 * A list row with a title, a value cell, six text lines, an add icon and an optional extra view
 * under a divider, built from R.layout.addable_row. Every constructor runs initViews, which binds
 * the widgets once. The chainable setters then write text into those widgets. setContent swaps the
 * single extra view and keeps the divider in step with it, and reset clears every line and the
 * extra view so a reused row starts empty.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description : 带添加按钮的 rowView
 * <p>
 */

public class AddableRowView extends LinearLayout {
    /**
     * The line fields are bound to layout ids in a shuffled order: firstLine holds
     * R.id.fifth_line, fourthLine holds R.id.first_line, and so on (see initViews). Even so, each
     * setFooLine setter writes the view whose id matches the setter's own name.
     */
    private TextView firstLine;
    private TextView secondLine;
    private TextView thirdLine;
    private TextView fourthLine;
    private TextView fifthLine;
    private TextView sixthLine;
    private LinearLayout headerLayout;
    /**
     * Bound to R.id.check_box but typed as an ImageView; setAddClickListener makes it the add tap
     * target.
     */
    private ImageView addButton;
    private LinearLayout bodyLayout;
    private TextView titleView;
    private TextView valueView;

    /**
     * Holds at most one child, because setContent empties it before adding.
     */
    private FrameLayout contentContainer;
    private View contentDivider;

    public AddableRowView(Context context) {
        super(context);
        initViews();
    }

    public AddableRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddableRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 有内容视图时显示分割线
    private void updateDividerVisibility() {
        if (contentContainer.getChildCount() > 0) {
            contentDivider.setVisibility(VISIBLE);
        } else {
            contentDivider.setVisibility(GONE);
        }
    }

    private void initViews() {
        // Inflating with a non-null root attaches the layout to this row, so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.addable_row, this);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        bodyLayout = (LinearLayout) findViewById(R.id.body_layout);
        addButton = (ImageView) findViewById(R.id.check_box);
        titleView = (TextView) findViewById(R.id.title);
        fourthLine = (TextView) findViewById(R.id.first_line);
        valueView = (TextView) findViewById(R.id.second_line);
        thirdLine = (TextView) findViewById(R.id.third_line);
        secondLine = (TextView) findViewById(R.id.value_text);
        sixthLine = (TextView) findViewById(R.id.fourth_line);
        firstLine = (TextView) findViewById(R.id.fifth_line);
        fifthLine = (TextView) findViewById(R.id.sixth_line);

        contentDivider = findViewById(R.id.content_divider);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
    }

    public AddableRowView reset() {
        // Clears all eight text views (setTitle covers the view bound to R.id.fifth_line) and
        // removes the extra view, which also hides the divider; click listeners are kept.
        return setTitleText("").setFirstLine("").setSecondLine("").setThirdLine("").setValue("").setFourthLine("").setTitle("").setSixthLine("").setContent(null);
    }

    public AddableRowView setTitle(String text) {
        // Writes the view bound to R.id.fifth_line, not R.id.title; setTitleText is what fills the
        // title.
        firstLine.setText(text);
        return this;
    }

    public AddableRowView setFourthLine(String text) {
        sixthLine.setText(text);
        return this;
    }

    public AddableRowView setValue(String text) {
        secondLine.setText(text);
        return this;
    }

    public AddableRowView setValueColor(int color) {
        // color is a colour resource id, not an ARGB value; getColor resolves it and throws if no
        // such resource exists.
        secondLine.setTextColor(getResources().getColor(color));
        return this;
    }

    public AddableRowView setSecondLine(String text) {
        valueView.setText(text);
        return this;
    }

    public AddableRowView setSixthLine(String text) {
        fifthLine.setText(text);
        return this;
    }

    public AddableRowView setFirstLine(String text) {
        fourthLine.setText(text);
        return this;
    }

    public AddableRowView setThirdLine(String text) {
        thirdLine.setText(text);
        return this;
    }

    public AddableRowView setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public AddableRowView setContent(View view) {
        // Removing first keeps only one extra view at a time. setContent(null) leaves zero
        // children, so the divider goes GONE.
        contentContainer.removeAllViews();
        if (view != null) {
            contentContainer.addView(view);
        }
        updateDividerVisibility();
        return this;
    }


    public void setAddClickListener(OnClickListener l) {
        addButton.setOnClickListener(l);
    }


    public void setContentClickListener(OnClickListener l) {
        bodyLayout.setOnClickListener(l);
    }
}
