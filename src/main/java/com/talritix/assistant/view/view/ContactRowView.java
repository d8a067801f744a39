/*
 * A list row that can be ticked. It holds a title, a count cell, a status tag, two body lines and
 * a detail area with five lines plus a phone number with a call icon, built from
 * R.layout.contact_row. initViews sizes the row, binds the widgets and starts in MODE_HIDDEN,
 * which hides the detail area; setMode shows it for any other value. The real work is done by the
 * line, title, count, phone and status setters. The two alias groups only rename those setters for
 * different callers and return their results, so all of them chain. The checked state lives only
 * in the check box.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description : 可勾选、带电话的 rowView
 */

public class ContactRowView extends LinearLayout {
    /**
     * Field names don't follow the ids: firstLine holds R.id.second_line, secondLine holds
     * R.id.third_line, and thirdLine to seventhLine hold R.id.detail_first_line to
     * R.id.detail_fifth_line.
     */
    private TextView firstLine;
    private TextView secondLine;
    private TextView thirdLine;
    private TextView fourthLine;
    private TextView fifthLine;
    private TextView sixthLine;
    private TextView seventhLine;
    /**
     * Bound to R.id.header_layout; setMode shows or hides it.
     */
    private LinearLayout detailLayout;
    public CheckBox checkBox;
    private TextView titleView;
    private TextView countView;
    private TextView statusView;
    private LinearLayout bodyLayout;
    private TextView phoneView;
    private ImageView telIcon;

    /**
     * Shown or hidden only through setTopSplitGone.
     */
    private View contentDivider;

    // 模式，MODE_HIDDEN 时隐藏详情布局，其他模式显示
    public static final int MODE_HIDDEN = 0;
    public static final int MODE_VISIBLE = 1;
    public static final int MODE_EXPANDED = 2;
    /**
     * Stored by setMode but never read in this class, so MODE_VISIBLE and MODE_EXPANDED act alike.
     */
    private int mode = MODE_HIDDEN;

    public ContactRowView(Context context) {
        super(context);
        initViews();
    }

    public ContactRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContactRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The lists build their rows in code: a row spans its list (wrap_content would narrow every
        // match_parent line to the 40 dp call icon). A layout's own params replace these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.contact_row, this);
        detailLayout = (LinearLayout) findViewById(R.id.header_layout);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        bodyLayout = (LinearLayout) findViewById(R.id.body_layout);
        titleView = (TextView) findViewById(R.id.title);
        statusView = (TextView) findViewById(R.id.status_tag);
        firstLine = (TextView) findViewById(R.id.second_line);
        secondLine = (TextView) findViewById(R.id.third_line);
        countView = (TextView) findViewById(R.id.count_text);
        thirdLine = (TextView) findViewById(R.id.detail_first_line);
        fourthLine = (TextView) findViewById(R.id.detail_second_line);
        phoneView = (TextView) findViewById(R.id.phone);
        // 打电话的图片
        telIcon = (ImageView) findViewById(R.id.tel_icon);
        fifthLine = (TextView) findViewById(R.id.detail_third_line);
        sixthLine = (TextView) findViewById(R.id.detail_fourth_line);
        seventhLine = (TextView) findViewById(R.id.detail_fifth_line);

        contentDivider = findViewById(R.id.content_divider);

        // Starts with the detail area hidden.
        setMode(0);
    }

    public ContactRowView reset() {
        // Clears the title, the count, lines one to five and the phone, which also makes the call
        // icon INVISIBLE. The sixth and seventh lines, the status tag, the mode and the check
        // state keep their values.
        return setTitle("").setCount("").setFirstLine("").setSecondLine("").setThirdLine("").setFourthLine("").setPhone("").setFifthLine("");
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public ContactRowView setMode(int mode) {
        this.mode = mode;
        // Any value but 0, including one outside the constants, shows the detail area.
        if (mode == MODE_HIDDEN) {
            detailLayout.setVisibility(GONE);
        } else {
            detailLayout.setVisibility(VISIBLE);
        }

        return this;
    }

    // The names the waybill rows use for the lines above.

    public ContactRowView setCheckMode(int mode) {
        return setMode(mode);
    }

    /**
     * Each alias forwards to one base setter. The order number goes to the title, and start and
     * arrival go to the two body lines. Consignor and consignee go to detail lines one and two,
     * and the mobile number goes to the phone. Delivery mode and goods go to detail lines three to
     * five.
     */
    public ContactRowView setOrderNum(String text) {
        return setTitle(text);
    }

    public ContactRowView setStart(String text) {
        return setFirstLine(text);
    }

    public ContactRowView setArrival(String text) {
        return setSecondLine(text);
    }

    public ContactRowView setUnloaded(boolean unloaded) {
        return setStatus(unloaded);
    }

    public ContactRowView setConsignor(String text) {
        return setThirdLine(text);
    }

    public ContactRowView setConsignee(String text) {
        return setFourthLine(text);
    }

    public ContactRowView setConsigneeMobile(String text) {
        return setPhone(text);
    }

    public ContactRowView setDeliveryMode(String text) {
        return setFifthLine(text);
    }

    public ContactRowView setGoodsName(String text) {
        return setSixthLine(text);
    }

    public ContactRowView setGoodsDetail(String text) {
        return setSeventhLine(text);
    }

    // The names the loading list uses for the same row (as CheckableItemView).

    public ContactRowView setDetailState(int mode) {
        return setMode(mode);
    }

    /** Hides the divider above the row (the first row has none). */
    public ContactRowView setTopSplitGone(boolean gone) {
        contentDivider.setVisibility(gone ? GONE : VISIBLE);
        return this;
    }

    /**
     * This group also forwards one to one: title first, then lines one to seven in the order the
     * methods are listed.
     */
    public ContactRowView setTitleText(String text) {
        return setTitle(text);
    }

    public ContactRowView setSubtitleText(String text) {
        return setFirstLine(text);
    }

    public ContactRowView setValueText(String text) {
        return setSecondLine(text);
    }

    public ContactRowView setExtraText(String text) {
        return setThirdLine(text);
    }

    public ContactRowView setLabelText(String text) {
        return setFourthLine(text);
    }

    public ContactRowView setSummaryText(String text) {
        return setFifthLine(text);
    }

    public ContactRowView setHintText(String text) {
        return setSixthLine(text);
    }

    public ContactRowView setTagText(String text) {
        return setSeventhLine(text);
    }

    /** The count cell's text as given (setCount adds the 件 unit). */
    public ContactRowView setCountText(String text) {
        countView.setText(text);
        return this;
    }

    public ContactRowView setFourthLine(String text) {
        fourthLine.setText(text);
        return this;
    }

    public ContactRowView setPhone(String text) {
        phoneView.setText(text);
        // INVISIBLE rather than GONE keeps the icon's space, so the phone text does not shift when
        // a row has no number; null and "" both hide the icon.
        telIcon.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
        return this;
    }

    public ContactRowView setThirdLine(String text) {
        thirdLine.setText(text);
        return this;
    }

    public ContactRowView setFifthLine(String text) {
        fifthLine.setText(text);
        return this;
    }

    public ContactRowView setFirstLine(String text) {
        firstLine.setText(text);
        return this;
    }

    public ContactRowView setSixthLine(String text) {
        sixthLine.setText(text);
        return this;
    }

    public ContactRowView setSeventhLine(String text) {
        seventhLine.setText(text);
        return this;
    }

    public ContactRowView setCount(String count) {
        // "3" shows "3件", while null or "" leaves the cell empty rather than showing a bare unit.
        countView.setText(TextUtils.isEmpty(count) ? "" : count + "件");
        return this;
    }

    public ContactRowView setStatus(boolean isSign) {
        // The text is always "已卸"; only the visibility follows isSign, so false hides the tag
        // without clearing it.
        statusView.setVisibility(isSign ? VISIBLE : GONE);
        statusView.setText("已卸");
        return this;
    }

    public ContactRowView setSecondLine(String text) {
        secondLine.setText(text);
        return this;
    }

    public ContactRowView setTitle(String text) {
        titleView.setText(text);
        return this;
    }

    public void toggleChecked() {
        // Like setChecked, this changes the check box and so fires the listener from
        // setOnCheckedChangeListener when the state flips.
        checkBox.toggle();
    }

    public void setChecked(boolean check) {
        checkBox.setChecked(check);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        checkBox.setOnCheckedChangeListener(l);
    }

    public void setTelClickListener(View.OnClickListener onClickListener) {
        // Only the icon takes the tap, not the phone text.
        telIcon.setOnClickListener(onClickListener);
    }
}
