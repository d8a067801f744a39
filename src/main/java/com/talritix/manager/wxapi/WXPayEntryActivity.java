/*
 * Receives payment results from the WeChat open SDK and forwards them on RxBus as a PayResult.
 * Only responses of type COMMAND_PAY_BY_WX are converted, and every response, of any type, ends
 * with finish.
 */
package com.talritix.manager.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.pay.PayResult;
import assistant.common.utility.AppUtils;

import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppUtils.getWxApiKey());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.d(tag, "onPayFinish, errCode = " + baseResp.errCode);

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            PayResult result = new PayResult();
            // Only errCode 0 counts as success; cancel and every error code give false.
            result.isSuccess = baseResp.errCode == 0;

            // The type check above is what lets this cast to PayResp hold.
            PayResp resp = (PayResp) baseResp;

            // extData of the form type|extra is split once, at the first pipe: 2|x|y gives payType
            // 2 and payExtra x|y. Without a pipe, the whole extData becomes payExtra and payType
            // keeps its default.
            if (!TextUtils.isEmpty(resp.extData) && resp.extData.contains("|")){

                String[] extra = resp.extData.split("\\|", 2);

                result.payType = Integer.valueOf(extra[0]);
                result.payExtra = extra[1];
            }else {

                result.payExtra = resp.extData;
            }

            RxBus.getDefault().post(result);
        }

        finish();
    }
}
