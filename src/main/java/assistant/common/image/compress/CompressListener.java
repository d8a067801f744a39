/*
 * Receives compression events on the main thread: onStart, then onSuccess or onError.
 */
package assistant.common.image.compress;

public interface CompressListener {
    void onSuccess(byte[] data);

    void onError(Throwable e);

    void onStart();
}
