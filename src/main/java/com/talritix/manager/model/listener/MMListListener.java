/*
 * Callback delivering one list page and whether more pages follow, or an error.
 */
package com.talritix.manager.model.listener;

import java.util.ArrayList;

public interface MMListListener<T> {

    void onSuccess(ArrayList list, boolean hasMorePage);

    void onError(String errorMsg);

}
