package assistant.common.internet;

/**
 * Success hook used by ApiClient; non-zero errno and stream errors go to onError2.
 */
public interface ResponseCallback extends BaseCallback {
	void onResponse(ApiResponse mResponse);
}
