/*
 * Callback receiving a loaded list and a loadMore flag; failures come through onError2.
 */
package assistant.common.internet;

import java.util.ArrayList;

public interface ListCallback extends BaseCallback {
	void onListLoaded(ArrayList<?> list, boolean loadMore);
}
