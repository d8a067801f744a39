/*
 * Receives the results that the WeChat open SDK sends back after a share. onCreate builds an
 * IWXAPI for the app's key and hands it the launching intent, which makes the SDK call onReq or
 * onResp on this activity. onResp turns the error code into a ShareResult posted on RxBus for any
 * subscriber, then finishes.
 */
package com.talritix.manager.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import assistant.common.utility.AppUtils;

import com.talritix.library.widget.IconToast;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.model.ShareResult;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppUtils.getWxApiKey(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // setIntent keeps getIntent in step with the latest delivery when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        // Requests only show their openId in a short toast; the switch handles no request type.
        Toast.makeText(this, "openid = " + req.openId,
                        Toast.LENGTH_SHORT).show();
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        // Denied and cancelled report a cancel; any other error code reports a share error.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                RxBus.getDefault().post(ShareResult.useCancel);
                break;

            case BaseResp.ErrCode.ERR_OK:

                // Only success also shows a toast before posting.
                IconToast.create(this, "分享成功",
                        Toast.LENGTH_SHORT, 0).show();

                RxBus.getDefault().post(ShareResult.shareOK);
                break;

            default:

                RxBus.getDefault().post(ShareResult.shareError);
                break;
        }
        // Finishes on every response, so this screen never stays open.
        finish();
    }
}
