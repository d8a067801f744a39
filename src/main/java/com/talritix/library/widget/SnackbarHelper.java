/*
 * Wraps a Material Snackbar whose message text is colored white. The Snackbar is created through
 * one of four static factories that take a string resource or text and, optionally, a type. The
 * other methods forward to the Snackbar when it exists and return this for chaining.
 */
package com.talritix.library.widget;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import android.view.View;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.google.android.material.snackbar.Snackbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SnackbarHelper {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DurationType {}
    /**
     * Duration values for the factories, mapped to the Snackbar's own constants.
     */
    public static final int DURATION_LONG = Snackbar.LENGTH_LONG;
    public static final int DURATION_SHORT = Snackbar.LENGTH_SHORT;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StringResource {}

    /**
     * Type values taken by the Custom factories; the plain factories pass TYPE_SUCCESS.
     */
    public static final int TYPE_ERROR = 0;
    public static final int TYPE_SUCCESS = 1;

    private Snackbar snackbar = null;

    private SnackbarHelper(@NonNull View view, @NonNull CharSequence text, int duration, int type) {
        // Snackbar.make searches up from view for a parent to hold the bar.
        snackbar = Snackbar.make(view, text, duration);
        
        // Finds the bar's message view by the snackbar_text id so its color can be set.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(view.getContext().getResources().getColor(android.R.color.white));
    }

    /**
     * Resolves the string through the view's context before building.
     */
    public static SnackbarHelper makeFromResource(@NonNull View view, @StringRes int resId, int duration) {
        return new SnackbarHelper(view, view.getContext().getString(resId), duration, TYPE_SUCCESS);
    }

    public static SnackbarHelper makeFromResourceCustom(@NonNull View view, @StringRes int resId, int duration, int type) {
        return new SnackbarHelper(view, view.getContext().getString(resId), duration, type);
    }

    public static SnackbarHelper makeFromText(@NonNull View view, @NonNull CharSequence text, int duration) {
        return new SnackbarHelper(view, text, duration, TYPE_SUCCESS);
    }

    public static SnackbarHelper makeFromTextCustom(@NonNull View view, @NonNull CharSequence text, int duration, int type) {
        return new SnackbarHelper(view, text, duration, type);
    }

    /**
     * Each forwarding method checks for null first, then returns this for chaining.
     */
    public SnackbarHelper dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        return this;
    }

    public boolean isShown() {
        return snackbar != null && snackbar.isShown();
    }

    /**
     * Also true while the bar waits behind another one for its turn.
     */
    public boolean isShownOrQueued() {
        return snackbar != null && snackbar.isShownOrQueued();
    }

    public SnackbarHelper setActionResource(@StringRes int resId, View.OnClickListener listener) {
        if (snackbar != null) {
            snackbar.setAction(resId, listener);
        }
        return this;
    }

    public SnackbarHelper setAction(CharSequence text, View.OnClickListener listener) {
        if (snackbar != null) {
            snackbar.setAction(text, listener);
        }
        return this;
    }

    public SnackbarHelper show() {
        if (snackbar != null) {
            snackbar.show();
        }
        return this;
    }
}
