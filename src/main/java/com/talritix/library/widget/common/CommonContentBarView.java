/*
 * Builds a bar row from the common_content_bar_view layout, holding an optional left icon, a left
 * text, a right text with a hint, a right icon and a divider. The constructors that take
 * attributes first read the XML values into fields with readAttributes. Only then does initViews
 * inflate the layout and apply those values, so this order must be kept. The public setters later
 * change the child views directly and leave the fields untouched.
 */
package com.talritix.library.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

public class CommonContentBarView extends LinearLayout {

    /**
     * Kept so that readAttributes and initViews, which run from the constructors, can reach
     * resources and inflate the layout.
     */
    Context context;

    /**
     * Filled from XML by readAttributes and read only by initViews.
     */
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
     * This constructor skips readAttributes, so the icon ids stay 0 rather than -1 and both icon
     * views are shown, the backgrounds are set from resource id 0, and both text sizes are 0.
     */
    public CommonContentBarView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonContentBarView);

        try {
            containerBackground = typedArray.getResourceId(R.styleable.CommonContentBarView_containerBackground, R.color.content_bar_background);
            dividerBackground = typedArray.getResourceId(R.styleable.CommonContentBarView_dividerBackground, R.color.content_bar_background);
            // -1 marks an icon as not given; initViews checks for this value.
            leftIconRes = typedArray.getResourceId(R.styleable.CommonContentBarView_leftIcon, -1);
            rightIconRes = typedArray.getResourceId(R.styleable.CommonContentBarView_rightIcon, -1);
            leftTextValue = typedArray.getString(R.styleable.CommonContentBarView_leftText);
            leftTextColor = typedArray.getColor(R.styleable.CommonContentBarView_leftTextColor, getResources().getColor(R.color.content_bar_text));
            // Sizes are read as pixels and later applied with COMPLEX_UNIT_PX, so they are not
            // scaled a second time.
            leftTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonContentBarView_leftTextSize, getResources().getDimensionPixelSize(R.dimen.content_bar_text_size));
            rightTextValue = typedArray.getString(R.styleable.CommonContentBarView_rightText);
            rightTextColor = typedArray.getColor(R.styleable.CommonContentBarView_rightTextColor, getResources().getColor(R.color.content_bar_text));
            rightTextSize = typedArray.getDimensionPixelSize(R.styleable.CommonContentBarView_rightTextSize, getResources().getDimensionPixelSize(R.dimen.content_bar_text_size));
            rightHint = typedArray.getString(R.styleable.CommonContentBarView_rightHint);
        } finally {
            // Recycling in finally releases the array even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void initViews() {
        inflate(context, R.layout.common_content_bar_view, this);

        container = findViewById(R.id.container);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        divider = findViewById(R.id.divider);
        leftIconContainer = findViewById(R.id.left_icon_container);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        // A missing left icon removes its whole container (GONE, freeing the space). A missing
        // right icon below is only INVISIBLE, so the right side keeps its width.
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
        // The arguments are color resource ids, resolved here and applied as plain colors;
        // INVISIBLE keeps the hidden view's space in the layout.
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
        // Returns the right text with leading and trailing whitespace removed, so "  abc " yields
        // "abc".
        return rightText.getText().toString().trim();
    }

    public void setLeftIcon(int iconRes) {
        // Only the icon view is made visible. leftIconContainer keeps the visibility initViews
        // gave it, so if no left icon was given in XML the container stays GONE.
        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(iconRes);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /**
     * Views inflated from XML use this constructor, which reads the attributes before building the
     * views.
     */
    public CommonContentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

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
