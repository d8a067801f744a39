/*
 * Shows one approval record: the approver's name, a time, a colour-coded status, an optional
 * suggestion and a grid of images, built from R.layout.approval_info. Every constructor runs
 * initViews to bind the widgets once, and each setter then fills one part. The name, suggestion
 * and time setters hide their part on empty input, so blank fields take no space. The image grid
 * is handed out through getImgList for the caller to fill.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.library.widget.common.AutoHeightGridView;

/**
 * 审批信息
 */
public class ApprovalInfoView extends LinearLayout {

    private TextView personName;
    private TextView time;
    private TextView status;
    private AutoHeightGridView imgList;
    private LinearLayout suggestionLayout;
    private LinearLayout personLayout;
    private TextView suggestion;
    
    public ApprovalInfoView(Context context) {
        super(context);
        initViews();
    }

    public ApprovalInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ApprovalInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.approval_info, this);
        personName = (TextView) findViewById(R.id.person_name);
        time = (TextView) findViewById(R.id.time);
        status = (TextView) findViewById(R.id.status);
        suggestionLayout = (LinearLayout) findViewById(R.id.suggestion_layout);
        personLayout = (LinearLayout) findViewById(R.id.person_layout);
        suggestion = (TextView) findViewById(R.id.suggestion);
        imgList = (AutoHeightGridView) findViewById(R.id.img_list);
    }


    /**
     * Returns the grid itself, so the caller sets its adapter and items directly.
     */
    public AutoHeightGridView getImgList() {
        return imgList;
    }

    /**
     * 根据审批状态设置颜色
     * @param statusStr 审批状态
     */
    public void setIvStatus(String statusStr) {
        // Empty or null input clears the text but keeps the last colour. Non-empty input changes
        // only the colour and leaves the text as it is.
        if (TextUtils.isEmpty(statusStr)) {
            status.setText("");
        } else {
            switch (statusStr) {
                case "待审核":
                case "审批中":
                    status.setTextColor(getResources().getColor(R.color.status_pending));
                    break;
                case "已拒绝":
                    status.setTextColor(getResources().getColor(R.color.status_rejected));
                    break;
                case "已通过":
                    status.setTextColor(getResources().getColor(R.color.status_passed));
                    break;

                case "已取消":
                    status.setTextColor(getResources().getColor(R.color.status_cancelled));
                    break;
                // Any other value gets the same colour as "已通过".
                default:
                    status.setTextColor(getResources().getColor(R.color.status_passed));
                    break;
            }
        }
    }

    /**
     * 设置人员姓名，为空时隐藏
     * @param name 姓名
     */
    public void setPersonName(String name) {
        // A non-empty name shows personLayout again.
        if (TextUtils.isEmpty(name)) {
            // Only the layout is hidden; personName keeps its old text until the next non-empty
            // name.
            personLayout.setVisibility(GONE);
        } else {
            personName.setText(name);
            personLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置意见，为空时隐藏
     * @param text 意见内容
     */
    public void setSuggestionText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or "" hides the whole suggestion layout, and the old text stays in the hidden
            // view.
            suggestionLayout.setVisibility(GONE);
        } else {
            suggestion.setText(text);
            suggestionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置时间
     * @param timeStr 时间
     */
    public void setTime(String timeStr) {
        // Visibility follows the value in both directions, as in setPersonName.
        if (!TextUtils.isEmpty(timeStr)) {
            time.setVisibility(VISIBLE);
            time.setText(timeStr);
        } else {
            // Only the time view itself is hidden here, not a surrounding layout.
            time.setVisibility(GONE);
        }
    }
}
