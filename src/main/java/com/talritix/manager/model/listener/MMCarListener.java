/*
 * Callback delivering a car list page with totals and a paging flag, or an error message.
 */
package com.talritix.manager.model.listener;

import java.util.ArrayList;

public interface MMCarListener {

    void onSuccess(ArrayList carList, Object totalNum, Object totalWeight, boolean hasMorePage);

    void onError(String errorMsg);

}
