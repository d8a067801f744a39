/*
 * Builds one labelled row from an inflated layout: a title, a subtitle, a value inside a detail
 * area, and an arrow that toggles whether the value wraps. When XML attributes are present, the
 * title, subTitle and value fields are read from them before the layout is inflated. initViews
 * then pushes those fields into the views through the same setters callers use later. The
 * visibility setters let a caller hide the title, subtitle or detail area, which MessageDialog
 * uses to stack several rows for one item.
 */
package com.talritix.library.widget;

import com.talritix.library.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.AbstractMap;
import java.util.ArrayList;

public class AttributeRowView extends LinearLayout {

    // 数据列表项
    public static class AttributeItem {
        public String title;
        /**
         * Holds the row's key/value pairs in order; MessageDialog shows the first pair on the same
         * row as the title and gives each later pair a row of its own, so an item with three pairs
         * becomes three rows.
         */
        public ArrayList<AbstractMap.SimpleEntry<String, String>> entries = new ArrayList<>();

        public AttributeItem() {
        }

        public AttributeItem(String title, ArrayList<AbstractMap.SimpleEntry<String, String>> entries) {
            this.title = title;
            this.entries = entries;
        }
    }

    private String subTitle;
    private String title;
    private String value;
    /**
     * Starts true, but the value view's line mode is only changed on the first arrow click, so
     * until then the layout's own setting applies.
     */
    private boolean expanded = true;

    private TextView titleView;
    private TextView subTitleView;
    private TextView valueView;
    private ImageView arrowView;

    private RelativeLayout detailLayout;


    public AttributeRowView(Context context) {
        super(context);
        initViews();
    }

    public AttributeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because initViews copies the title, subtitle
        // and value fields into the freshly inflated views.
        readAttributes(attrs);
        initViews();
    }

    public AttributeRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AttributeRowView);

        this.title = typedArray.getString(R.styleable.AttributeRowView_title);
        this.subTitle = typedArray.getString(R.styleable.AttributeRowView_subTitle);
        this.value = typedArray.getString(R.styleable.AttributeRowView_value);

        typedArray.recycle();
    }

    private void initViews() {

        View attributeRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_attribute_row, this); // 将root设置为self，最后返回的是self
        titleView = (TextView) attributeRootView.findViewById(R.id.h2);
        subTitleView = (TextView) attributeRootView.findViewById(R.id.f2);
        valueView = (TextView) attributeRootView.findViewById(R.id.g2);
        arrowView = (ImageView) attributeRootView.findViewById(R.id.F2);
        detailLayout = (RelativeLayout) attributeRootView.findViewById(R.id.G2);

        this.setmAttribTitle(this.title);
        this.setmAttribSubTitle(this.subTitle);
        this.setmAttribValue(this.value);

        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the flag and applies it: the first click turns single-line off
                // so a long value wraps, the next puts it back on one line.
                expanded = !expanded;
                valueView.setSingleLine(expanded);
            }
        });


    }

    public void setmAttribSubTitle(String mAttribSubTitle) {
        this.subTitle = mAttribSubTitle;
        if (this.subTitleView != null) {
            this.subTitleView.setText(mAttribSubTitle);
        }
    }

    public void setmAttribTitle(String mAttribTitle) {
        this.title = mAttribTitle;
        if (this.titleView != null) {
            this.titleView.setText(mAttribTitle);
        }
    }

    /**
     * Setting a value also makes the detail area visible again, so it undoes an earlier
     * setmSubAttribDetailVisible(View.GONE); a caller that wants the area hidden must hide it
     * after setting the value.
     */
    public void setmAttribValue(String mAttribValue) {
        this.value = mAttribValue;
        if (this.detailLayout != null) {
            if (this.detailLayout.getVisibility() != VISIBLE) {
                this.detailLayout.setVisibility(VISIBLE);
            }
        }
        if (this.valueView != null) {
            this.valueView.setText(mAttribValue);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it only when it
     * differs; like the other setters it does nothing if the layout lacked the view.
     */
    public void setmSubAttribDetailVisible(int mSubAttribDetailVisible) {
        if (this.detailLayout != null) {
            if (this.detailLayout.getVisibility() != mSubAttribDetailVisible) {
                this.detailLayout.setVisibility(mSubAttribDetailVisible);
            }
        }
    }

    public void setmSubAttribVisible(int visible) {

        if (this.subTitleView != null) {
            if (this.subTitleView.getVisibility() != visible) {
                this.subTitleView.setVisibility(visible);
            }
        }
    }

    public void setmSubTitleVisible(int visible) {
        if (this.titleView != null) {
            if (this.titleView.getVisibility() != visible) {
                this.titleView.setVisibility(visible);
            }
        }
    }
}
