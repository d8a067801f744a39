/*
 * Web screen for paying inside a page. start packs the title, url and request into a bundle under
 * default_bundle_key, and onCreate reads the request back. The page calls closeSelf through this
 * object, which is registered as its JavaScript interface; the activity then posts a PayResult on
 * the default RxBus and finishes.
 */
package assistant.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import assistant.common.internet.BaseWebActivity;

import com.talritix.rxbus.RxBus;

public class PayWebActivity extends BaseWebActivity {

	private PayRequest payRequest;

	public static void start(
			Activity activity,
			String title, String url, PayRequest payRequest) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		args.putSerializable("payReq", payRequest);
		args.putInt("flag", Integer.MAX_VALUE);

		Intent intent = new Intent(activity, PayWebActivity.class);
		intent.putExtra("default_bundle_key", args);
		activity.startActivity(intent);
	}

	@JavascriptInterface
    public void closeSelf(final int code) {
        // JavaScript interface methods are called off the UI thread, so the result is posted and
        // the activity finished through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				PayResult result = new PayResult();
				// Code 0 means success and any other code means failure; without a request, the
				// result keeps its default type and extra.
				result.isSuccess = (code == 0);
				if (payRequest != null) {
					result.payType = payRequest.payType;
					result.payExtra = payRequest.payExtra;
				}
				RxBus.getDefault().post(result);
                finish();
            }
        });
    }

	@Override
	protected void initPluginBridge(WebView webView) {
		webView.addJavascriptInterface(this, "wst");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payRequest = (PayRequest)getBundle().getSerializable("payReq");
	}
}
