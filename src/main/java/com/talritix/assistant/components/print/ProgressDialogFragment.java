/*
 * Shows a non-cancelable progress dialog built in code: a spinner, optionally followed by white
 * message text. The message is passed in the fragment arguments under "msg", which each show
 * method sets before the dialog is created. onCreateDialog adds the text only when it is
 * non-empty. Every show variant uses the class's simple name as the fragment tag, and the
 * two-argument overrides treat the platform's tag parameter as the message.
 */
package com.talritix.assistant.components.print;


import com.talritix.assistant.R;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * Used as the fragment tag by every show call, so the string passed to show never becomes the
     * tag.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Kept from onCreateDialog so onResume can change its window; onCreateDialog runs before
     * onResume.
     */
    private Dialog dialog = null;

    /**
     * Converts dp to pixels by screen density, rounded: at density 2.0, 12 dp gives 24 px.
     */
    private int dpToPx(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void setMessage(String msg) {

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        setArguments(bundle);
    }

    /**
     * Shows with an empty message, so only the spinner appears, and returns the commit id of the
     * transaction.
     */
    public int showInTransaction(FragmentTransaction transaction) {
        setMessage("");
        return super.show(transaction, tag);
    }
    /**
     * With a null manager nothing is shown, but the arguments are still replaced.
     */
    public void showIn(FragmentManager manager) {
        setMessage("");
        if (manager != null) {
            super.show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setCancelable is the fragment's flag and blocks dismissal by the back button; touches
        // outside the dialog are blocked separately on the dialog itself.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(dpToPx(12),dpToPx(8),dpToPx(15),dpToPx(8));

        ProgressBar progressBar = new ProgressBar(getActivity());

        layout.addView(progressBar);

        // A missing or empty message skips the TextView and leaves only the spinner; showIn and
        // showInTransaction always take this path.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("msg", ""))) {
            TextView message = new TextView(getActivity());
            message.setText(bundle.getString("msg", ""));
            message.setTextColor(Color.WHITE);
            message.setTextSize(18);
            message.setPadding(dpToPx(12),8, 6,0);

            layout.addView(message);
        }

        dialog.setContentView(layout);
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Set in onResume, once the window exists, which makes the whole dialog 90% opaque.
            params.alpha = 0.9f;
            window.setAttributes(params);
        }
    }

    /**
     * Overrides the platform show so its second parameter becomes the message text, while the tag
     * is always the class name.
     */
    @Override
    public void show(FragmentManager manager, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        setArguments(bundle);
        if (manager != null) {
            super.show(manager, tag);
        }
    }

    /**
     * Same as the manager version but for a transaction, returning the commit id from the platform
     * show.
     */
    @Override
    public int show(FragmentTransaction transaction, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        setArguments(bundle);
        return super.show(transaction, tag);
    }


}
