package shipper.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 货主·预约单编辑
 */
public interface ShipperReservationEditContract {

    /**
     * 请求监听器
     */
    interface EditRequestListener {
        /**
         * 加载预约单编辑信息
         *
         * @param reservationId 预约单id
         * @param callback 异步回调
         */
        void editReservation(String reservationId, ResponseCallback callback);
    }

    /**
     * API服务接口
     */
    interface EditApiService {
        /**
         * 加载预约单编辑信息
         */
        @GET("/api/Shipper/Reservation/edit")
        rx.Observable<String> requestEdit(@Query("reservation_id") String reservationId);
    }

    /**
     * 编辑请求接口
     */
    interface EditSuccessCallback {
        /**
         * @param reservationId 预约单id
         */
        void onEditSuccess(String reservationId);
    }

    /**
     * 展示结果View接口
     */
    interface EditResultView {
        /**
         * 展示单据详情
         */
        void showOrderDetail(ShipperOrderDetailInfo orderDetail);

        /**
         * 展示查询失败提示
         */
        void showEditError(String msg);
    }

}
