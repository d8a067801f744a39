package com.talritix.library.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.ResIds;

/**
 * A row with an optional left icon, a left label, right text or hint, and an optional right icon,
 * over a container background and a divider.
 */
public class CommonContentBarView extends LinearLayout {

    Context context;

    private int containerBackground;
    private int dividerBackground;
    private int leftIconRes;
    private int rightIconRes;
    private String leftTextValue;
    private int leftTextColor;
    private float leftTextSize;
    private String rightTextValue;
    private int rightTextColor;
    private float rightTextSize;
    private String rightHint;

    View container;
    ImageView leftIcon;
    View divider;
    View leftIconContainer;
    TextView leftText;
    TextView rightText;
    ImageView rightIcon;

    /**
     * No attributes are read here, so the fields keep 0 and null instead of the -1 and resource
     * defaults from readAttributes, and initViews takes the visible branch for both icons.
     */
    public CommonContentBarView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResIds.StyleableIds.CommonContentBarView);

        try {
            containerBackground = typedArray.getResourceId(ResIds.StyleableIds.CommonContentBarView_containerBackground, ResIds.ColorIds.content_bar_background);
            dividerBackground = typedArray.getResourceId(ResIds.StyleableIds.CommonContentBarView_dividerBackground, ResIds.ColorIds.content_bar_background);
            // -1 marks an absent icon, and initViews checks for it.
            leftIconRes = typedArray.getResourceId(ResIds.StyleableIds.CommonContentBarView_leftIcon, -1);
            rightIconRes = typedArray.getResourceId(ResIds.StyleableIds.CommonContentBarView_rightIcon, -1);
            leftTextValue = typedArray.getString(ResIds.StyleableIds.CommonContentBarView_leftText);
            leftTextColor = typedArray.getColor(ResIds.StyleableIds.CommonContentBarView_leftTextColor, getResources().getColor(ResIds.ColorIds.content_bar_text));
            // Sizes are read as pixels, which is why initViews applies them with COMPLEX_UNIT_PX.
            leftTextSize = typedArray.getDimensionPixelSize(ResIds.StyleableIds.CommonContentBarView_leftTextSize, getResources().getDimensionPixelSize(ResIds.DimenIds.content_bar_text_size));
            rightTextValue = typedArray.getString(ResIds.StyleableIds.CommonContentBarView_rightText);
            rightTextColor = typedArray.getColor(ResIds.StyleableIds.CommonContentBarView_rightTextColor, getResources().getColor(ResIds.ColorIds.content_bar_text));
            rightTextSize = typedArray.getDimensionPixelSize(ResIds.StyleableIds.CommonContentBarView_rightTextSize, getResources().getDimensionPixelSize(ResIds.DimenIds.content_bar_text_size));
            rightHint = typedArray.getString(ResIds.StyleableIds.CommonContentBarView_rightHint);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Applies the fields filled by readAttributes, so it must run after that method.
     */
    private void initViews() {
        inflate(context, ResIds.LayoutIds.common_content_bar_view, this);

        container = findViewById(ResIds.ViewIds.container);
        leftIcon = (ImageView) findViewById(ResIds.ViewIds.left_icon);
        divider = findViewById(ResIds.ViewIds.divider);
        leftIconContainer = findViewById(ResIds.ViewIds.left_icon_container);
        leftText = (TextView) findViewById(ResIds.ViewIds.left_text);
        rightText = (TextView) findViewById(ResIds.ViewIds.right_text);
        rightIcon = (ImageView) findViewById(ResIds.ViewIds.right_icon);

        // A missing left icon removes its container from layout with GONE. A missing right icon
        // keeps its space with INVISIBLE.
        if (leftIconRes == -1) {
            leftIconContainer.setVisibility(GONE);
        } else {
            leftIconContainer.setVisibility(VISIBLE);
            leftIcon.setImageResource(leftIconRes);
        }

        container.setBackgroundResource(containerBackground);
        divider.setBackgroundResource(dividerBackground);

        if (rightIconRes == -1) {
            rightIcon.setVisibility(INVISIBLE);
        } else {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(rightIconRes);
        }

        leftText.setText(leftTextValue);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftText.setTextColor(leftTextColor);

        rightText.setText(rightTextValue);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightText.setTextColor(rightTextColor);
        rightText.setHint(rightHint);
    }

    /**
     * 颜色资源为 -1 时隐藏对应的视图
     */
    public void setBarBackgroundColors(int containerColor, int dividerColor){
        // containerColor and dividerColor are color resource ids resolved through getResources. A
        // hidden view keeps its space.
        if(containerColor == -1){
            container.setVisibility(View.INVISIBLE);
        }else{
            container.setVisibility(View.VISIBLE);
            container.setBackgroundColor(getResources().getColor(containerColor));
        }

        if(dividerColor == -1){
            divider.setVisibility(View.INVISIBLE);
        }else{
            divider.setVisibility(View.VISIBLE);
            divider.setBackgroundColor(getResources().getColor(dividerColor));
        }
    }

    public String getRightText() {
        // Returns the shown text trimmed of leading and trailing whitespace, never the hint.
        return rightText.getText().toString().trim();
    }

    public void setLeftIcon(int iconRes) {
        // Only the icon itself is made visible. If initViews set leftIconContainer to GONE, the
        // icon stays hidden.
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(iconRes);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public CommonContentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Attributes must be read before initViews applies them.
        readAttributes(attrs);

        initViews();
    }

    public CommonContentBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        readAttributes(attrs);

        initViews();
    }

}
