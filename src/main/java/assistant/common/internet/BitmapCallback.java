/*
 * Callback delivering a loaded Bitmap, with failures through onError2.
 */
package assistant.common.internet;

import android.graphics.Bitmap;

public interface BitmapCallback extends BaseCallback {
	void onBitmapLoaded(Bitmap bitmap);
}
