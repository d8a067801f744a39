/*
 * Wraps AlertDialog with setters that return the dialog, so static factories can build message,
 * dial and confirm dialogs in one chain. A ProgressDialog factory sits beside them. The factories
 * only build the dialogs, and the caller shows each one.
 */
package com.evledor.library.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Plain message dialog, with ready-made forms: a message with OK, a call prompt that dials the
 * number, a confirm with two buttons, and a progress dialog.
 */
public class SimpleDialog extends AlertDialog {

    public SimpleDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so calls chain. The message itself is passed to AlertDialog.
     */
    public SimpleDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    /**
     * A null listener still adds the button, which then only dismisses the dialog.
     */
    public SimpleDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
        return this;
    }

    public SimpleDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public static SimpleDialog getAlertDialog(Context context, String message) {
        // With no listener, the OK button only closes the dialog.
        return getAlertDialog(context, message, null);
    }

    public static SimpleDialog getAlertDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new SimpleDialog(context).setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), listener);
    }

    /** Asks to call the number; OK opens the dialer with it. */
    public static SimpleDialog getCallDialog(final Context context, final String telephone) {
        SimpleDialog dialog = new SimpleDialog(context);
        // The number goes in the title and no message is set, so the number is all the prompt
        // shows.
        dialog.setTitle(telephone);
        dialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                // NEW_TASK lets a context that is not an activity start it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Cancel has no listener and only closes the dialog.
        dialog.setNegativeButton(context.getString(android.R.string.cancel), null);
        return dialog;
    }

    public static SimpleDialog createConfirm(Context context, String message,
                                             DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener,
                                             String positiveText, String negativeText) {
        // Texts and listeners are used as given. Note that both texts come after both listeners in
        // the argument list.
        return new SimpleDialog(context).setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
    }

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The dialog is not cancelable, so back presses and outside taps leave it open. The caller
        // must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
