/*
 * Builds a confirmation popup from the dialog_action layout, letting callers chain setters for
 * title, subtitle, content visibility, checkbox state and up to three buttons before calling
 * show(). Every button starts hidden and appears only once its setter runs. The first button
 * simply closes the dialog. The second and third report to the ConfirmCallback together with the
 * checkbox state, and the dialog closes only if that callback returns true.
 */
package com.talritix.assistant.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import com.talritix.library.widget.PopupDialog;

public class ActionDialog {

    private Activity activity;
    /**
     * Null until show() runs; each show() replaces it with a newly built PopupDialog wrapping the
     * same rootView.
     */
    private PopupDialog dialog;

    private View rootView;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout contentLayout;
    private CheckBox checkBox;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    /**
     * When null, the second and third buttons do nothing at all, not even close the dialog.
     */
    private ConfirmCallback callback;

    public ActionDialog(Activity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_action, null);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        subtitleText = (TextView) rootView.findViewById(R.id.tv_subtitle);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_check);
        // The checkbox defaults to checked, so callbacks see true unless setChecked(false) runs or
        // the user clears it.
        checkBox.setChecked(true);
        firstButton = (TextView) rootView.findViewById(R.id.btn_first);
        secondButton = (TextView) rootView.findViewById(R.id.btn_second);
        thirdButton = (TextView) rootView.findViewById(R.id.btn_third);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
    }

    private void onFirstButtonClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reports false as isThirdButton; a callback returning false leaves the dialog open.
     */
    private void onSecondButtonClick(View view) {
        if (callback != null) {
            if (callback.onResult(false, checkBox.isChecked())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    private void onThirdButtonClick(View view) {
        if (callback != null) {
            if (callback.onResult(true, checkBox.isChecked())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    public ActionDialog setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    public ActionDialog setContentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
        return this;
    }

    /**
     * A null or empty subtitle hides its row entirely rather than leaving a blank line.
     */
    public ActionDialog setTitle(String title, String subtitle) {
        titleText.setText(title);
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionDialog setFirstButton(CharSequence caption) {
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setText(caption);
        firstButton.setOnClickListener((final View view) -> onFirstButtonClick(view));
        return this;
    }

    public ActionDialog setSecondButton(CharSequence caption) {
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(caption);
        secondButton.setOnClickListener((final View view) -> onSecondButtonClick(view));
        return this;
    }

    public ActionDialog setThirdButton(CharSequence caption) {
        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setText(caption);
        thirdButton.setOnClickListener((final View view) -> onThirdButtonClick(view));
        return this;
    }

    public ActionDialog setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The dialog is built with setCancelable(false); among the buttons, only the first, or a
     * second or third whose callback returns true, dismisses it.
     */
    public void show() {
        dialog = new PopupDialog.PopupDialogBuilder(activity, activity.getFragmentManager())
                .setContentView(rootView)
                .setCancelable(false)
                .build();
        dialog.show();
    }


    public interface ConfirmCallback {
        /**
         * isThirdButton is true for the third button and false for the second; returning true
         * dismisses the dialog.
         */
        boolean onResult(boolean isThirdButton, boolean checked);
    }


}
