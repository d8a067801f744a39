/*
 * Shows a message with two buttons whose labels come from string resources; the cancel button has
 * no listener, so it only closes the dialog.
 */
package com.talritix.manager.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talritix.manager.R;

/**
 * Asks the user to confirm a message; the sure button runs the given listener.
 */
public class RemindDialog extends AlertDialog {

    public RemindDialog(Context context, String message, final View.OnClickListener sureListener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.sure), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive Button itself is passed as the View argument; sureListener is
                // called without a null check, so callers must supply one.
                sureListener.onClick(getButton(which));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }
}
