/*
 * Builds the pad version of the form row: a label, a content field, a weight text and a check box,
 * with no required marker. It reads the same CreateWaybillItemView attributes as the phone row and
 * applies them in the same order, with the constructor calling readAttributes before initViews.
 * Check box changes go to a CheckChangeListener that is read on each change, so one registered
 * after inflation still receives later changes. Callers can also reach the content EditText
 * directly and override its input type.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.EditCancelText;

import com.talritix.assistant.R;

public class CreateWaybillItemViewForPad extends LinearLayout{

    private Context context;
    private float textSize;
    private float hintSize;
    private String titleText;
    private String weightText;
    private String contentText;
    private String hintText;
    private int weightColor;
    private int weightVisibility;
    private int inputType;

    private Drawable clearIcon;
    private float clearIconPadding;
    private Drawable unitIcon;
    private float unitIconPadding;

    private Boolean editable;

    TextView labelView;
    EditCancelText contentView;
    TextView weightView;
    CheckBox checkBox;


    /**
     * Null until setOnCheckChangeListener is called; check changes before then are not forwarded
     * anywhere.
     */
    private CheckChangeListener checkListener;

    public interface CheckChangeListener{
        void onCheckChanged(boolean checked);
    }

    public CreateWaybillItemViewForPad(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CreateWaybillItemViewForPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    public CreateWaybillItemViewForPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        // Uses the phone row's styleable, so both views take the same XML attribute names.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CreateWaybillItemView);

        titleText = attributes.getString(R.styleable.CreateWaybillItemView_titleText);
        contentText = attributes.getString(R.styleable.CreateWaybillItemView_contentText);
        hintText = attributes.getString(R.styleable.CreateWaybillItemView_hintText);
        inputType = attributes.getInteger(R.styleable.CreateWaybillItemView_inputType,-1);
        editable = attributes.getBoolean(R.styleable.CreateWaybillItemView_editable,true);
        weightText = attributes.getString(R.styleable.CreateWaybillItemView_weightText);
        weightColor = attributes.getInteger(R.styleable.CreateWaybillItemView_weightColor, getResources().getColor(R.color.weightText));
        weightVisibility = attributes.getInteger(R.styleable.CreateWaybillItemView_weightVisibility, View.VISIBLE);

        clearIcon = attributes.getDrawable(R.styleable.CreateWaybillItemView_clearIcon);
        clearIconPadding = attributes.getDimension(R.styleable.CreateWaybillItemView_clearIconPadding, 0);

        unitIcon = attributes.getDrawable(R.styleable.CreateWaybillItemView_unitIcon);
        unitIconPadding = attributes.getDimension(R.styleable.CreateWaybillItemView_unitIconPadding, 0);
        attributes.recycle();
    }

    private void initViews() {
        inflate(context, R.layout.view_create_waybill_item_pad,this);

        labelView = (TextView) findViewById(R.id.label);
        contentView = (EditCancelText) findViewById(R.id.content);
        weightView = (TextView) findViewById(R.id.weight);
        checkBox = (CheckBox) findViewById(R.id.check);

        // -1 (the default) gives a decimal number keyboard, -2 gives TYPE_NULL, and any other
        // attribute value gives plain text.
        if (inputType == -1) {
            contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }  else if (inputType == -2) {
            contentView.setInputType(InputType.TYPE_NULL);
        } else {
            contentView.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        labelView.setText(titleText);

        // prepare runs before the watcher is added and before the initial text and hint are set.
        contentView.prepare();
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A custom clear icon is reinstalled through the handler 3 ms after each edit.
                // Otherwise the field's built-in icon is toggled by whether the text is empty.
                if (clearIcon != null) {
                    delayHandler.sendEmptyMessageDelayed(1, 3);
                }else {
                    if (TextUtils.isEmpty(s.toString())) {
                        contentView.setClearIconVisible(false);
                    } else {
                        contentView.setClearIconVisible(true);
                    }
                }
            }
        });

        // The watcher above is already registered, so this initial text runs through
        // afterTextChanged too.
        contentView.setText(contentText);
        contentView.setHint(hintText);


        weightView.setText(weightText);
        weightView.setTextColor(weightColor);
        weightView.setVisibility(weightVisibility);


        // Bounds are set explicitly because setCompoundDrawables uses them as given, here the
        // icon's minimum width and height.
        if(unitIcon != null) {
            unitIcon.setBounds(0, 0, unitIcon.getMinimumWidth(), unitIcon.getMinimumHeight());
            weightView.setCompoundDrawables(null, null, unitIcon, null);
            weightView.setCompoundDrawablePadding((int) unitIconPadding);
        }

        // CompoundButton calls this only when the checked state actually changes, and the null
        // check drops changes made before a listener exists.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null) {
                    checkListener.onCheckChanged(isChecked);
                }
            }
        });

    }


    /**
     * The message code is not inspected; every message re-applies the clear icon on the right with
     * the configured padding, replacing any other compound drawables.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
            contentView.setCompoundDrawables(null, null, clearIcon, null);
            contentView.setCompoundDrawablePadding((int) clearIconPadding);
        }
    };

    public void addTextWatcher(TextWatcher textWatcher) {
        contentView.addTextChangedListener(textWatcher);
    }

    /**
     * Must be given the same TextWatcher instance passed to addTextWatcher for the removal to take
     * effect.
     */
    public void removeTextWatcher(TextWatcher textWatcher) {
        contentView.removeTextChangedListener(textWatcher);
    }

    public String getContent() {
        return contentView.getText().toString().trim();
    }

    /**
     * Returns 0 for empty text or a lone "."; any other trimmed text is parsed, so "7." gives 7.0f
     * if NumberUtil accepts it.
     */
    public float getContentValue() {
        if (TextUtils.isEmpty(contentView.getText().toString().trim()) || contentView.getText().toString().trim().equals(".")) {
            return 0;
        } else {
            return NumberUtil.parseNumber(contentView.getText().toString().trim()).floatValue();
        }
    }

    /**
     * Returns the live field, so changes made through it bypass this view's setters.
     */
    public EditText getContentView() {
        return contentView;
    }

    public String getWeight() {
        return weightView.getText().toString();
    }

    public void focusContent() {
        contentView.requestFocus();
    }

    /**
     * GONE releases the check box's space in the row.
     */
    public void setCheckVisible(boolean visible) {
        checkBox.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A programmatic change that flips the state also reaches checkListener through the check
     * box's change callback.
     */
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    public void setConentHint(String text) {
        contentView.setHint(text);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    /**
     * Overrides the input type chosen from the attribute in initViews and takes raw InputType
     * flags.
     */
    public void setContentInputType(int type) {
        contentView.setInputType(type);

    }

    public void setOnCheckChangeListener(CheckChangeListener l) {
        this.checkListener = l;
    }

    /**
     * Despite the name, this registers a touch listener on the content field.
     */
    public void setOnclickListener(View.OnTouchListener l) {
        contentView.setOnTouchListener(l);
    }

    public void setUnitOnclickListener(View.OnTouchListener l){
        weightView.setOnTouchListener(l);
    }

    public void setWeight(String text) {
        weightView.setText(text);
    }

}
