package assistant.common.internet;

/**
 * Failure hook shared by all callbacks; AppConfig passes an ApiResponse carrying errno.
 */
public interface BaseCallback {
	void onError2(ApiResponse response);
}
