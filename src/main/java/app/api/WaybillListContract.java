/*
 * Waybill list paging: the view shows waybills with a refresh flag, and the callback is asked by
 * bill number, page and page size, with no reply parameter.
 */
package app.api;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;

import java.util.ArrayList;

public interface WaybillListContract {
    interface WaybillListContractView {
        void showWaybills(ArrayList<WaybillInfo> listData, boolean refresh);

        void showError(String msg);
    }

    interface WaybillListContractCallback {
        void requestWaybillList(String billNumber, int page, int pageSize);
    }
}
