/*
 * Shows a full-screen guide dialog that closes through its tv_know button. Touches outside do not
 * close it. The main constructor inflates the layout, binds the button and makes the window match
 * the parent in both width and height.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class AccountManagerGuideDialog extends Dialog {
    @BindView(R2.id.tv_know)
    TextView tvKnow;

    private Context context;

    public AccountManagerGuideDialog(Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        setContentView(R.layout.expense_account_manager_guide_dialog_layout);
        ButterKnife.bind(this);
        // Touching outside is ignored, so the button is the on-screen way to dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * This constructor and the protected one below only store the context. They set no content and
     * bind no views, so tvKnow is not assigned through them.
     */
    public AccountManagerGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AccountManagerGuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

}
