/*
 * Callback receiving an untyped success object; failures come through onError2.
 */
package assistant.common.internet;

public interface ObjectCallback extends BaseCallback {
	void onSuccess(Object obj);
}
