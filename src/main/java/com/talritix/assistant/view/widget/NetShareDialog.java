package com.talritix.assistant.view.widget;

import com.talritix.assistant.model.entity.wh.WhQrCode;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.List;

/**
 * The net-point share dialog of the profile page: tells how many warehouse QR codes the account
 * has to share.
 */
public class NetShareDialog {

    private final AppDialog dialog;

    public NetShareDialog(BaseActivity activity, List<WhQrCode> codes) {
        dialog = new AppDialog.DialogBuilder(activity)
                .setTitle("网点二维码")
                .setMessage(String.format("共%d个网点二维码", codes.size()))
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
