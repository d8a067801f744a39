/*
 * Turns payment messages into PayCallback calls on the looper it was built with. Query messages
 * become throttled onPayProgress calls. Result messages are read from either a map or a
 * semicolon-separated string into a PayResult, whose success depends on the status value. The
 * callback is held weakly, so messages that arrive after it has been collected are dropped.
 */
package assistant.common.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/*package*/ final class PayHandler extends Handler {

	private WeakReference<PayConstants.PayCallback> callback = null;
	/**
	 * Static, so one throttle window is shared by every PayHandler instance.
	 */
	private static long lastQueryTime = 0L;

	/*package*/ PayHandler(Looper looper, PayConstants.PayCallback payCallback) {
		super(looper);
		setCallback(payCallback);
	}

	private void setCallback(PayConstants.PayCallback callback) {
		this.callback = new WeakReference<>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		PayConstants.PayCallback payCallback = callback.get();
		if (payCallback != null) {
			switch (msg.what) {
				case PayConstants.MSG_QUERY:
					// Queries that arrive within 150 ms of the last accepted one are dropped: at
					// 100 ms nothing is called, and at 200 ms the progress callback runs.
					if (System.currentTimeMillis() - lastQueryTime > 150) {
						lastQueryTime = System.currentTimeMillis();
						Bundle data = msg.getData();
						payCallback.onPayProgress(
								data.getInt("payType"),
								(PayRequest) data.getSerializable("payReq"));
					}
					break;
				case PayConstants.MSG_RESULT:
					ResultParser result;
					// A map result is read by key, with each value that is present turned into a
					// string; any other object is cast to a String and parsed.
					if (msg.obj instanceof Map) {
						result = new ResultParser(null);
						Map<?, ?> resultMap = (Map<?, ?>) msg.obj;
						Object status = resultMap.get("resultStatus");
						Object resultValue = resultMap.get("result");
						Object memo = resultMap.get("memo");
						result.status = status == null ? null : status.toString();
						result.result = resultValue == null ? null : resultValue.toString();
						result.memo = memo == null ? null : memo.toString();
					} else {
						result = new ResultParser((String) msg.obj);
					}
					PayRequest request = (PayRequest) msg.getData().getSerializable("payReq");

					PayResult payResult = new PayResult();
					// Without a request in the data, the result keeps PayResult's default type and
					// extra.
					if (request != null) {
						payResult.payType = request.payType;
						payResult.payExtra = request.payExtra;
					}
					// Only status 9000 or 8000 marks success, and a missing status counts as
					// failure.
					payResult.isSuccess = TextUtils.equals(result.status, "9000")
							|| TextUtils.equals(result.status, "8000");
					payCallback.onPayResult(payResult.payType, payResult);
					break;
			}
		}
	}

	private class ResultParser {
		String status;
		String result;
		String memo;

		ResultParser(String payResult) {
			if (TextUtils.isEmpty(payResult)) {
				return;
			}

			String[] resultParams = payResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					status = extract(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					result = extract(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = extract(resultParam, "memo");
				}
			}
		}

		/**
		 * For prefix memo and input memo={ok} this returns ok, the text after memo={ up to the
		 * last closing brace.
		 */
		private String extract(String input, String prefix) {
			prefix += "={";
			return input.substring(input.indexOf(prefix) + prefix.length(), input.lastIndexOf("}"));
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("resultStatus={");
			builder.append(status);
			builder.append("};memo={");
			builder.append(memo);
			builder.append("};result={");
			builder.append(result);
			builder.append("}");
			return builder.toString();
		}
	}
}
