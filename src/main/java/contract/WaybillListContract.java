/*
 * Loads a batch's waybills one page at a time by tab, id, page number and page size; the view gets
 * a parsed WaybillListInfo or an error message.
 */
package contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

/**
 * Waybills of a batch (for example the consignees to message).
 */
public interface WaybillListContract {

    interface Model {
        void fetchOrderListByNum(String req, ResponseCallback cb);
    }

    interface Presenter {
        void loadOrders(String tab, String id, int pageNum, int pageSize);
    }

    interface View {
        void showOrders(WaybillListInfo info);

        void showError(String message);
    }
}
