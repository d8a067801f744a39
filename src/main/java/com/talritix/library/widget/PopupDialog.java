/*
 * Wraps a caller-supplied view in a popup layout hosted by a PositionedDialogFragment that fills
 * the width and wraps its height. The builder collects the context, fragment manager, content view
 * and cancel flag, and build() hands them to buildDialog. buildDialog inflates the popup layout,
 * places the content view inside it and wires a close control to dismiss. show(), dismiss() and
 * setOnDismissListener then act on the fragment built there.
 */
package com.talritix.library.widget;

import com.talritix.library.R;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PopupDialog {

    private FragmentManager fragmentManager = null;
    private PositionedDialogFragment dialogFragment = null;

    public static class PopupDialogBuilder {
        private Context context;
        /**
         * Defaults to false, so touching outside does not close the popup unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;

        private View contentView;
        private FragmentManager fragmentManager;

        public PopupDialogBuilder(Activity activity, FragmentManager manager) {
            this.context = activity;
            this.fragmentManager = manager;
        }

        public PopupDialogBuilder(Context context, FragmentManager manager) {
            this.context = context;
            this.fragmentManager = manager;
        }

        public PopupDialog build() {
            return new PopupDialog().buildDialog(this.context, this.contentView, this.cancelable, this.fragmentManager);
        }

        public PopupDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialog create() {
            return build();
        }

        public PopupDialogBuilder setView(View contentView) {
            return setContentView(contentView);
        }

        public PopupDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }
    }

    private PopupDialog buildDialog(Context context, View contentView, boolean cancelable, FragmentManager manager) {
        this.fragmentManager = manager;

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_popup, null);

        LinearLayout container = root.findViewById(R.id.S0);
        // The content view must not already have a parent, since ViewGroup.addView rejects a child
        // that has one.
        container.addView(contentView);

        root.findViewById(R.id.B0).setOnClickListener(v -> onCancelClicked(v));

        this.dialogFragment = new PositionedDialogFragment()
                                .setContentView(root)
                                .setCanceledOnTouchOutside(cancelable)
                                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return this;
    }

    public static PopupDialogBuilder builder(Context context, FragmentManager manager) {
        return new PopupDialogBuilder(context, manager);
    }

    private void onCancelClicked(View v) {
        this.dismiss();
    }

    public void dismiss() {
        if (this.dialogFragment != null) {
            // Only dismisses while the fragment is added, so calling dismiss twice or before show
            // does nothing.
            if (this.dialogFragment.isAdded()) {
                this.dialogFragment.dismiss();
            }
        }
    }

    /**
     * Must be called after build(), because the fragment is only created there.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        this.dialogFragment.setOnDismissListener(listener);
    }


    public void show() {
        if (this.dialogFragment != null) {
            try {
                // Any exception from showing, such as a show after the activity saved its state,
                // is printed rather than rethrown, and the popup simply stays hidden; the tag is
                // an empty string.
                this.dialogFragment.show(this.fragmentManager, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
