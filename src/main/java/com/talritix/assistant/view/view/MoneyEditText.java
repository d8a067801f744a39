/*
 * An amount field that shows numbers with thousands separators when not being edited and plain
 * digits while editing. The editing flag drives the overridden setText. showRawAmount turns the
 * flag on and writes the comma-free text. validateAmount turns it off, checks the value against
 * maxMoney and minMoney, and writes back either the value or a bound. Two input filters, installed
 * by every constructor, limit what can be typed.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.talritix.library.widget.IconTextToast;

import java.text.DecimalFormat;

/**
 * Description : 金额输入框
 * <p>
 * 非编辑状态下按千分位格式显示，编辑时显示纯数字，并校验最大值和最小值
 * <p>
 */

public class MoneyEditText extends EditText {

    /**
     * Upper bound as a plain number string. validateAmount parses it for every non-empty, non-zero
     * amount, so with the default "" the parse throws and the field is set to formatAmount(""),
     * which is empty.
     */
    private String maxMoney = "";

    /**
     * Empty means no lower bound is checked.
     */
    private String minMoney = "";

    public MoneyEditText(Context context) {
        super(context);
        setupFilters();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFilters();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFilters();
    }

    /**
     * While true, setText writes text as given; while false, every text passes through
     * formatAmount first.
     */
    private boolean editing = false;

    /**
     * 格式化显示
     *
     * @param s 输入值
     * @return 千分位格式的文本
     */
    private String formatAmount(CharSequence s) {
        if (TextUtils.isEmpty(s.toString())) {
            return "";
        }
        // 删除原来的","
        String pattern = "###,###";
        // Commas are stripped first, so formatted text like "1,234" parses again and the method
        // can run safely on its own output.
        String temp = s.toString().replaceAll(",", "");
        // 转换价格
        DecimalFormat df = new DecimalFormat(pattern);
        // "###,###" groups digits by three and shows no fraction: "1234567" gives "1,234,567", and
        // "12.5" gives "12" under DecimalFormat's default half-even rounding.
        Float price = 0.0f;
        try {
            price = Float.valueOf(temp);
            // 再次转换
            return df.format(price);
        } catch (Exception e) {
            e.printStackTrace();
            // Text that is not a number, like "abc", shows as "0.0", because price still holds its
            // starting value.
            return price + "";
        }
    }


    /**
     * 已有内容超过6位时拒绝输入，总长度限制为9
     */
    private void setupFilters() {
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // dest is the text already in the field, so any insertion is refused once it holds
                // 7 characters. Deleting still works, because the empty source is returned
                // unchanged.
                if (dest.length() > 6) {
                    return "";
                } else {
                    return source;
                }
            }
        };
        // LengthFilter
        filters[1] = new InputFilter.LengthFilter(9);
        // The second filter caps the whole text at 9 characters, commas included, for both typed
        // text and text set by code.
        setFilters(filters);
    }

    /**
     * 限制金额载判定范围内
     * 不满足范围直接覆盖
     */
    public void validateAmount() {
        editing = false;
        String amount = getMoney();
        // Each path ends in one setText while editing is false, so the written value is formatted.
        // With max "50000" and min "1000": "800" toasts and shows "1,000", "60000" toasts and
        // shows "50,000", and "2500" shows "2,500".
        if (TextUtils.isEmpty(amount)) {
            IconTextToast.create(getContext(), "请填写申请额度", Toast.LENGTH_SHORT, 1).show();
            setText(formatAmount(maxMoney));
        } else {
            try {
                Float amou = Float.parseFloat(getMoney());
                if (amou == 0) {
                    IconTextToast.create(getContext(), "申请额度不能为0", Toast.LENGTH_SHORT, 1).show();
                    setText(formatAmount(maxMoney));
                } else {
                    Float max = Float.parseFloat(maxMoney);
                    if (amou > max) {
                        // 超过最大值
                        IconTextToast.create(getContext(), "填写金额不能超过" + maxMoney, Toast.LENGTH_SHORT, 1).show();
                        setText(formatAmount(maxMoney));
                    } else if (TextUtils.isEmpty(minMoney)) {
                        // 不需要判断最小值
                        setText(formatAmount(amount));
                    } else {
                        Float min = Float.parseFloat(minMoney);
                        if (amou < min) {
                            // 小于最小限制
                            IconTextToast.create(getContext(), "填写金额不能小于" + minMoney, Toast.LENGTH_SHORT, 1).show();
                            setText(formatAmount(minMoney));
                        } else {
                            // 符合要求
                            setText(formatAmount(amount));
                        }
                    }
                }
            } catch (Exception e) {
                // Reached when the amount or a bound fails to parse; the field silently gets the
                // formatted maximum with no toast.
                setText(formatAmount(maxMoney));
            }
        }
        setSelection(getText().toString().length());
    }

    /**
     * 显示纯数字
     */
    public void showRawAmount() {
        // Set before setText so the override leaves the comma-free text unformatted.
        editing = true;
        String amount = getText().toString();
        if (!TextUtils.isEmpty(amount) && amount.contains(",")) {
            amount = amount.replaceAll(",", "");
        }
        setText(amount);
        setSelection(getText().toString().length());
    }

    /**
     * 去除逗号获取数字
     */
    public String getMoney() {
        return TextUtils.isEmpty(getText().toString()) ? "" : getText().toString().replaceAll(",", "");
    }


    /**
     * 设置最大值
     *
     * @param maxMoney 最大值
     */
    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    /**
     * 设置最小值
     *
     * @param minMoney 最小值
     */
    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    /**
     * 重写TextView的setText方法，非编辑状态下按千分位格式显示
     *
     * @param text 文本内容
     * @param type 缓冲类型
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!editing) {
            // Also runs for text set by the framework or from XML, so a field that is not being
            // edited always shows formatAmount's output.
            text = formatAmount(text);
        }
        super.setText(text, type);
    }
}
