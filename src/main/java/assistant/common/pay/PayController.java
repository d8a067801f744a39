/*
 * Runs payments through WeChat, Alipay or a web page and hands each outcome to one result
 * listener. onPayStart does no payment itself: it queues message 1003, with the channel and the
 * request in its bundle, on the handler of a private HandlerThread. onPayProgress sends a request
 * to its channel by number. WeChat requests go to the WeChat API, Alipay runs on a new thread and
 * posts its raw result map back as message 1005, and web payments open PayWebActivity. Results
 * that arrive as PayResult events on the bus, or that are built locally for an unknown channel,
 * reach the listener through onPayResult. destroy stops the thread and releases the bus and WeChat
 * registrations.
 */
package assistant.common.pay;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.utility.AppUtils;

import com.alipay.sdk.app.PayTask;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付相关的控制中心
 * 管理支付SDK的调用, 接收回调并分发
 *
 * 没有上锁, 因此不适合多线程使用
 */

final class PayController implements PayConstants.PayCallback, RxBus.OnEventListener {
    /**
     * Names both the handler thread and the log lines.
     */
    private final String tag = PayController.class.getSimpleName();

    /**
     * Needed by the Alipay task and by the web payment screen.
     */
    private Activity activity;
    private PayHandler handler = null;

    private HandlerThread handlerThread = null;

    /**
     * Gets every result; onPayResult skips the call when this is null.
     */
    private PayConstants.ResultListener callback;

    private IWXAPI wxApi;

    /**
     * The WeChat API is created and registered with the same key, the build setting WX_API, and
     * the bus subscription takes only PayResult events.
     */
    PayController(Activity activity, @NonNull PayConstants.ResultListener callback) {
        this.activity = activity;
        this.callback = callback;
        wxApi = WXAPIFactory.createWXAPI(activity, AppUtils.getWxApiKey());
        wxApi.registerApp(AppUtils.getWxApiKey());

        handlerThread = new HandlerThread(tag);
        // start() has to come first, because getLooper() waits until the thread's looper exists.
        handlerThread.start();
        handler = new PayHandler(handlerThread.getLooper(), this);
        RxBus.getDefault().register(this, PayResult.class);
    }

    /**
     * Runs on its own thread because payV2 returns only when the Alipay flow ends. The raw result
     * map and the request travel together in message 1005 to the handler thread.
     */
    private void payWithAlipay(final PayRequest payReq) {
        // 构造支付订单
        final String orderInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", payReq.signString, payReq.sign, payReq.signType);

        // With signString a=1, sign xyz and signType RSA, orderInfo is
        // a=1&sign="xyz"&sign_type="RSA".
        PayTask aliPay = new PayTask(activity);
        Map<String , String> result = aliPay.payV2(orderInfo, true);
        // 支付宝结果消息
        Message msg = handler.obtainMessage(1005);
        msg.obj = result;
        Bundle data = new Bundle();
        data.putSerializable("payReq", payReq);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Messages reach the handler thread's looper in the order they were sent, so requests are
     * taken up one at a time.
     */
    @Override
    public void onPayStart(int payType , @NonNull PayRequest payReq) {
        // 走队列
        Message msg = handler.obtainMessage(1003);
        Bundle data = new Bundle();
        data.putInt("payType", payType);
        data.putSerializable("payReq", payReq);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Calls the listener on the caller's thread, with no switch of thread.
     */
    @Override
    public void onPayResult(final int payType, @NonNull final PayResult result) {
        if (null != this.callback) {
            this.callback.onResult(payType , result);
        }
    }

    /**
     * The switch uses the channel argument, while the WeChat extData and the fallback result use
     * request.payType, so the two values can differ.
     */
    @Override
    public void onPayProgress(final int payType, final PayRequest request) {

        Log.d(tag , String.format("doPay: %s" , String.valueOf(payType)));

        switch (payType) {
            case 1: {
                // 微信支付
                PayReq wxPayReq = new PayReq();
                wxPayReq.appId = request.appId;
                wxPayReq.partnerId = request.partnerId;
                wxPayReq.prepayId = request.prePayId;
                wxPayReq.nonceStr = request.nonceStr;
                wxPayReq.timeStamp = request.timestamp;
                wxPayReq.packageValue = request.packageX;
                wxPayReq.sign = request.sign;
                // The bar joins request.payType and payExtra; payType 3 with an empty or null
                // extra gives "3|".
                wxPayReq.extData = String.format("%s|%s",
                        String.valueOf(request.payType),
                        TextUtils.isEmpty(request.payExtra) ? "" : request.payExtra);
                wxApi.sendReq(wxPayReq);
                break;
            }
            case 2:
                // 支付宝支付
                Runnable payRun = () -> payWithAlipay(request);
                Thread payThread = new Thread(payRun);
                payThread.start();
                break;
            case 3:
                // 网页支付
                PayWebActivity.start(activity, request.title, request.url, request);
                break;
            default:
                // 未接通道, 没有返回的, 通知外部调用方
                PayResult dummyResult = new PayResult();
                dummyResult.isSuccess = false;
                dummyResult.payType = request.payType;
                dummyResult.payExtra = request.payExtra;
                onPayResult(payType, dummyResult);
                break;
        }
    }

    /**
     * quit() drops the messages still queued, so a pending 1003 or 1005 is never handled.
     */
    public void destroy() {
        RxBus.getDefault().unregister(this);
        if (null != handlerThread) {
            handlerThread.quit();
        }
        this.wxApi.unregisterApp();
    }

    /**
     * Other event types are ignored, and a bus result is reported under its own payType field.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof PayResult) {
            PayResult payResult = (PayResult) event;
            onPayResult(payResult.payType , payResult);
        }
    }
}
