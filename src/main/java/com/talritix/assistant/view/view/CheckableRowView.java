/*
 * A list row that can be ticked: a check box, a header layout, a title, a value cell, six text
 * lines and an optional extra view under a divider, built from R.layout.checkable_row. initViews
 * binds the widgets and starts the row in MODE_HIDDEN; setMode then shows or hides the header. The
 * chainable setters fill lines one at a time. The inner Content class drives the same setters and
 * joins two pairs of values into single lines. The checked state lives only in the check box,
 * which callers can also reach directly.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description : rowView checkable
 * <p>
 */

public class CheckableRowView extends LinearLayout {
    private TextView firstLine;
    private TextView secondLine;
    private TextView thirdLine;
    private TextView fourthLine;
    private TextView fifthLine;
    private TextView sixthLine;
    private LinearLayout headerLayout;
    /**
     * Public, so callers can change it without going through the setters below.
     */
    public CheckBox checkBox;
    private LinearLayout bodyLayout;
    private TextView titleView;
    private TextView valueView;

    private FrameLayout contentContainer;
    private View contentDivider;

    // 模式，MODE_HIDDEN 时隐藏头部布局，其他模式显示
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_VISIBLE = 1;
    public static final int MODE_EXPANDED = 2;
    /**
     * Written by setMode and not read anywhere in this class, so MODE_VISIBLE and MODE_EXPANDED
     * give the same result.
     */
    private int mode = MODE_HIDDEN;

    public CheckableRowView(Context context) {
        super(context);
        initViews();
    }

    public CheckableRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CheckableRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.checkable_row, this);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        bodyLayout = (LinearLayout) findViewById(R.id.body_layout);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        titleView = (TextView) findViewById(R.id.title);
        firstLine = (TextView) findViewById(R.id.first_line);
        secondLine = (TextView) findViewById(R.id.second_line);
        thirdLine = (TextView) findViewById(R.id.third_line);
        valueView = (TextView) findViewById(R.id.value_text);
        fourthLine = (TextView) findViewById(R.id.fourth_line);
        fifthLine = (TextView) findViewById(R.id.fifth_line);
        sixthLine = (TextView) findViewById(R.id.sixth_line);

        contentDivider = findViewById(R.id.content_divider);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        // Starts with the header layout hidden until setMode or setCheckMode picks another mode.
        setMode(0);
    }

    public CheckableRowView setCheckMode(int mode) {
        return setMode(mode);
    }

    /** The row's lines filled as a waybill: number, date, route, fee, parties, goods and an extra view. */
    public Content content() {
        return new Content();
    }

    /**
     * A non-static inner class: each setter calls the outer row's setters, so it writes straight
     * into this row. It caches start, arr, corName and ceeName so one half of a joined line can
     * change without losing the other half.
     */
    public class Content {
        /**
         * The cached halves start empty in every new Content. setArr("B") on a fresh one shows " →
         * B" even if an earlier Content set a start.
         */
        private String start = "";
        private String arr = "";
        private String corName = "";
        private String ceeName = "";

        public Content setOrderNum(String orderNum) {
            setTitle(orderNum);
            return this;
        }

        public Content setBillingDate(String billingDate) {
            setValue(billingDate);
            return this;
        }

        public Content setStart(String start) {
            this.start = start == null ? "" : start;
            // Example: setStart("A") then setArr("B") shows "A → " and then "A → B"; a null start
            // is stored as "", so the line reads " → B".
            setFirstLine(this.start + " → " + arr);
            return this;
        }

        public Content setArr(String arr) {
            this.arr = arr == null ? "" : arr;
            setFirstLine(start + " → " + this.arr);
            return this;
        }

        public Content setFee(String fee) {
            setSecondLine(fee);
            return this;
        }

        public Content setCorName(String corName) {
            this.corName = corName == null ? "" : corName;
            // Joins with " / ": corName "X" and ceeName "Y" give "X / Y", and with only corName
            // set the line reads "X / ".
            setThirdLine(this.corName + " / " + ceeName);
            return this;
        }

        public Content setCeeName(String ceeName) {
            this.ceeName = ceeName == null ? "" : ceeName;
            setThirdLine(corName + " / " + this.ceeName);
            return this;
        }

        public Content setGoods(String goods) {
            setFourthLine(goods);
            return this;
        }

        public Content setExtraView(View view) {
            setContent(view);
            return this;
        }
    }

    public CheckableRowView reset() {
        // Clears all eight text views and removes the extra view, hiding the divider; the mode and
        // the check box state stay as they are.
        return setTitle("").setFirstLine("").setSecondLine("").setThirdLine("").setValue("").setFourthLine("").setFifthLine("").setSixthLine("").setContent(null);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CheckableRowView setMode(int mode) {
        this.mode = mode;
        // Any value other than 0, even one outside the three constants, shows the header.
        if (mode == MODE_HIDDEN) {
            headerLayout.setVisibility(GONE);
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        return this;
    }

    public CheckableRowView setFifthLine(String text) {
        fifthLine.setText(text);
        return this;
    }

    public CheckableRowView setFourthLine(String text) {
        fourthLine.setText(text);
        return this;
    }

    public CheckableRowView setValue(String text) {
        valueView.setText(text);
        return this;
    }

    public CheckableRowView setValueColor(int color) {
        // color is a colour resource id resolved through getColor, not an ARGB value.
        valueView.setTextColor(getResources().getColor(color));
        return this;
    }

    public CheckableRowView setSecondLine(String text) {
        secondLine.setText(text);
        return this;
    }

    public CheckableRowView setSixthLine(String text) {
        sixthLine.setText(text);
        return this;
    }

    public CheckableRowView setFirstLine(String text) {
        firstLine.setText(text);
        return this;
    }

    public CheckableRowView setThirdLine(String text) {
        thirdLine.setText(text);
        return this;
    }

    public CheckableRowView setContent(View view) {
        // Emptying first keeps at most one extra view; null leaves the container empty and the
        // divider GONE.
        contentContainer.removeAllViews();
        if (view != null) {
            contentContainer.addView(view);
        }
        updateDividerVisibility();
        return this;
    }

    public CheckableRowView setTitle(String text) {
        titleView.setText(text);
        return this;
    }

    public void toggleChecked() {
        // Both toggle and setChecked go through the check box, so a listener set by
        // setOnCheckedChangeListener fires on each real change made here too.
        checkBox.toggle();
    }

    public void setChecked(boolean check) {
        checkBox.setChecked(check);
    }


    public void setContentClickListener(OnClickListener l) {
        bodyLayout.setOnClickListener(l);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        checkBox.setOnCheckedChangeListener(l);
    }
}
