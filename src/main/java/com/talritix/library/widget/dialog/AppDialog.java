/*
 * Collects dialog settings in a builder and applies them to a fresh AlertDialog only in create,
 * which build and show also go through. Parts left unset are not applied, so the dialog keeps its
 * default for them. The subtitle is not a separate view; it is joined in front of the message
 * text. Several setters have a shorter alias that just delegates, and Builder adds nothing but a
 * shorter name.
 */
package com.talritix.library.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

/**
 * The app's alert dialog: title, icon, message or custom view and up to three buttons, built
 * with {@link DialogBuilder}. A button click calls its listener (if any) and then dismisses.
 */
public class AppDialog extends AlertDialog {

    /**
     * A theme of 0 makes the dialog use the context's default alert dialog theme.
     */
    protected AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog() {
        show();
    }

    public static class DialogBuilder {
        protected final Context context;
        private int theme;
        private int iconRes;
        private CharSequence title;
        private CharSequence subtitle;
        private CharSequence message;
        private View view;
        private boolean cancelable = true;
        /**
         * Boxed so that null means setCanceledOnTouchOutside is never called and the dialog keeps
         * its own default.
         */
        private Boolean cancelOnTouchOutside;
        /**
         * A button is added whenever its text is non-null, even with a null listener; calling a
         * setter again replaces both the text and the listener.
         */
        private CharSequence positiveText, negativeText, neutralText;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /** Dialog theme (a style resource such as R.style.emphasisDialog). */
        public DialogBuilder type(int themeResId) {
            this.theme = themeResId;
            return this;
        }

        public DialogBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * Sets only the title and leaves any earlier touch-outside choice in place.
         */
        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Title, and whether a touch outside the dialog dismisses it. */
        public DialogBuilder setTitle(String title, boolean dismissOnTouchOutside) {
            this.title = title;
            this.cancelOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public DialogBuilder title(String title) {
            return setTitle(title);
        }

        public DialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder message(String message) {
            return setMessage(message);
        }

        public DialogBuilder setSpannableMessage(SpannableStringBuilder message) {
            return setMessage(message);
        }

        public DialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            return setView(view);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public DialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public AppDialog create() {
            // Every call builds a new dialog, so one builder can produce several; settings changed
            // after create do not reach a dialog already returned.
            AppDialog dialog = new AppDialog(context, theme);
            if (iconRes != 0) {
                dialog.setIcon(iconRes);
            }
            // A null or empty title, message or subtitle is skipped rather than set as blank text.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            CharSequence text = message;
            if (!TextUtils.isEmpty(subtitle)) {
                // Subtitle "Note" with message "Pay now" becomes "Note\nPay now"; with no message,
                // the subtitle alone is used.
                text = TextUtils.isEmpty(message) ? subtitle : TextUtils.concat(subtitle, "\n", message);
            }
            if (!TextUtils.isEmpty(text)) {
                dialog.setMessage(text);
            }
            // A custom view is set alongside any message, not instead of it.
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            // Cancelable is always applied and defaults to true, so the back key dismisses the
            // dialog unless setCancelable(false) was called.
            dialog.setCancelable(cancelable);
            if (cancelOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            }
            return dialog;
        }

        public AppDialog build() {
            return create();
        }

        /**
         * Returns the shown dialog so the caller can dismiss it later.
         */
        public AppDialog show() {
            AppDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /** Short form of {@link DialogBuilder}. */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
