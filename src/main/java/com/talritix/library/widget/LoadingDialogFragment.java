/*
 * Shows a non-cancelable dialog that holds a spinner and, if a message was given, a white text
 * label, all built in code. The message travels through the fragment arguments under msg: the show
 * helpers set it before showing, and onCreateDialog reads it back. Each show call uses the current
 * time in milliseconds as the fragment tag, and onResume sets the window's alpha.
 */
package com.talritix.library.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

public class LoadingDialogFragment extends DialogFragment {
    private final String tag = this.getClass().getSimpleName();
    private Dialog dialog = null;

    public LoadingDialogFragment() {
    }

    /**
     * Converts dp to pixels by screen density, rounded; for example, 12 dp at density 2.0 gives 24
     * px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        return Math.round((float)dp * displayMetrics.density);
    }

    /**
     * Replaces any earlier arguments with a new bundle holding only msg.
     */
    public void setMessage(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        this.setArguments(args);
    }

    /**
     * Shows with an empty message, so only the spinner appears; returns the commit identifier from
     * DialogFragment.show.
     */
    public int showTransaction(FragmentTransaction transaction) {
        this.setMessage("");
        // The millisecond timestamp gives a different tag to calls made at different times.
        return super.show(transaction, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    public void showDefault(FragmentManager fragmentManager) {
        this.setMessage("");
        super.show(fragmentManager, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // touches leave it open.
        this.setCancelable(false);
        this.dialog = new Dialog(this.getActivity());
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        LinearLayout content = new LinearLayout(this.getActivity());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(-1157627904);
        content.setBackgroundDrawable(drawable);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(this.dpToPx(12), this.dpToPx(8), this.dpToPx(20), this.dpToPx(8));
        ProgressBar horizontal = new ProgressBar(this.getActivity());
        content.addView(horizontal);
        // The label is added only for a non-empty msg; null arguments or empty text leave just the
        // spinner.
        if(null != args && !TextUtils.isEmpty(args.getString("msg", ""))) {
            TextView tv = new TextView(this.getActivity());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setText(args.getString("msg", ""));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16.0F);
            tv.setPadding(this.dpToPx(12), 8, 6, 0);
            content.addView(tv);
        }

        this.dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this.dialog;
    }

    public void onResume() {
        super.onResume();
        // Relies on the dialog built in onCreateDialog; the alpha is reapplied on each resume.
        Window window = this.dialog.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.9F;
            window.setAttributes(params);
        }
    }

    /**
     * Overloads DialogFragment.show so the string is taken as the message, not the tag.
     */
    public void show(FragmentManager manager, String msg) {
        this.setMessage(msg);
        super.show(manager, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }

    public int show(FragmentTransaction transaction, String msg) {
        this.setMessage(msg);
        return super.show(transaction, String.format(Locale.getDefault(), "%d", System.currentTimeMillis()));
    }
}
