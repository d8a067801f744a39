/*
 * Builds one labeled row of an order form. The left side holds a title, an optional checkbox, a
 * subtitle and a margin line. The right side shows either an editable field or read-only text with
 * an arrow, depending on the create mode. XML attributes are read first; initView then inflates
 * the layout, binds the views and calls refreshInputMode to pick the right side, and
 * setCreateInputType repeats that choice later. The content field follows the edited text through
 * a delayed listener, while getContent reads whichever right view is visible. With suggestions
 * enabled, a popup opens under the row whenever the row itself becomes visible, and it records the
 * picked KeyValue.
 */
package com.talritix.assistant.view.activity.order.view;


import com.talritix.assistant.R;
import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.YEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.view.activity.order.data.KeyValue;

import java.util.List;

public class CreateOrderTextEdit extends LinearLayout {

    /**
     * Values for createMode: only TYPE_EDIT shows the edit field, and any other string, including
     * TYPE_TEXT, shows read-only text with the arrow.
     */
    public final static String TYPE_TEXT = "text";
    public final static String TYPE_EDIT = "edit";

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_require)
    TextView mTvRequire;
    @BindView(R.id.tv_sub_left)
    TextView mTvSubLeft;
    @BindView(R.id.yev_right)
    YEditText mYevRight;
    @BindView(R.id.layout_hide)
    TextView mLayoutHide;
    @BindView(R.id.cb_left)
    CheckBox mCbLeft;
    @BindView(R.id.fl_margin_line)
    FrameLayout mFlMarginLine;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.v_right)
    TextView mVRight;

    private String checkText;
    /**
     * Last known text, set from the content attribute, from setContent or from the delayed edit
     * listener; refreshInputMode copies it into whichever right view it shows.
     */
    private String content;
    private String hint;
    private String subTitle;
    private String title;
    private String unique;
    private String inputDigits;

    //--------------------下拉列表字段--------------------
    private CreateOrderPopupWindowSug sugPopup;
    private List<KeyValue> sugData;
    /**
     * Item last picked in the popup or passed to setSugKeyValue.
     */
    private KeyValue sugKeyValue;
    /**
     * Only stored and returned here; nothing in this class enforces a selection.
     */
    private boolean mustSelectSug = false;
    private boolean sugEnabled = false;

    private int inputType;
    private boolean marginLineShown;
    private boolean require;
    /**
     * This default holds for the one-argument constructor; the attribute constructors overwrite it
     * from XML, possibly with null, which initView then replaces.
     */
    private String createMode = TYPE_EDIT;


    /**
     * Skips parseAttributes, so every attribute-backed field keeps its default (null strings,
     * false flags) when initView runs.
     */
    public CreateOrderTextEdit(Context context) {
        super(context);
        initView();
    }

    public CreateOrderTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
        initView();
    }

    public CreateOrderTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
        initView();
    }

    /**
     * Must run before initView, which reads these fields; the TypedArray is recycled only after
     * every value has been copied out.
     */
    private void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CreateOrderItem);
        subTitle = typedArray.getString(R.styleable.CreateOrderItem_subTitle);
        title = typedArray.getString(R.styleable.CreateOrderItem_title);
        content = typedArray.getString(R.styleable.CreateOrderItem_content);
        checkText = typedArray.getString(R.styleable.CreateOrderItem_checkText);
        hint = typedArray.getString(R.styleable.CreateOrderItem_hint);
        require = typedArray.getBoolean(R.styleable.CreateOrderItem_require, false);
        marginLineShown = typedArray.getBoolean(R.styleable.CreateOrderItem_marginLine, false);
        sugEnabled = typedArray.getBoolean(R.styleable.CreateOrderItem_sugEnabled, false);
        createMode = typedArray.getString(R.styleable.CreateOrderItem_createMode);

        typedArray.recycle();
    }

    private void initView() {
        // 基础参数初始化
        LayoutInflater.from(getContext()).inflate(R.layout.create_order_text_edit, this);
        // Binds the annotated fields to children of the layout just inflated into this view; every
        // later step dereferences them, so inflation must come first.
        ButterKnife.bind(this, this);

        mTvLeft.setText(title);
        mFlMarginLine.setVisibility(marginLineShown ? VISIBLE : GONE);
        // The checkbox appears only when checkText is non-empty, and the subtitle below follows
        // the same rule.
        mCbLeft.setVisibility(TextUtils.isEmpty(checkText) ? GONE : VISIBLE);
        mCbLeft.setText(checkText);
        mTvSubLeft.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        mTvSubLeft.setText(subTitle);

        // 初始化下拉框
        if (sugEnabled) {
            // Built only when sugEnabled, so sugPopup stays null otherwise and setSugData does
            // nothing.
            sugPopup = new CreateOrderPopupWindowSug(getContext(), new CreateOrderPopupWindowSug.OnSelectListener() {
                @Override
                public void onSelect(KeyValue item, int position) {
                    // A selection counts only after setSugData has supplied a list; the item is
                    // then flagged, stored as sugKeyValue, and the soft keyboard toggled.
                    if (sugData != null) {
                        item.mSelectSug = true;
                        sugKeyValue = item;
                        ((InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
        }

        // getString yields null when the createMode attribute is absent, so edit mode is restored
        // before refreshInputMode chooses views.
        if (TextUtils.isEmpty(createMode)) {
            createMode = TYPE_EDIT;
        }
        refreshInputMode();
    }


    /**
     * Shows either the edit field or the text plus arrow, never both, and refills the shown view
     * from content; each call registers the edit listeners again.
     */
    private void refreshInputMode() {
        if (TextUtils.equals(createMode, TYPE_EDIT)) {
            mYevRight.setVisibility(VISIBLE);
            mTvRight.setVisibility(GONE);
            mIvRight.setVisibility(GONE);
            mYevRight.setText(content);
            if (TextUtils.isEmpty(hint)) {
                // Default prompt used when no hint attribute was given.
                hint = "请输入";
            }
            mYevRight.setHint(hint);
            // Keeps content in step with typing after YEditText's delay, so a later
            // refreshInputMode or getUnique-based copy starts from the latest text.
            mYevRight.setOnTextAfterInput(new YEditText.OnDelayedTextListener() {
                @Override
                public void onDelayedText(String text) {
                    content = text;
                }
            });

            mYevRight.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter is consumed on both key down and key up, so no newline or editor
                    // action follows; the keyboard is toggled only on up, once per press.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            ((InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        return true;
                    }

                    return false;
                }
            });
        } else {
            mYevRight.setVisibility(GONE);
            mTvRight.setVisibility(VISIBLE);
            mIvRight.setVisibility(VISIBLE);
            // Read-only mode shows content with a fixed select prompt as its hint.
            mTvRight.setText(content);
            mTvRight.setHint("请选择");

        }
    }

    /**
     * Hint rules: when required, a hint without '*' gets a leading '* ' colored over indices 0 to
     * 2, so 'Name' becomes '* Name'. When not required, a hint containing '*' loses every '*', so
     * '*Name' becomes 'Name'. The other two cases leave the hint unchanged.
     */
    private void setRightTextHideRequire(String hide) {

        if (hide.contains("*")) {
            if (!require) {
                String replace = hide.replace("*", "");
                mYevRight.setHint(replace);
            }
        } else {
            if (require) {
                String format = String.format("* %s", hide);
                Spannable span = new SpannableString(format);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.require_hint)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mYevRight.setHint(span);
            }
        }
    }

    public void clearContentFocus() {
        mYevRight.clearFocus();
    }

    /**
     * Showing the overlay shrinks the edit field to 1 pixel high and raises the overlay above its
     * siblings; passing false hides the overlay but leaves that height as set.
     */
    public void setLayoutHideVisible(boolean visible) {
        mLayoutHide.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            mYevRight.setHeight(1);
            mLayoutHide.bringToFront();
        }
    }

    public boolean getChecked() {
        return mCbLeft.isChecked();
    }

    /**
     * Reads the first visible right-side view, in the order edit, text, no-modify, and trims only
     * the edit value, so ' 12 ' returns '12'; returns an empty string when none is visible.
     */
    public String getContent() {
        if (mYevRight.getVisibility() == VISIBLE) {
            return mYevRight.getText().toString().trim();
        } else if (mTvRight.getVisibility() == VISIBLE) {
            return mTvRight.getText().toString();
        } else if (mVRight.getVisibility() == VISIBLE) {
            return mVRight.getText().toString();
        } else {
            return "";
        }
    }

    public boolean getContentFocus() {
        return mYevRight.hasFocus();
    }

    public String getInputDigits() {

        return inputDigits;
    }

    public int getInputType() {
        return inputType;
    }

    public boolean getMustSelectSug() {

        return mustSelectSug;
    }

    public boolean getRequire() {
        return require;
    }

    public KeyValue getSugKeyValue() {
        return sugKeyValue;
    }

    public String getTitle() {
        return mTvLeft.getText().toString();
    }

    public String getUnique() {
        return unique;
    }

    /**
     * requestFocus does nothing on a view that cannot take focus, so focusability is restored
     * before asking.
     */
    public void requestContentFocus() {
        mYevRight.setFocusable(true);//保证可编辑
        mYevRight.setFocusableInTouchMode(true);//保证可编辑
        mYevRight.requestFocus();
    }

    /**
     * Swaps to the clickable text view without changing createMode, so getContent and setContent
     * then work on the text view.
     */
    public void showRightTextWithClick(int backColor, OnClickListener listener) {
        mYevRight.setVisibility(GONE);
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setBackgroundColor(backColor);
        mTvRight.setOnClickListener(listener);
    }

    public void applyRequireHintColor() {
        if (require) {
            mYevRight.setHintTextColor(getResources().getColor(R.color.require_hint));
        }
    }

    public void setContentVisible(boolean visible) {
        mYevRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightArrowVisible(boolean visible) {
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        mTvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNoModifyVisible(boolean visible) {
        mVRight.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Reacts only to this row's own visibility, not to changes in its ancestors; when shown,
        // the popup spans the full width below the row.
        if (changedView == this && sugEnabled) {
            if (visibility == VISIBLE) {
                // 自身可见时显示下拉框
                sugPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                sugPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                sugPopup.showAsDropDown(this);
            } else {
                if (sugPopup != null && sugPopup.isShowing()) {
                    sugPopup.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissed before detaching so the popup does not stay open after its anchor row leaves
        // the window.
        if (sugPopup != null && sugPopup.isShowing()) {
            sugPopup.dismiss();
        }
        super.onDetachedFromWindow();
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

    /**
     * Updates the cache and the visible right view, and in the edit field moves the cursor to the
     * end; the no-modify view is never written here.
     */
    public void setContent(String content) {
        this.content = content;
        if (mYevRight.getVisibility() == VISIBLE) {
            this.mYevRight.setText(content);
            mYevRight.setSelection(mYevRight.length());
        } else if (mTvRight.getVisibility() == VISIBLE) {
            mTvRight.setText(content);
        }

    }

    public void setContentEnable(boolean enable) {
        mYevRight.setEnabled(enable);
    }


    public void setContentInputDigits(String inputDigits) {
        this.inputDigits = inputDigits;
        // DigitsKeyListener accepts only the given characters, and setKeyListener also changes the
        // field's input type to the listener's.
        mYevRight.setKeyListener(DigitsKeyListener.getInstance(inputDigits));
    }

    public void setContentInputType(int inputType) {
        this.inputType = inputType;
        mYevRight.setInputType(this.inputType);
    }

    /**
     * Switches mode after creation by running refreshInputMode again, which refills the chosen
     * view from content.
     */
    public void setCreateInputType(String type) {
        this.createMode = type;
        refreshInputMode();
    }


    /**
     * Copies another row's title, content, unique key and input rules. Digits are applied last
     * because setting a key listener resets the input type just copied. A source that never set an
     * input type copies as 0.
     */
    public void setDataFromCreateOrderTextEdit(CreateOrderTextEdit myEdit) {
        setTitle(myEdit.getTitle());
        setContent(myEdit.getContent());
        setUnique(myEdit.getUnique());
        setContentInputType(myEdit.getInputType());
        if (!TextUtils.isEmpty(myEdit.getInputDigits())) {
            setContentInputDigits(myEdit.getInputDigits());
        }
    }

    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.mYevRight.setOnFocusChangeListener(focusChangeListener);
    }

    public void setHide(String hide) {
        mYevRight.setHint(hide);
    }

    /**
     * A View holds one key listener, so this replaces the Enter handling set in refreshInputMode.
     */
    public void setKeyListner(OnKeyListener keyListner) {
        this.mYevRight.setOnKeyListener(keyListner);
    }

    public void setLeftSubText(int resId) {
        mTvSubLeft.setBackgroundResource(resId);
    }

    public void setLength(int length) {
        // Replaces any existing input filters with a single maximum-length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        mYevRight.setFilters(filters);
    }

    public void setMustSelectSug(boolean mustSelectSug) {

        this.mustSelectSug = mustSelectSug;
    }

    public void setNoModifyText(String noModifyText) {
        mVRight.setText(noModifyText);
    }

    public void setOnContentTextChange(YEditText.OnDelayedTextListener listener) {
        this.mYevRight.setOnTextAfterInput(listener);
    }

    public void setRequire(boolean require) {
        this.require = require;
        // Only this setter changes the required marker's visibility; the require attribute by
        // itself affects the hint color.
        mTvRequire.setVisibility(this.require ? VISIBLE : GONE);
    }

    public void setSubTitleExpend(String subTitle) {
        mTvSubLeft.setText(subTitle);
    }

    public void setSubTitleExpendOnClick(OnClickListener listener) {
        mTvSubLeft.setOnClickListener(listener);
    }

    public void setSugData(List<KeyValue> list) {

        // Ignored when no popup exists; otherwise the list is kept for the onSelect check and
        // handed to the popup.
        if (this.sugPopup != null) {
            this.sugData = list;
            this.sugPopup.setData(this.sugData);
        }
    }

    public void setSugKeyValue(KeyValue sugKeyValue) {

        this.sugKeyValue = sugKeyValue;
    }

    public void setTitle(String title) {
        this.title = title;
        mTvLeft.setText(this.title);
    }

    public void setTitleEnable(boolean enable) {
        mTvLeft.setEnabled(enable);
    }

    /**
     * Stored only for callers and copied by setDataFromCreateOrderTextEdit.
     */
    public void setUnique(String unique) {
        this.unique = unique;
    }
}
