/*
 * Lists signed waybills and lets the user cancel the signing of the selected ones after a
 * confirmation dialog. clickActionBtn stops with a tip on an empty or null selection. Otherwise it
 * asks for confirmation, and on confirm confirmCancelSign gathers each waybill's orderLinkId and
 * passes the list to signActionPresenter.cancelSign while a progress dialog shows.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;

public class SignListSignedActivity extends SignListBaseActivity {

    @Override
    protected String getAppBarTitle() {
        return "已签收运单";
    }

    @Override
    void clickActionBtn() {
        // The lambda captures this list, so the waybills cancelled are the ones selected when the
        // button was pressed, not when the dialog is confirmed.
        final ArrayList<WaybillInfo> _data_list = getSelectedWaybills();
        if (_data_list == null || _data_list.isEmpty()) {
            showTips("请选择运单");
            return;
        }

        new AlertDialogHelper(this).setMessage("您确定要取消签收吗？")
                .setPositiveButton("确认", (dialog, which) -> confirmCancelSign(_data_list, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private void confirmCancelSign(ArrayList<WaybillInfo> _data_list, DialogInterface dialog, int which) {
        // Dismissed first so the confirmation is gone before the progress dialog appears.
        dialog.dismiss();
        ArrayList<String> orders = new ArrayList<>();
        // collect the order link ids
        for (WaybillInfo data : _data_list) {
            orders.add(data.orderLinkId);
        }
        showProgressDialog("");
        signActionPresenter.cancelSign(orders);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chooses the "signed" mode of the shared list screen; each sibling subclass passes its
        // own mode string here.
        initMode("signed");
    }
}
