package app.finance.api2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;

import java.util.ArrayList;

/**
 * 查询结算数据
 */
public interface SettleListApi {

    interface Callback2 {
        /**
         * Besides code and message, an error carries both fee rates as strings, the
         * expense_stoat_dict list, and the int accessEnable and editEnable values.
         */
        void onError(int error_code, String message, String expense_fee_rate, String received_fee_rate, ArrayList<String> expense_stoat_dict, int accessEnable, int editEnable);
    }

    interface View2 {
        void showMessage(String message);

        void showSettleList(ReimburseList reimburseList);
    }

    interface Presenter {
        /**
         * The presenter takes the filters one by one, while the service expects a req string plus
         * a tpl string.
         */
        void loadSettleList(int break_flag, String search_value, String expense_start, String expense_end, ArrayList<String> accounts, int settled_type, int connect_type, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Table/Search/SettleList")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson, @retrofit2.http.Query("tpl") String tpl);
    }
}
