package com.talritix.library.app;

import androidx.annotation.StringRes;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface TipsHost {

    @Retention(RetentionPolicy.SOURCE)
    @interface TipType {
    }

    /**
     * Type codes for showTips. Only TYPE_TOAST and TYPE_SNACKBAR show anything in TipsFragment;
     * other values do nothing.
     */
    int TYPE_TOAST = 2;
    int TYPE_SNACKBAR = 3;
    int TYPE_OTHER = 4;

    void dismissProgressDialog();

    /**
     * The tag is passed to the fragment manager when the dialog is shown.
     */
    void showProgressDialog(String tag);

    /**
     * 吐司
     */
    void showTips(String tips);

    void showTips(@StringRes int tips);

    void showTips(String tips, int duration);

    void showTips(@StringRes int tips, int duration);

    /**
     * 显示Tips
     *
     * @param type     TYPE_TOAST/TYPE_SNACKBAR
     * @param tips     内容
     * @param duration 显示时间
     */
    void showTips(@TipType int type, @StringRes int tips, int duration);

    void showTips(@TipType int type, String tips, int duration);

    /**
     * 显示Sb
     *
     * @param message 内容
     * @param action  按钮文字
     * @param onClickListener 按钮
     */
    void showTips(String message, String action, View.OnClickListener onClickListener);
}
