package assistant.common.internet;

/**
 * Failure hook shared by all callbacks; ApiClient passes an ApiResponse carrying errno.
 */
public interface BaseCallback {
	void onError2(ApiResponse response);
}
