/*
 * Builds a read-only order form row: a right-hand text view with a title, required marker,
 * subtitle, checkbox, arrow and margin line around it. Attributes are parsed into fields first;
 * initView then inflates the layout, binds the views and applies those fields once, and later
 * setters change the views directly. The right text is bound from the yev_right id as a text view,
 * and getContent always reads it.
 */
package com.talritix.assistant.view.activity.order.view;


import com.talritix.assistant.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CreateOrderTextText extends LinearLayout {
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_require)
    TextView mTvRequire;

    @BindView(R.id.tv_sub_left)
    TextView mTvSubLeft;

    @BindView(R.id.yev_right)
    AppCompatTextView mTvRight;

    @BindView(R.id.layout_hide)
    TextView mLayoutHide;

    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.cb_left)
    CheckBox mCbLeft;
    @BindView(R.id.fl_margin_line)
    FrameLayout mFlMarginLine;


    private boolean require;
    private boolean marginLineShown;

    private boolean rightArrowShown;
    private String checkText;

    /**
     * Holds only the XML content value; setContent and getContent work on the view, not on this
     * field.
     */
    private String content;

    /**
     * Without attributes every flag is false and every string null, so the optional parts are
     * hidden and the hint becomes empty.
     */
    public CreateOrderTextText(Context context) {
        super(context);
        initView();
    }

    public CreateOrderTextText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
        initView();
    }

    public CreateOrderTextText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
        initView();
    }

    private String hint;
    private String subTitle;

    /**
     * Unlike the edit row, this reads rightArrow and neither createMode nor sugEnabled; it must
     * run before initView, which applies these values.
     */
    private void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CreateOrderItem);
        title = typedArray.getString(R.styleable.CreateOrderItem_title);
        subTitle = typedArray.getString(R.styleable.CreateOrderItem_subTitle);
        content = typedArray.getString(R.styleable.CreateOrderItem_content);
        checkText = typedArray.getString(R.styleable.CreateOrderItem_checkText);
        hint = typedArray.getString(R.styleable.CreateOrderItem_hint);
        require = typedArray.getBoolean(R.styleable.CreateOrderItem_require, false);
        rightArrowShown = typedArray.getBoolean(R.styleable.CreateOrderItem_rightArrow, false);
        marginLineShown = typedArray.getBoolean(R.styleable.CreateOrderItem_marginLine, false);

        typedArray.recycle();
    }

    private String title;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.create_order_text_text, this);
        ButterKnife.bind(this, this);

        mTvLeft.setText(title);
        mTvRight.setText(content);
        // A missing hint is turned into empty text before it is applied.
        if (TextUtils.isEmpty(hint)) {
            hint = "";
        }
        setHide(hint);
        mTvRequire.setVisibility(require ? VISIBLE : GONE);
        mIvRight.setVisibility(rightArrowShown ? VISIBLE : GONE);
        mCbLeft.setVisibility(TextUtils.isEmpty(checkText) ? GONE : VISIBLE);
        mCbLeft.setText(checkText);

        mFlMarginLine.setVisibility(marginLineShown ? VISIBLE : GONE);
        mTvSubLeft.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        mTvSubLeft.setText(subTitle);
    }

    /**
     * Same hint rules as the edit row: when required, 'Phone' becomes '* Phone' with the first two
     * characters colored; when not required, '*Phone' becomes 'Phone'.
     */
    private void setRightTextHideRequire(String hide) {

        if (hide.contains("*")) {
            if (!require) {
                String replace = hide.replace("*", "");
                mTvRight.setHint(replace);
            }
        } else {
            if (require) {
                String format = String.format("* %s", hide);
                Spannable span = new SpannableString(format);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.require_hint)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvRight.setHint(span);
            }
        }
    }

    /**
     * Showing the overlay hides the right text entirely; passing false hides only the overlay and
     * leaves the text hidden.
     */
    public void setLayoutHideVisible(boolean visible) {
        mLayoutHide.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            mLayoutHide.bringToFront();
            mTvRight.setVisibility(GONE);
        }
    }

    public boolean getChecked() {
        return mCbLeft.isChecked();
    }

    public String getContent() {
        return mTvRight.getText().toString();
    }

    public boolean getRequire() {
        return require;
    }

    public String getTitle() {
        return mTvLeft.getText().toString();
    }

    public void setCheckContent(String checkText) {
        this.checkText = checkText;
        mCbLeft.setVisibility(TextUtils.isEmpty(checkText) ? GONE : VISIBLE);
        mCbLeft.setText(this.checkText);
    }

    public void setCheckEnable(boolean enable) {
        mCbLeft.setEnabled(enable);
    }

    public void setChecked(boolean checked) {
        mCbLeft.setChecked(checked);
    }

    public void setContent(String content) {
        this.mTvRight.setText(content);
    }

    public void setContentEnable(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    public void setHide(String hide) {
        mTvRight.setHint(hide);
    }

    /**
     * Recolors the hint only when the row is required; the current hint text stays as it is.
     */
    public void setHideRequire(String hide) {
        if (require) {
            mTvRight.setHintTextColor(getResources().getColor(R.color.require_hint));
        }
    }

    public void setMarginLine(boolean visible) {
        mFlMarginLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Adds a watcher without removing earlier ones, so each call adds one more listener.
     */
    public void setOnContentTextChange(TextWatcher textChange) {
        mTvRight.addTextChangedListener(textChange);
    }

    public void setRequire(boolean require) {
        this.require = require;
        mTvRequire.setVisibility(this.require ? VISIBLE : GONE);
    }

    public void setRightArrowShow(boolean show) {
        mIvRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        this.title = title;
        mTvLeft.setText(this.title);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setTitleColor(int colorResId) {
        mTvLeft.setTextColor(getResources().getColor(colorResId));
    }

    public void setTitleEnable(boolean enable) {
        mTvLeft.setEnabled(enable);
    }
}
