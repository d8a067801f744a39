/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which is not served: called members only, pure Java. */
package com.baidu.mapapi.search.geocode;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Reverse geocoding answers the address of the stand-in position setting (StandInPosition) when the asked point is
 * that position; any other point, or no setting, is not found.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        StandInPosition position = StandInPosition.read();
        if (position != null && option.location != null && position.isAt(option.location.latitude, option.location.longitude)
                && !position.address.isEmpty()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = position.address;
        }
        if (listener != null) {
            listener.onGetReverseGeoCodeResult(result);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
