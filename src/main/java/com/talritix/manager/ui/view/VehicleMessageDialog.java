/*
 * Shows a translucent, title-less message dialog with a title, two message lines and up to three
 * buttons. Everything is set through the constructor and applied in onCreate. Each text is set
 * only when it is non-null, so a null keeps whatever the layout defines. Either invite button can
 * be shown as disabled: its row is painted grey and no click listener is attached. An enabled
 * invite button and the cancel button first dismiss the dialog and then call the caller's
 * listener, if one was given.
 */
package com.talritix.manager.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritix.manager.R;

public class VehicleMessageDialog extends Dialog {

    View view;
    View backView;
    TextView titleView;
    TextView msgView0;
    TextView msgView1;
    Button buttonInviteALL;
    Button buttonInviteThis;
    Button buttonInviteCancel;

    Context context;
    String title;
    String msg0;
    String msg1;

    String inviteAll;
    boolean canInviteAll;

    String inviteThis;
    boolean canInviteThis;

    String inviteCancel;

    View.OnClickListener onInviteAllButtonClickListener;
    View.OnClickListener onInviteThisButtonClickListener;
    View.OnClickListener onInviteCancelButtonClickListener;

    public VehicleMessageDialog(Context context,
                                String dialogTitle, String dialogMsg0, String dialogMsg1,
                                String inviteAllButtonText, boolean inviteAllButtoncanClick, String inviteThisButtonText,
                                boolean inviteThisButtoncanClick, String inviteCancelButtonText,
                                View.OnClickListener onInviteAllButtonClickListener,
                                View.OnClickListener onInviteThisButtonClickListener,
                                View.OnClickListener onInviteCancelButtonClickListener){
        // The translucent theme leaves the window background see-through, so anything drawn behind
        // the content comes from the layout itself.
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        title = dialogTitle;
        msg0 = dialogMsg0;
        msg1 = dialogMsg1;

        inviteAll = inviteAllButtonText;
        canInviteAll = inviteAllButtoncanClick;

        inviteThis = inviteThisButtonText;
        canInviteThis = inviteThisButtoncanClick;

        inviteCancel = inviteCancelButtonText;

        this.onInviteAllButtonClickListener = onInviteAllButtonClickListener;
        this.onInviteThisButtonClickListener = onInviteThisButtonClickListener;
        this.onInviteCancelButtonClickListener = onInviteCancelButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_vehicle_message);
        view = (RelativeLayout)findViewById(R.id.contentDialog);
        backView = (RelativeLayout)findViewById(R.id.dialog_rootView);
        titleView = (TextView)findViewById(R.id.title);
        // The title and both message lines follow the same rule: a null value leaves the layout's
        // default text in place.
        if(title != null) {
            titleView.setText(title);
        }
        msgView0 = (TextView)findViewById(R.id.msg0);
        if(msg0 != null) {
            msgView0.setText(msg0);
        }
        msgView1 = (TextView)findViewById(R.id.msg1);
        if(msg1 != null) {
            msgView1.setText(msg1);
        }
        buttonInviteALL = (Button)findViewById(R.id.invite_all_text);
        // When inviteAll is null, the button stays as inflated with no listener, and canInviteAll
        // is ignored.
        if(inviteAll != null){
            buttonInviteALL.setText(inviteAll);
            // When disabled, the container invite_all is greyed rather than the text button. The
            // button gets no listener, so taps on it do nothing.
            if(!canInviteAll){
                findViewById(R.id.invite_all).setBackgroundColor(Color.parseColor("#ffc0c0c0"));
            } else {
                buttonInviteALL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so anything the
                        // listener opens appears after this dialog has closed. A null listener
                        // only closes the dialog.
                        dismiss();
                        if (onInviteAllButtonClickListener != null) {
                            onInviteAllButtonClickListener.onClick(v);
                        }
                    }
                });
            }
        }
        buttonInviteThis = (Button)findViewById(R.id.invite_this_text);
        if(inviteThis != null){
            buttonInviteThis.setText(inviteThis);
            // This is the same enabled or disabled handling as for invite all, applied to the
            // invite_this container and its button.
            if(!canInviteThis){
                findViewById(R.id.invite_this).setBackgroundColor(Color.parseColor("#ffc0c0c0"));
            } else {
                buttonInviteThis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onInviteThisButtonClickListener != null) {
                            onInviteThisButtonClickListener.onClick(v);
                        }
                    }
                });
            }
        }
        buttonInviteCancel = (Button)findViewById(R.id.invite_cancel_text);
        // The cancel button has no enabled flag. Whenever its text is given, a click always
        // dismisses the dialog, and the listener runs afterwards if it is set.
        if(inviteCancel != null){
            buttonInviteCancel.setText(inviteCancel);
            buttonInviteCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(onInviteCancelButtonClickListener != null){
                        onInviteCancelButtonClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
